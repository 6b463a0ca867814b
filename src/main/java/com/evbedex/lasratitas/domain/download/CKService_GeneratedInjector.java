/*
 * Hilt entry point installed in the service component; casting that component to this interface
 * lets CKService receive its injected fields through injectCKService.
 */
package com.evbedex.lasratitas.domain.download;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CKService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface CKService_GeneratedInjector {
  void injectCKService(CKService cKService);
}
