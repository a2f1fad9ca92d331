package com.quavivo.app.glide.base;

import unnamed.GlideAppModuleBase;
import unnamed.GlideModuleMarker;

/**
 * Glide 应用级配置模块，使用默认配置
 */
@GlideModuleMarker
public class BaseGlide extends GlideAppModuleBase {
}
