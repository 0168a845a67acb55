/*
 * Plain data holder for a pay order, with one field for each way to pay: a page address, an Alipay
 * app order or a WeChat app order. Each nested class is a flat set of string properties with
 * getters and setters and no logic, so any parsing or signing of these values happens in the code
 * that reads them. Nothing here checks which of the three fields is set, or that only one is.
 */
package com.raltenia.fei.phone.wallpaper.bean;

/** A pay order: a page to open, an Alipay order or a WeChat order. */
public class PayVipBean {
    /**
     * Address of the payment page; it stays null unless set, as do the two order fields below,
     * each on its own.
     */
    private String url;
    private AliAppPayBean aliAppPay;
    private WxAppPayBean wxAppPay;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AliAppPayBean getAliAppPay() {
        return aliAppPay;
    }

    public void setAliAppPay(AliAppPayBean aliAppPay) {
        this.aliAppPay = aliAppPay;
    }

    public WxAppPayBean getWxAppPay() {
        return wxAppPay;
    }

    public void setWxAppPay(WxAppPayBean wxAppPay) {
        this.wxAppPay = wxAppPay;
    }

    /**
     * Fields for building an Alipay app order, all kept as strings, so the price keeps whatever
     * text form it was given and nothing here checks it as a number.
     */
    public static class AliAppPayBean {
        private String alipayPartner;
        private String alipaySell;
        private String productName;
        private String productDetails;
        /**
         * Price as text, stored exactly as given: for example "0.01" is neither rounded nor
         * parsed.
         */
        private String price;
        private String outTradeNo;
        private String notifyUrl;
        private String alipayPrivateKey;

        public String getAlipayPartner() {
            return alipayPartner;
        }

        public void setAlipayPartner(String alipayPartner) {
            this.alipayPartner = alipayPartner;
        }

        public String getAlipaySell() {
            return alipaySell;
        }

        public void setAlipaySell(String alipaySell) {
            this.alipaySell = alipaySell;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductDetails() {
            return productDetails;
        }

        public void setProductDetails(String productDetails) {
            this.productDetails = productDetails;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public String getAlipayPrivateKey() {
            return alipayPrivateKey;
        }

        public void setAlipayPrivateKey(String alipayPrivateKey) {
            this.alipayPrivateKey = alipayPrivateKey;
        }
    }

    /**
     * Fields for a WeChat app pay request, kept as strings as received; even the timestamp is
     * text, so any conversion falls to the caller.
     */
    public static class WxAppPayBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * Signature value passed through unchanged; this class neither computes nor checks it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
