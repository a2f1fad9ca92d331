/*
 * Adds no fields, so a payment-status reply holds only code and msg.
 */
package com.quavivo.app.model;

public class PayStatusModel extends BaseModel {
}
