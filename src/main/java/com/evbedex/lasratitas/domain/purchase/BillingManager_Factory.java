package com.evbedex.lasratitas.domain.purchase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for BillingManager; empty scope and qualifier metadata mark it unscoped and
 * unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BillingManager_Factory implements Factory<BillingManager> {
  @Override
  public final BillingManager get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
