/*
 * Payment-record list response whose entries add a recordDetail text but have no pid, payFee,
 * payTypeCode, productId or orderStatus.
 */
package com.quavivo.app.model;

import java.util.List;

public class PayLogModel1 extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String orderNo;
        public String createTime;
        public String payTime;
        public double payAmount;
        public String payType;
        public String vipPubTime;
        public String validTime;
        public String vipType;
        public String recordDetail;

    }
}
