// Stands for the class that Glide's annotation processor (glide:compiler) generates for the app's
// @GlideModule, which kapt cannot run here: Glide loads it by name and hands its set-up to SvgModule.
package com.bumptech.glide;

import android.content.Context;
import com.bravatec.android.lib.android.classes.SvgModule;
import java.util.Collections;
import java.util.Set;

@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final SvgModule appGlideModule = new SvgModule();

  public GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
