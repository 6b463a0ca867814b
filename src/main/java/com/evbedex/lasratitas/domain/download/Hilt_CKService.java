/*
 * Base for CKService that injects the service once, through a lazily built service component,
 * before the download service's own start-up runs.
 */
package com.evbedex.lasratitas.domain.download;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import github.luthfipun.ck_downloader_core.service.CkDownloadService;

public abstract class Hilt_CKService extends CkDownloadService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside it keeps two racing threads from building two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final void onCreate() {
    // The flag limits injection to one time per instance, and injecting before super.onCreate
    // means fields are set before the parent service's start-up code runs.
    if (!injected) {
      injected = true;
      ((CKService_GeneratedInjector) generatedComponent()).injectCKService((CKService) this);
    }
    super.onCreate();
  }
}
