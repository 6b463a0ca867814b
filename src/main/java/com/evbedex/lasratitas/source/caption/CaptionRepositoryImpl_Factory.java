package com.evbedex.lasratitas.source.caption;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CaptionRepositoryImpl_Factory implements Factory<CaptionRepositoryImpl> {
  public CaptionRepositoryImpl_Factory() {
  }

  @Override
  public CaptionRepositoryImpl get() {
    throw null;
  }
}
