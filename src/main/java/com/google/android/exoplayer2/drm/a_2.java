package com.google.android.exoplayer2.drm;

/**
 * Action depends on a: 0 handles a preacquired session reference; any other value calls b(null) on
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
                DefaultDrmSessionManager.PreacquiredSessionReference preacquiredSessionReference = (DefaultDrmSessionManager.PreacquiredSessionReference) this.b;
                // g makes this run only once per reference. It passes e to the session's b,
                // removes the reference from the manager's n, then sets g, so later runs do
                // nothing.
                if (!preacquiredSessionReference.g) {
                    DrmSession drmSession = preacquiredSessionReference.f;
                    if (drmSession != null) {
                        drmSession.b(preacquiredSessionReference.e);
                    }
                    preacquiredSessionReference.this$0.n.remove(preacquiredSessionReference);
                    preacquiredSessionReference.g = true;
                    return;
                }
                return;
            default:
                ((DefaultDrmSession) this.b).b(null);
                return;
        }
    }
}
