/*
 * Listener MainActivity registers at construction; once a Context is available it injects the
 * activity through its component, using the activity's injected flag so this happens only once.
 */
package com.evbedex.lasratitas.presenter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_MainActivity$1 implements OnContextAvailableListener {
  public Hilt_MainActivity$1(MainActivity activity) {
    this.activity = activity;
  }

  /**
   * Held as the base type so the listener can read and set the injected flag and reach
   * generatedComponent.
   */
  public final Hilt_MainActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      MainActivity_GeneratedInjector injector = (MainActivity_GeneratedInjector) activity.generatedComponent();
      MainActivity mainActivity = (MainActivity) activity;
      injector.injectMainActivity(mainActivity);
    }
  }
}
