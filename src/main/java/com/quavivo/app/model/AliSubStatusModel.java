/*
 * Response whose data holds one subStatus string, beside the inherited code and msg.
 */
package com.quavivo.app.model;

public class AliSubStatusModel extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public String subStatus;

    }
}
