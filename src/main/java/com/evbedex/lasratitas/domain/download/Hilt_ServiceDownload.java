/*
 * Base for ServiceDownload that injects it once through a lazily built service component, layered
 * over ExoPlayer's DownloadService with its foreground notification settings passed through.
 */
package com.evbedex.lasratitas.domain.download;

import com.google.android.exoplayer2.offline.DownloadService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ServiceDownload extends DownloadService implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Both values go unchanged to DownloadService, which uses them for the id and refresh interval
   * of its foreground notification.
   */
  protected Hilt_ServiceDownload(int foregroundNotificationId, long foregroundNotificationUpdateInterval) {
    super(foregroundNotificationId, foregroundNotificationUpdateInterval);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // Double-checked locking: the volatile read skips the lock once set, and the inner check keeps
    // racing threads from creating two managers.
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
    // Injection must come before super.onCreate because DownloadService's onCreate calls back into
    // the subclass, such as getDownloadManager, which may rely on injected fields.
    if (!injected) {
      injected = true;
      ((ServiceDownload_GeneratedInjector) generatedComponent()).injectServiceDownload((ServiceDownload) this);
    }
    super.onCreate();
  }
}
