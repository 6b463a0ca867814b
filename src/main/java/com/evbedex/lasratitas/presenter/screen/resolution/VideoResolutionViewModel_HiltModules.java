package com.evbedex.lasratitas.presenter.screen.resolution;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = VideoResolutionViewModel.class
)
public final class VideoResolutionViewModel_HiltModules {
  /**
   * Installed in ViewModelComponent, so its bindings last as long as one ViewModel.
   */
  @InstallIn(ViewModelComponent.class)
  @Module
  public abstract static class BindsModule {
  }

  @InstallIn(ViewModelComponent.class)
  @Module
  public static final class KeyModule {
  }
}
