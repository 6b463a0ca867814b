package com.evbedex.lasratitas.domain.caption;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Empty module installed in the singleton component, tied back to CaptionWorker as its originating
 * element.
 */
@OriginatingElement(
    topLevelClass = CaptionWorker.class
)
@InstallIn(SingletonComponent.class)
@Module
public interface CaptionWorker_HiltModule {
}
