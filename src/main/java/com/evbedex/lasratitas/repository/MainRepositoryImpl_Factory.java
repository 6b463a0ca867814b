package com.evbedex.lasratitas.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainRepositoryImpl_Factory implements Factory<MainRepositoryImpl> {
  public MainRepositoryImpl_Factory() {
  }

  @Override
  public MainRepositoryImpl get() {
    throw null;
  }
}
