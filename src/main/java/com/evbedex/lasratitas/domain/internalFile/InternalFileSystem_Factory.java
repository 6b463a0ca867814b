package com.evbedex.lasratitas.domain.internalFile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for InternalFileSystem; the empty scope and qualifier metadata mark it unscoped
 * and unqualified.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InternalFileSystem_Factory implements Factory<InternalFileSystem> {
  @Override
  public final InternalFileSystem get() {
    // Always fails with a NullPointerException.
    throw null;
  }
}
