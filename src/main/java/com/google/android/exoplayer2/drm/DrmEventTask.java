package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.Format;

/**
 * What run() does depends on action: 0 to 3 each call one listener method with the dispatcher's
 * window index and media period id; any other value takes the preacquire path.
 */
public final class DrmEventTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public DrmEventTask(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.target;
                // The dispatcher's fields are read when the task runs, not when it was created.
                ((DrmSessionEventListener) this.argument).onDrmKeysLoaded(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.argument).onDrmKeysRestored(eventDispatcher2.windowIndex, eventDispatcher2.mediaPeriodId);
                return;
            case 2:
                DrmSessionEventListener.EventDispatcher eventDispatcher3 = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.argument).onDrmKeysRemoved(eventDispatcher3.windowIndex, eventDispatcher3.mediaPeriodId);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher eventDispatcher4 = (DrmSessionEventListener.EventDispatcher) this.target;
                ((DrmSessionEventListener) this.argument).onDrmSessionReleased(eventDispatcher4.windowIndex, eventDispatcher4.mediaPeriodId);
                return;
            default:
                // The preacquired session reference is private to DefaultDrmSessionManager; its own
                // acquire(Format) runs this body at once on the playback thread that runs this task.
                try {
                    this.target.getClass().getMethod("acquire", Format.class).invoke(this.target, this.argument);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
        }
    }
}
