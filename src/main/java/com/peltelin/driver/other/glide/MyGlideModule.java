/*
 * App-level Glide module picked up by Glide's annotation processor; it turns off reading modules
 * declared in the manifest and sets no options of its own.
 */
package com.peltelin.driver.other.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;//不解析清单文件中的"GlideModule"
    }
}
