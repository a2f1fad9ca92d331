package com.quavivo.app.glide.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 应用级配置模块，使用默认配置
 */
@GlideModule
public class BaseGlide extends AppGlideModule {
}
