package com.evbedex.lasratitas.domain.caption;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;

/**
 * Concrete assisted factory for CaptionWorker that Hilt binds in place of the interface.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class CaptionWorker_AssistedFactory_Impl implements CaptionWorker_AssistedFactory {
  @Override
  public CaptionWorker create(Context context, WorkerParameters parameters) {
    throw null;
  }
}
