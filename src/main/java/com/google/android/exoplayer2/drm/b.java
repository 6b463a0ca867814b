package com.google.android.exoplayer2.drm;

import android.os.Looper;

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
                int i = eventDispatcher.a;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher.b;
                ((DrmSessionEventListener) this.c).j0(i, mediaPeriodId);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.b;
                int i2 = eventDispatcher2.a;
                MediaSource.MediaPeriodId mediaPeriodId2 = eventDispatcher2.b;
                ((DrmSessionEventListener) this.c).Y(i2, mediaPeriodId2);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher eventDispatcher3 = (DrmSessionEventListener.EventDispatcher) this.b;
                int i3 = eventDispatcher3.a;
                MediaSource.MediaPeriodId mediaPeriodId3 = eventDispatcher3.b;
                ((DrmSessionEventListener) this.c).m0(i3, mediaPeriodId3);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher eventDispatcher4 = (DrmSessionEventListener.EventDispatcher) this.b;
                int i4 = eventDispatcher4.a;
                MediaSource.MediaPeriodId mediaPeriodId4 = eventDispatcher4.b;
                ((DrmSessionEventListener) this.c).e0(i4, mediaPeriodId4);
                return;
            default:
                DefaultDrmSessionManager.PreacquiredSessionReference preacquiredSessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) this.b;
                DefaultDrmSessionManager defaultDrmSessionManager = preacquiredSessionReference.this$0;
                // Nothing is acquired once the manager's p is zero or the reference's g is already
                // set.
                if (defaultDrmSessionManager.p != 0 && !preacquiredSessionReference.g) {
                    Looper looper = defaultDrmSessionManager.t;
                    // getClass() throws NullPointerException here if t is null, before f is
                    // called.
                    looper.getClass();
                    preacquiredSessionReference.f = defaultDrmSessionManager.f(looper, preacquiredSessionReference.e, (Format) this.c, false);
                    // The reference joins n only after f is assigned, so a later a_2 case 0 run
                    // finds f set.
                    defaultDrmSessionManager.n.add(preacquiredSessionReference);
                    return;
                }
                return;
        }
    }
}
