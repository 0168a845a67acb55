/*
 * Shows contact details passed in the "qq" and "business" intent extras. When clear_cache_tv is
 * tapped, it hands the "qq" value to CodeUtil.jumpToQQ.
 */
package com.raltenia.fei.phone.wallpaper.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltenia.fei.phone.wallpaper.R;
import com.raltenia.fei.phone.wallpaper.common.MyActivity;
import com.raltenia.fei.phone.wallpaper.other.CodeUtil;

@SuppressLint("NonConstantResourceId")
public class RelationActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relation;
    }

    @BindView(R.id.one_tv)
    TextView one_tv;
    @BindView(R.id.business_tv)
    TextView business_tv;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // If an extra is missing, getStringExtra returns null, and the concatenation shows the
        // text null.
        one_tv.setText("联系客服： QQ "+getIntent().getStringExtra("qq"));
        business_tv.setText("商务合作 ："+getIntent().getStringExtra("business"));
        getTitleBar().getTitleView().setTextColor(getResources().getColor(R.color.white));
    }


    @OnClick(R.id.clear_cache_tv)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.clear_cache_tv: {
                // The same "qq" extra shown on one_tv is the argument here, so both read one
                // intent value.
                CodeUtil.jumpToQQ(this,getIntent().getStringExtra("qq"));
                break;
            }
        }
    }

}
