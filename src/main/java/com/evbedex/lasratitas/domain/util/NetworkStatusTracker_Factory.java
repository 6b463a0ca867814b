package com.evbedex.lasratitas.domain.util;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for NetworkStatusTracker; the empty scope and qualifier metadata mark it unscoped
 * and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NetworkStatusTracker_Factory implements Factory<NetworkStatusTracker> {
  @Override
  public final NetworkStatusTracker get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
