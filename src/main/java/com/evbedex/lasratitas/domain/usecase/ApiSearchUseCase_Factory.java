package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ApiSearchUseCase; the empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiSearchUseCase_Factory implements Factory<ApiSearchUseCase> {
  @Override
  public final ApiSearchUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
