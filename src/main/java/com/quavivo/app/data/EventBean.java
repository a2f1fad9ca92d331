/*
 * Holds an integer type and msg text; the no-arg constructor leaves type at 0 and msg null.
 */
package com.quavivo.app.data;

public class EventBean {

    public int type;
    public String msg;

    public EventBean(){}

    public EventBean(int type){
        this.type = type;

    }
}
