package com.evbedex.lasratitas.source.youtube;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class YoutubeRepositoryImpl_Factory implements Factory<YoutubeRepositoryImpl> {
  public YoutubeRepositoryImpl_Factory() {
  }

  @Override
  public YoutubeRepositoryImpl get() {
    throw null;
  }
}
