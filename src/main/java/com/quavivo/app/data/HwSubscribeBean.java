/*
 * Plain mutable holder for subscription purchase values: four strings and an integer kind.
 */
package com.quavivo.app.data;

public class HwSubscribeBean {
    public String developerPayload;
    public String subscriptionId;
    public String productId;
    public String purchaseToken;
    public int kind;
}
