package com.evbedex.lasratitas.domain.download;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for ServiceDownload; the empty qualifier metadata means no injected
 * member is qualified.
 */
@QualifierMetadata
@DaggerGenerated
public final class ServiceDownload_MembersInjector implements MembersInjector<ServiceDownload> {
  @Override
  public void injectMembers(ServiceDownload instance) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
