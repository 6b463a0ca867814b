package com.evbedex.lasratitas.domain.datastore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for UserPreferences; the empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserPreferences_Factory implements Factory<UserPreferences> {
  @Override
  public final UserPreferences get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
