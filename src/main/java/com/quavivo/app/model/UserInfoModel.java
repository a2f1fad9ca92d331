/*
 * User info response whose data has the same shape as ResetModel's.
 */
package com.quavivo.app.model;

public class UserInfoModel extends BaseModel {

    public DataBean data;


    public static class DataBean {
        public String userName;
        public String userAvatar;

    }
}
