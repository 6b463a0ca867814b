package com.evbedex.lasratitas.presenter.screen.player;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  public PlayerViewModel_Factory() {
  }

  @Override
  public PlayerViewModel get() {
    throw null;
  }
}
