package com.google.android.exoplayer2.drm;

/**
 * What run() does depends on action: 0 handles a preacquired session reference; any other value
 * calls release(null) on a DefaultDrmSession.
 */
public final class DrmSessionReleaseTask implements Runnable {
    public final int action;
    public final Object session;

    public DrmSessionReleaseTask(Object session, int action) {
        this.action = action;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // The preacquired session reference is private to DefaultDrmSessionManager; its
                // release() runs this body at once on the playback thread that runs this task.
                ((DrmSessionManager.DrmSessionReference) this.session).release();
                return;
            default:
                ((DefaultDrmSession) this.session).release(null);
                return;
        }
    }
}
