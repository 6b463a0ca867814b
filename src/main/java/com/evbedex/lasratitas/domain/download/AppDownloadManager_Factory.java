package com.evbedex.lasratitas.domain.download;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppDownloadManager; the empty scope and qualifier metadata mark it unscoped
 * and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AppDownloadManager_Factory implements Factory<AppDownloadManager> {
  @Override
  public final AppDownloadManager get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
