// Stand-in for the BR class that a build generates for BRV's module (com.github.liangjingkanji:BRV;
// not served): the app's variable ids, of which BRV binds a row's model to "data".
package com.drake.brv;

public class BR {
    public static final int _all = 0;

    public static final int data = 2;
}
