package com.google.android.exoplayer2.drm;

/**
 * Action depends on a: 0 handles a preacquired session reference; any other value calls release(null) on
 * a DefaultDrmSession.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // The preacquired session reference is private to DefaultDrmSessionManager; its
                // release() runs this body at once on the playback thread that runs this task.
                ((DrmSessionManager.DrmSessionReference) this.b).release();
                return;
            default:
                ((DefaultDrmSession) this.b).release(null);
                return;
        }
    }
}
