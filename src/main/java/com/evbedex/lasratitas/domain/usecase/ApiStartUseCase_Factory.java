package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ApiStartUseCase; the empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiStartUseCase_Factory implements Factory<ApiStartUseCase> {
  @Override
  public final ApiStartUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
