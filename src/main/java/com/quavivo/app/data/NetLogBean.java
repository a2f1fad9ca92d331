/*
 * Plain holder for one network measurement record, with all six values kept as strings.
 */
package com.quavivo.app.data;

public class NetLogBean {

    public String time;

    public String delay;

    public String downloadSpeed;

    public String uploadSpeed;

    public String jitter;

    public String type;

}
