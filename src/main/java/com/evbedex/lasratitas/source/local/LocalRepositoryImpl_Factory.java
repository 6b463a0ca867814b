package com.evbedex.lasratitas.source.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalRepositoryImpl_Factory implements Factory<LocalRepositoryImpl> {
  public LocalRepositoryImpl_Factory() {
  }

  @Override
  public LocalRepositoryImpl get() {
    throw null;
  }
}
