package com.evbedex.lasratitas.domain.google;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for GoogleAuthClient; the empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GoogleAuthClient_Factory implements Factory<GoogleAuthClient> {
  @Override
  public final GoogleAuthClient get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
