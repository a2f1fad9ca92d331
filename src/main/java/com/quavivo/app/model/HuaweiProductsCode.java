/*
 * Product id strings for four VIP subscription products, matched by their string value.
 */
package com.quavivo.app.model;

public class HuaweiProductsCode {
    public final static String VIP_FOREVER="vip_sub_forever";
    public final static String VIP_YEAR="vip_sub_year";
    public final static String VIP_MOUTH="vip_sub_month";
    public final static String VIP_YEAR2="vip_sub_year2";
}
