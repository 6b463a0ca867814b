package com.evbedex.lasratitas.source.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RemoteRepositoryImpl_Factory implements Factory<RemoteRepositoryImpl> {
  public RemoteRepositoryImpl_Factory() {
  }

  @Override
  public RemoteRepositoryImpl get() {
    throw null;
  }
}
