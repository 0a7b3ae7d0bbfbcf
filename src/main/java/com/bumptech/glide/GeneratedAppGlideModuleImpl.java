/*
 * Hands Glide's setup to one BeatImageGlideModule built at construction. Options and manifest
 * parsing come from that module. Components are registered first by the OkHttp integration and
 * then by that module, and no module class is excluded.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Set;
import no.rensavo.presentation.common.content.glide.BeatImageGlideModule;

/**
 * What Glide's annotation processor generates for the app's module (Glide finds it by this name):
 * the OkHttp integration's library module, then {@link BeatImageGlideModule}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final BeatImageGlideModule appGlideModule;

  /**
   * The context is not used here; the app module is built without arguments.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new BeatImageGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // This runs before the app module's registration, so the app module registers into a registry
    // that already holds the OkHttp components.
    new com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }
}
