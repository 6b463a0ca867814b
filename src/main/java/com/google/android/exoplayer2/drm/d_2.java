package com.google.android.exoplayer2.drm;

import android.media.MediaDrm;

/**
 * Adapts a platform MediaDrm listener to the ExoMediaDrm one.
 */
public final class d_2 implements MediaDrm.OnEventListener {
    public final FrameworkMediaDrm a;
    public final ExoMediaDrm.OnEventListener b;

    public d_2(FrameworkMediaDrm frameworkMediaDrm, ExoMediaDrm.OnEventListener onEventListener) {
        this.a = frameworkMediaDrm;
        this.b = onEventListener;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] bArr, int i, int i2, byte[] bArr2) {
        this.a.getClass();
        this.b.onEvent(this.a, bArr, i, i2, bArr2);
    }
}
