package com.evbedex.lasratitas.domain.admob;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory that supplies AdmobManager instances; it declares no scope or qualifier.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AdmobManager_Factory implements Factory<AdmobManager> {
  @Override
  public AdmobManager get() {
    throw null;
  }
}
