package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ApiHomeUseCase; empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiHomeUseCase_Factory implements Factory<ApiHomeUseCase> {
  @Override
  public final ApiHomeUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
