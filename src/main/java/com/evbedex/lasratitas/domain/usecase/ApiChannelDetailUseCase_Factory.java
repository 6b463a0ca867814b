package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ApiChannelDetailUseCase; the empty scope and qualifier metadata mark it
 * unscoped and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiChannelDetailUseCase_Factory implements Factory<ApiChannelDetailUseCase> {
  @Override
  public final ApiChannelDetailUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
