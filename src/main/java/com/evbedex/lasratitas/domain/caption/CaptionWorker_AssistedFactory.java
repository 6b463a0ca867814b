/*
 * Lets Hilt's worker factory build a CaptionWorker through Dagger assisted injection.
 */
package com.evbedex.lasratitas.domain.caption;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CaptionWorker_AssistedFactory extends WorkerAssistedFactory<CaptionWorker> {
}
