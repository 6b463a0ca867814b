package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ApiChannelUseCase; the empty scope and qualifier metadata mark it unscoped
 * and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiChannelUseCase_Factory implements Factory<ApiChannelUseCase> {
  @Override
  public final ApiChannelUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
