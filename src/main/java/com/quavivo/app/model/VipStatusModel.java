/*
 * VIP status response: two VIP flags and a validity time kept as text.
 */
package com.quavivo.app.model;

public class VipStatusModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public boolean isVip;
        public boolean isFVip;
        public String vipVaildTime;

    }
}
