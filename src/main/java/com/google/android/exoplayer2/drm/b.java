package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Action depends on a: 0 to 3 each call one listener method with the dispatcher's a and b; any
 * other value takes the preacquire path.
 */
public final class b implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public b(int i, Object obj, Object obj2) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.b;
                // The dispatcher's fields are read when the task runs, not when it was created.
                int i = eventDispatcher.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.mediaPeriodId;
                ((DrmSessionEventListener) this.c).onDrmKeysLoaded(i, mediaPeriodId);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.b;
                int i2 = eventDispatcher2.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId2 = eventDispatcher2.mediaPeriodId;
                ((DrmSessionEventListener) this.c).onDrmKeysRestored(i2, mediaPeriodId2);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher eventDispatcher3 = (DrmSessionEventListener.EventDispatcher) this.b;
                int i3 = eventDispatcher3.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId3 = eventDispatcher3.mediaPeriodId;
                ((DrmSessionEventListener) this.c).onDrmKeysRemoved(i3, mediaPeriodId3);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher eventDispatcher4 = (DrmSessionEventListener.EventDispatcher) this.b;
                int i4 = eventDispatcher4.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId4 = eventDispatcher4.mediaPeriodId;
                ((DrmSessionEventListener) this.c).onDrmSessionReleased(i4, mediaPeriodId4);
                return;
            default:
                // The preacquired session reference is private to DefaultDrmSessionManager; its own
                // acquire(Format) runs this body at once on the playback thread that runs this task.
                try {
                    this.b.getClass().getMethod("acquire", Format.class).invoke(this.b, this.c);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
        }
    }
}
