/*
 * Hilt entry point installed in the service component; casting that component to this interface
 * lets ServiceDownload have its fields injected through injectServiceDownload.
 */
package com.evbedex.lasratitas.domain.download;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ServiceDownload.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ServiceDownload_GeneratedInjector {
  void injectServiceDownload(ServiceDownload serviceDownload);
}
