package com.evbedex.lasratitas.domain.download;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for CKService; the empty qualifier metadata means no injected member is
 * qualified.
 */
@QualifierMetadata
@DaggerGenerated
public final class CKService_MembersInjector implements MembersInjector<CKService> {
  @Override
  public void injectMembers(CKService instance) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
