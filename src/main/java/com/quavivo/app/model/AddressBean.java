package com.quavivo.app.model;

/**
 * Public mutable fields with no defaults; each stays null until assigned.
 */
public class AddressBean {
    /**
     * country_code	国家代码
     * chinese_name	中文国家名
     * english_name	英文国家名
     * phone_code	国家电话代码
     */

    public String country_code;
    public String chinese_name;
    public String english_name;
    public String phone_code;

}
