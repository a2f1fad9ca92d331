package com.quavivo.app.model;

/**
 * Adds nothing; carries only the code and msg inherited from BaseModel.
 */
public class BindAuthModel extends BaseModel {
}
