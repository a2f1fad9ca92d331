/*
 * Mutable pair of an event name and an Android Bundle of parameters, set by the constructor and
 * replaceable through setters. The Bundle is stored by reference, so later changes to it show
 * through getBundle.
 */
package com.quavivo.app.model;

import android.os.Bundle;

public class HuaweiEventBean {
    private String eventName;
    private Bundle bundle;

    public HuaweiEventBean(String eventName, Bundle bundle) {
        this.eventName = eventName;
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getEventName() {
        return eventName;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
