package com.evbedex.lasratitas.presenter.screen.resolution;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoResolutionViewModel_Factory implements Factory<VideoResolutionViewModel> {
  public VideoResolutionViewModel_Factory() {
  }

  @Override
  public VideoResolutionViewModel get() {
    throw null;
  }
}
