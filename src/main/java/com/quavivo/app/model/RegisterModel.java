/*
 * Register response whose data declares no fields, so only code and msg carry information.
 */
package com.quavivo.app.model;

public class RegisterModel extends BaseModel {

    public DataBean data;


    public static class DataBean {
    }
}
