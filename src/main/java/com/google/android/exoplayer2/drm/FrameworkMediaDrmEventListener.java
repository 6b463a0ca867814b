/*
 * Forwards each platform MediaDrm event to an ExoMediaDrm listener, passing the stored
 * FrameworkMediaDrm in place of the platform object, with the session id, event code, extra and
 * data unchanged.
 */
package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;

/**
 * Adapts a platform MediaDrm listener to the ExoMediaDrm one.
 */
public final class FrameworkMediaDrmEventListener implements MediaDrm.OnEventListener {
    public final FrameworkMediaDrm frameworkMediaDrm;
    public final ExoMediaDrm.OnEventListener listener;

    public FrameworkMediaDrmEventListener(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnEventListener listener) {
        this.frameworkMediaDrm = frameworkMediaDrm;
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        // Acts as a null check: a null frameworkMediaDrm throws NullPointerException before the
        // listener is reached.
        this.frameworkMediaDrm.getClass();
        this.listener.onEvent(this.frameworkMediaDrm, sessionId, event, extra, data);
    }
}
