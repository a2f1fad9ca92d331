/*
 * Extends BaseModel and adds no fields or behaviour of its own.
 */
package com.quavivo.app.data;

import com.quavivo.app.model.BaseModel;

public class ConfirmStatusModel extends BaseModel {
}
