package com.evbedex.lasratitas.domain.download;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for DownloadTracker; the empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadTracker_Factory implements Factory<DownloadTracker> {
  @Override
  public final DownloadTracker get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
