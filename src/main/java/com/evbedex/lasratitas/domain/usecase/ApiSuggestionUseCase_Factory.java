package com.evbedex.lasratitas.domain.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for ApiSuggestionUseCase; the empty scope and qualifier metadata mark it unscoped
 * and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ApiSuggestionUseCase_Factory implements Factory<ApiSuggestionUseCase> {
  @Override
  public final ApiSuggestionUseCase get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
