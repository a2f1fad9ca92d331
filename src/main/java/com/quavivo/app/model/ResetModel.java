/*
 * Reset response whose data carries a user name and an avatar string.
 */
package com.quavivo.app.model;

public class ResetModel extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public String userName;
        public String userAvatar;

    }
}
