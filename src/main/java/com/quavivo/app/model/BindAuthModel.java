/*
 * Extends the imported accountservices BaseModel, because an explicit import wins over this
 * package's BaseModel.
 */
package com.quavivo.app.model;

import com.ralbenex.accountservices.moudle.BaseModel;

public class BindAuthModel extends BaseModel {
}
