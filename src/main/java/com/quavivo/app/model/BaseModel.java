/*
 * Shared response envelope of a numeric code and a message, which several response models here
 * extend.
 */
package com.quavivo.app.model;

public class BaseModel {

    public int code;
    public String msg;
}
