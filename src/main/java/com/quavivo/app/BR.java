package com.quavivo.app;

/**
 * Ids of the app's data-binding variables, as DataBinderMapperImpl.InnerBrLookup names them. The
 * data-binding compiler normally generates this class.
 */
public class BR {
    public static final int _all = 0;

    public static final int account = 1;

    public static final int data = 2;

    public static final int registerMode = 3;
}
