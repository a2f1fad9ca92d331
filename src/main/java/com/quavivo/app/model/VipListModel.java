/*
 * Response holding a list of VIP plans, each with type, months, cost, texts and product id. Both
 * the model and each entry override toString. Printing the model therefore prints every entry in
 * list order, e.g. VipListModel{data=[DataBean{vip_type=1, ...}]}.
 */
package com.quavivo.app.model;

import java.util.List;

public class VipListModel extends BaseModel {

    public List<DataBean> data;

    @Override
    public String toString() {
        // A null list prints as data=null and an empty one as data=[].
        return "VipListModel{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {
        public int vip_type;
        public int month;
        public double cost;
        public String title;
        public String pid;
        public String subject;
        public String subtitle;
        public String productId;
        public int priceType;

        @Override
        public String toString() {
            // pid prints before title here, which differs from the field order.
            return "DataBean{" +
                    "vip_type=" + vip_type +
                    ", month=" + month +
                    ", cost=" + cost +
                    ", pid='" + pid + '\'' +
                    ", title='" + title + '\'' +
                    ", subject='" + subject + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", productId='" + productId + '\'' +
                    ", priceType=" + priceType +
                    '}';
        }
    }
}
