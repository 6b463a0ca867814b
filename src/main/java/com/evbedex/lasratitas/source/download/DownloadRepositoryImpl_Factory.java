package com.evbedex.lasratitas.source.download;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadRepositoryImpl_Factory implements Factory<DownloadRepositoryImpl> {
  public DownloadRepositoryImpl_Factory() {
  }

  @Override
  public DownloadRepositoryImpl get() {
    throw null;
  }
}
