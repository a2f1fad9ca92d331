/*
 * Response holding a list of payment records, each with order number, amount, pay type, times, VIP
 * type and order status. payAmount is a double while payFee is kept as text. payTypeCode is an int
 * kept next to the text payType.
 */
package com.quavivo.app.model;

import java.util.List;

public class PayLogModel extends BaseModel {

    public List<DataBean> data;

    public static class DataBean {
        public String pid;
        public String orderNo;
        public double payAmount;
        public String payFee;
        public String payType;
        public int payTypeCode;
        public String payTime;
        public String vipType;
        public String vipPubTime;
        public String validTime;
        public String productId;
        public String createTime;
        public String orderStatus;

    }
}
