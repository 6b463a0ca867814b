/*
 * Base for MainActivity that ties it into Hilt. The constructor registers a listener that injects
 * the activity as soon as a Context exists. One activity component manager is built lazily on
 * first use and then shared by injection, the view-model factory and the saved-state holder.
 * onCreate links that holder to the activity's creation extras, and onDestroy clears it.
 */
package com.evbedex.lasratitas.presenter;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_MainActivity extends ComponentActivity implements
    GeneratedComponentManagerHolder {
  public volatile ActivityComponentManager activityComponentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    // ComponentActivity notifies such listeners at the start of its onCreate, so injection
    // finishes before any subclass onCreate body runs.
    addOnContextAvailableListener(new Hilt_MainActivity$1((MainActivity) this));
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return activityComponentManager();
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking on the volatile field: later calls skip the lock, and the inner check
    // stops two threads from each building a manager.
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        if (activityComponentManager == null) {
          activityComponentManager = new ActivityComponentManager(this);
        }
      }
    }
    return activityComponentManager;
  }

  /**
   * Stays null when the application is not a Hilt component holder, which is why onDestroy checks
   * it before clearing.
   */
  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
    DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory = ((DefaultViewModelFactories.ActivityEntryPoint) EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class)).getHiltInternalFactoryFactory();
    factory.getClass();
    // Wraps the default factory so Hilt view models for this activity are built from its
    // component, while other view models still go to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, factory);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder comes from the activity component, so it is fetched only when the application
    // itself supplies Hilt components.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
      // Only fill in the holder's state when it has none yet.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The null check covers the case where onCreate skipped setting up the holder, so clearing
    // only touches a holder that was actually obtained.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
