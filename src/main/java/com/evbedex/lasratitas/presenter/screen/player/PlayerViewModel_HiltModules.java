package com.evbedex.lasratitas.presenter.screen.player;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = PlayerViewModel.class
)
public final class PlayerViewModel_HiltModules {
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
