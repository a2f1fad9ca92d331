/*
 * Binding-status response with QQ, WeChat, Huawei and mobile flags, plus the mobile number as
 * text.
 */
package com.quavivo.app.model;

public class BindStatusModel extends BaseModel {

    public DataBean data;

    public static class DataBean {
        public boolean isBindQQ;
        public boolean isBindWechat;
        public String mobile;
        public boolean isBindHuawei;
        public boolean isBindMobile;

    }
}
