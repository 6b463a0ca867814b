package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for YoutubeDataUseCase; the empty scope and qualifier metadata mark it unscoped
 * and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YoutubeDataUseCase_Factory implements Factory<YoutubeDataUseCase> {
  @Override
  public final YoutubeDataUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
