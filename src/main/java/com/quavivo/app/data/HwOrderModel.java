/*
 * BaseModel response whose data object carries an order number and outTradeNo string.
 */
package com.quavivo.app.data;

import com.quavivo.app.model.BaseModel;

public class HwOrderModel extends BaseModel {

    public DataBean data;

    public static class DataBean {

        public String orderNo;
        public String outTradeNo;
    }
}
