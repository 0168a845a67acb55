package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay billing service: no payment can be made here, so every order is
 * answered as unpaid, the answer a user gets when leaving the pay screen: resultStatus "6001"
 * (cancelled by the user), never "9000".
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** @return resultStatus, memo and result of the (unpaid) order */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }
}
