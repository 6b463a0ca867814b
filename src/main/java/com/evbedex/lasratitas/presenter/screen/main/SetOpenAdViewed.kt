/*
 * Shows an app-open ad and passes each status pair it emits to collectOpenAdViewed.
 */
package com.evbedex.lasratitas.presenter.screen.main

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun MainViewModel.showOpenAd(activity: Activity, appOpenAd: AppOpenAd)  {
    // Each call starts a new collection that lives as long as viewModelScope.
    admobManager.showOpenAd(activity, appOpenAd)
        .onEach { pair ->
            collectOpenAdViewed(pair)
        }
        .launchIn(viewModelScope)
}
