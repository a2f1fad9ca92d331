/*
 * Order-creation response: two order numbers, a payInfo string, a signature type and signature
 * value.
 */
package com.quavivo.app.model;

public class PayOrderModel extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public String orderNo;
        public String outTradeNo;
        public String payInfo;
        public String sign_type;
        public String sign_info;

    }
}
