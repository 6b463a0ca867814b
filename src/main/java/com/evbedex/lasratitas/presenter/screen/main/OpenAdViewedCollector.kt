/*
 * Turns each app-open ad status into follow-up work: a failed or viewed ad requests a fresh ad,
 * and other statuses are ignored.
 */
package com.evbedex.lasratitas.presenter.screen.main

import com.evbedex.lasratitas.domain.common.OpenAdState
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.flow.update
import kotlin.Pair

internal fun MainViewModel.collectOpenAdViewed(pair: Pair<AdStatus, AppOpenAd?>) {
    when (pair.first) {
        AdStatus.FAILED -> requestOpenAd()
        AdStatus.VIEWED -> {
            // A null state stays null, because copy only runs on an existing value.
            openAdState.update { current -> current?.copy(status = AdStatus.VIEWED) }
            requestOpenAd()
        }
        else -> Unit
    }
}
