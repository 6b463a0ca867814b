/*
 * Reads a snapshot of player states and acts through the two view models in four separate checks:
 * an ad prompt or request near the end or midpoint, the end screen after playback ends, a quality
 * reset near the end, and turning off play-next after visible controls. No check depends on
 * another's result. The last check can suspend for ten seconds.
 */
package com.evbedex.lasratitas.presenter.screen.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evbedex.lasratitas.domain.common.InterstitialAdState
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.data.entity.youtube.UserQuality
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.evbedex.lasratitas.domain.extension.VideoQuality
import com.evbedex.lasratitas.domain.util.isExpired
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

// Playback states used below: 1 = idle, 3 = ready, 4 = ended
public suspend fun playerScreenPlaybackEffect(
    playbackState: State<Int>,
    isBuffering: State<Boolean>,
    position: State<Long>,
    duration: State<Long>,
    adState: State<InterstitialAdState?>,
    isRepeatEnabled: State<Boolean>,
    relatedVideos: State<List<Any?>>,
    currentVideo: State<Any?>,
    qualityState: State<Pair<UserQuality, Boolean>>,
    currentUser: State<AppUser?>,
    playerViewModel: PlayerViewModel,
    isControlsVisible: State<Boolean>,
    adTriggerPosition: State<Long>,
    mainViewModel: MainViewModel,
    showEndScreen: MutableState<Boolean>
) {
    if (playbackState.value == 3 && !isBuffering.value) {
        val adStartThreshold = 3.seconds.inWholeMilliseconds
        // The end means the last second, e.g. duration 60000 needs position 59000 or more; a zero
        // duration never counts.
        val isAtEnd = position.value >= (duration.value - 1000) && duration.value > 0
        val isAtMid = if (duration.value >= 10.minutes.inWholeMilliseconds) {
            val mid = duration.value / 2
            // Only videos of ten minutes or more qualify, and the check uses adTriggerPosition,
            // not position: for 20 minutes, mid is 600000, so 600000..603000 matches.
            adTriggerPosition.value in (mid..(mid + adStartThreshold))
        } else {
            false
        }
        if (isAtEnd || isAtMid) {
            adState.value?.let {
                // A null ad state skips this step; an expired one is requested again rather than
                // shown.
                if (it.expire.isExpired()) {
                    mainViewModel.requestInterstitialAd()
                } else {
                    when (it.status) {
                        AdStatus.LOADED -> {
                            // A loaded status without an ad object is also requested again.
                            if (it.interstitialAd != null) {
                                playerViewModel.showDialogPromptAds()
                            } else {
                                mainViewModel.requestInterstitialAd()
                            }
                        }

                        else -> {
                            //Nothing
                        }
                    }
                }
            }
        }
    }
    if (playbackState.value == 4) {
        // The end screen needs repeat off or the last related video; indexOf gives -1 for a
        // missing video, so an empty list also matches.
        if (!isRepeatEnabled.value || relatedVideos.value.indexOf(currentVideo.value) == relatedVideos.value.size - 1) {
            // The end screen also needs a known duration and a position of 2000 ms or less.
            if (position.value <= 2000 && duration.value > 0) {
                showEndScreen.value = true
            }
        }
    }
    if (playbackState.value == 3 && duration.value > 0) {
        // Needs the pair's flag set, the last two seconds, no buffering, and a height other than
        // 480.
        if (qualityState.value.second && position.value >= (duration.value - 2000) &&
            !isBuffering.value && qualityState.value.first.component1().high.height != 480
        ) {
            // Guests and non-subscribers above 480 drop to large, e.g. 1080 becomes large;
            // subscribers keep the current quality.
            if (currentUser.value == null) {
                if (qualityState.value.first.component1().high.height > 480) {
                    playerViewModel.selectQuality(UserQuality(VideoQuality.large.instance))
                } else {
                    playerViewModel.selectQuality(qualityState.value.first)
                }
            } else {
                if (currentUser.value?.isSubscription == true) {
                    playerViewModel.selectQuality(qualityState.value.first)
                } else {
                    if (qualityState.value.first.component1().high.height > 480) {
                        playerViewModel.selectQuality(UserQuality(VideoQuality.large.instance))
                    } else {
                        playerViewModel.selectQuality(qualityState.value.first)
                    }
                }
            }
        }
    }
    // && binds tighter than ||, so this means visible controls while idle or ready.
    if (isControlsVisible.value && playbackState.value == 1 || isControlsVisible.value && playbackState.value == 3) {
        delay(TimeUnit.SECONDS.toMillis(10L))
        // This is skipped if the coroutine is cancelled during the delay.
        playerViewModel.setPlayNextEnabled(false)
    }
}
