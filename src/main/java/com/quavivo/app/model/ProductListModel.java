/*
 * Response holding a list of products, each with ids, display texts, pricing, VIP flags and a
 * nested Discount. Several yes/no values are ints. vipType and vip_type are separate fields that
 * are filled independently.
 */
package com.quavivo.app.model;

import java.util.List;

public class ProductListModel extends BaseModel {

    public List<DataBean> data;

    /**
     * Discount terms attached to a product. The start and end times are kept as text, and type and
     * period values are raw ints.
     */
    public static class Discount {
        public int discountSampleType;
        public int discountSamplePeriod;
        public int isDiscount;
        public String discountName;
        public String discountDesc;
        public double discountPrice;
        public String discountStartTime;
        public String discountEndTime;

        public int discountPeriod;
        public int discountPeriodType;
        public int discountType;

        /**
         * Only exactly 1 counts as discounted, so 0, 2 or -1 all give false.
         */
        public boolean getIsDiscount() {
            return isDiscount == 1;
        }
    }

    public static class DataBean {
        public String pid;
        public String title;
        public String subject;
        public String subtitle;
        public String productId;
        public int isShow;
        public int vipType;
        public int month;
        public double cost;
        public int vip_type;
        public int priceType;
        public double price;
        public int is_vip_package;
        public Discount discount;
        public int productType;
        public String subGroup;


        @Override
        public String toString() {
            // Discount does not override toString, so discount prints as its class name and hash
            // code, or as null.
            return "DataBean{" +
                    "pid='" + pid + '\'' +
                    ", title='" + title + '\'' +
                    ", subject='" + subject + '\'' +
                    ", subtitle='" + subtitle + '\'' +
                    ", productId='" + productId + '\'' +
                    ", isShow=" + isShow +
                    ", vipType=" + vipType +
                    ", month=" + month +
                    ", cost=" + cost +
                    ", vip_type=" + vip_type +
                    ", priceType=" + priceType +
                    ", is_vip_package=" + is_vip_package +
                    ", price=" + price +
                    ", productType=" + productType +
                    ", discount=" + discount +
                    ", subGroup='" + subGroup + '\'' +
                    '}';
        }
    }
}
