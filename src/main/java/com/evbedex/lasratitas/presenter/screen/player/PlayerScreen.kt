/*
 * Composes the player route: an ExoPlayer view filling a black box, with overlays on top of it for
 * the app's controls, the lock, the ad countdown prompt, the play-next card and the quality menu.
 * The caption and related sheets are composed after that box. Screen-local flags held with
 * remember (controls visible, locked, each sheet open) are shared by the tap handlers, the back
 * handler and the exit action, which all receive the same holders. Values come in as collected
 * StateFlows from PlayerViewModel and MainViewModel. Side effects run as DisposableEffect and
 * LaunchedEffect blocks, keyed on what they react to, so each one restarts when one of its keys
 * changes.
 */
package com.evbedex.lasratitas.presenter.screen.player

import android.graphics.Rect
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import com.evbedex.lasratitas.domain.extension.CaptionStatus
import com.evbedex.lasratitas.domain.extension.PlayerStateReady
import com.evbedex.lasratitas.presenter.component.player.PlayerControlView
import com.evbedex.lasratitas.presenter.component.player.PlayerLockView
import com.evbedex.lasratitas.presenter.component.player.ads.PromptShowAds
import com.evbedex.lasratitas.presenter.component.player.caption.CaptionView
import com.evbedex.lasratitas.presenter.component.player.forward.PlayerNextView
import com.evbedex.lasratitas.presenter.component.player.related.RelatedView
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.google.accompanist.systemuicontroller.SystemUiController

/**
 * The player route: the ExoPlayer view under the app's own controls, with the quality, caption and
 * related-videos sheets, the play-next card and the prompt before an interstitial ad. The timer in
 * PlayerViewModel keeps the total length in position, the played time in buffered and the time left
 * in duration.
 */
@Composable
fun PlayerScreen(
    onBack: () -> Unit,
    windowSizeClass: WindowSizeClass,
    mainViewModel: MainViewModel,
    systemUiController: SystemUiController
) {
    // hiltViewModel ties the PlayerViewModel to the current ViewModelStoreOwner, so the player it
    // exposes is reused across recompositions instead of being created here.
    val playerViewModel = hiltViewModel<PlayerViewModel>()
    val player = playerViewModel.exoPlayer
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts as null and is handed both to PlayerLifecycleEffect and to PlayerViewUpdate, so the
    // two share one holder for the host's latest lifecycle event.
    val lifecycleEvent = remember { mutableStateOf<Lifecycle.Event?>(null) }
    // Compact width picks the small form of the lock view, ad prompt and play-next card (each gets
    // large = !compact) and is passed on to both sheets.
    val compact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

    // Some flows are kept as State objects instead of being unwrapped with by, because the effects
    // and actions below take the State itself. Reading .value when they run gives them the latest
    // value rather than the one captured at composition.
    val isPlaying = playerViewModel.isPlaying.collectAsState()
    val totalState = playerViewModel.duration.collectAsState()
    // Both the State and its delegated value are kept: the State goes to the playback effect, and
    // the value feeds the control view.
    val total by totalState
    val playedState = playerViewModel.position.collectAsState()
    val played by playedState
    val bufferedPercent by playerViewModel.bufferedPercentage.collectAsState()
    val playbackState = playerViewModel.playbackStatus.collectAsState()
    val selectedQuality = playerViewModel.selectedQuality.collectAsState()
    val selectedCaption by playerViewModel.selectedCaption.collectAsState()
    val captions by playerViewModel.captionsState.collectAsState()
    val playerReady by playerViewModel.playerReady.collectAsState()
    val mixed = playerViewModel.mixedFormats.collectAsState()
    val mp4 = playerViewModel.mp4Formats.collectAsState()
    val webm = playerViewModel.webmFormats.collectAsState()
    val related by playerViewModel.playing.collectAsState()
    val video by playerViewModel.playParam.collectAsState()
    val loadingError = playerViewModel.loading.collectAsState()
    val playNextEnabled = playerViewModel.playNextEnabled.collectAsState()
    val isPlayNextView by playerViewModel.isPlayNextViewFlow.collectAsState()
    val playNextView by playerViewModel.playNextViewFlow.collectAsState()
    val appData by mainViewModel.appDataFlow.collectAsState()
    val user = mainViewModel.appUserFlow.collectAsState()
    val interstitial = mainViewModel.interstitialAdStateFlow.collectAsState()
    val autoplay = playerViewModel.isPlayNextParam.collectAsState()
    // The ad prompt: its visibility, its countdown and, once it ends, the call to show the ad
    val promptVisible by playerViewModel.promptAdsVisible.collectAsState()
    val promptCount by playerViewModel.promptAdsCount.collectAsState()
    val showInterstitial = playerViewModel.showInterstitial.collectAsState()
    val fullscreen by showInterstitial

    val controlsVisible = remember { mutableStateOf(true) }
    val locked = remember { mutableStateOf(false) }
    // Locking hides the controls in the same step, and unlocking shows them again, so the two
    // flags never leave the controls hidden after an unlock.
    val onLock: (Boolean) -> Unit = { locked.value = it; controlsVisible.value = !it }
    val showQuality = remember { mutableStateOf(false) }
    val showCaption = remember { mutableStateOf(false) }
    val showRelated = remember { mutableStateOf(false) }
    val portrait = remember { mutableStateOf(true) }
    // Only the outer holder is remembered, and BoundsUpdater and EnterPipAction both receive this
    // same object, so the bounds written on layout and the PiP action share one holder.
    val bounds = remember { mutableStateOf(mutableStateOf(Rect())) }
    val pipSupported = remember { mutableStateOf(false) }
    val showEndScreen = remember { mutableStateOf(false) }
    // Recomputed only when playerReady changes, and picks which collected format list the quality
    // menu offers; for example, MP4 gives the mp4Formats State. It keeps the State, not its value,
    // so later list updates still reach the menu. The when has no else branch, so every
    // PlayerStateReady value needs a branch here.
    val qualities = remember(playerReady) {
        when (playerReady) {
            PlayerStateReady.MP4 -> mp4
            PlayerStateReady.WEBM -> webm
            PlayerStateReady.MIXED -> mixed
        }
    }

    // Keyed on the player: a new player instance disposes the old listener effect and installs one
    // for the new player. The returned function is invoked with the DisposableEffectScope to
    // produce the dispose result.
    DisposableEffect(player) { PlayerListenerEffect(player, playerViewModel)(this) }
    DisposableEffect(lifecycleOwner) { PlayerLifecycleEffect(lifecycleOwner, lifecycleEvent)(this) }
    // With key Unit it runs once for each time the screen enters composition, filling
    // pipSupported, which gates the PiP button.
    LaunchedEffect(Unit) { checkPipSupport(systemUiController, context, pipSupported) }
    // Relaunches on each new loading value. It receives onBack and the three sheet flags, the same
    // set the exit action gets.
    LaunchedEffect(loadingError.value) {
        playerScreenToastEffect(loadingError, context, systemUiController, onBack, showCaption, showQuality, showRelated)
    }
    // The timer's playback state is the player's: ready (3) is never buffering (2).
    LaunchedEffect(playbackState.value, played, controlsVisible.value, interstitial.value) {
        // Because played is a key, this effect is cancelled and relaunched on every position
        // update. The States it receives are read inside it, so it can see values newer than its
        // keys.
        playerScreenPlaybackEffect(
            playbackState, derivedStateOf { false }, playedState, totalState, interstitial, autoplay,
            derivedStateOf { related }, derivedStateOf { video }, selectedQuality,
            user, playerViewModel, controlsVisible, playedState, mainViewModel, showEndScreen
        )
    }
    // A change of showInterstitial launches the ad handling with the current interstitial state;
    // the same value is unchanged, so it does not run again.
    LaunchedEffect(showInterstitial.value) { handleInterstitialAd(showInterstitial, playerViewModel, interstitial, mainViewModel, context) }
    // Each change of the interstitial state runs the sync against the player again.
    LaunchedEffect(interstitial.value) { syncPlaybackWithInterstitial(interstitial, player) }
    // Built with the same arguments as onCloseClick, so system back and the close button leave the
    // screen through the same action.
    BackHandler { PlayerScreenExitAction(context, systemUiController, onBack, showCaption, showQuality, showRelated)() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // The factory creates the view once, and update runs on recomposition. The layout position
        // is written into bounds, and a tap toggles the controls only while not locked.
        AndroidView(
            factory = PlayerViewFactory(player),
            update = PlayerViewUpdate(player, systemUiController, lifecycleEvent),
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned(BoundsUpdater(bounds))
                .clickable { if (!locked.value) controlsVisible.value = !controlsVisible.value }
        )
        // Replay seeks back 10 000 ms clamped at 0, so a position of 4 000 ms goes to 0; forward
        // adds 10 000 ms without a clamp. The more button previews at most three related
        // thumbnails and skips the entry with the playing video's id.
        PlayerControlView(
            modifier = Modifier.fillMaxSize(),
            isControlsVisible = controlsVisible.value,
            isPlaying = isPlaying.value,
            onReplayClick = { player.seekTo((player.currentPosition - 10_000).coerceAtLeast(0)) },
            onForwardClick = { player.seekTo(player.currentPosition + 10_000) },
            onPauseToggle = PlayPauseAction(player, playbackState),
            positionMs = played,
            bufferedMs = played,
            durationMs = total,
            bufferedPercentage = bufferedPercent,
            playbackState = playbackState.value,
            onSeekChanged = SeekHandler(player),
            onLock = onLock,
            isCaption = when {
                // The empty check comes first, so with no captions the button is disabled whatever
                // is selected. Captions with an empty selected uri show as inactive, and any other
                // selection shows as active.
                captions.isEmpty() -> CaptionStatus.DISABLED
                selectedCaption.uri.isEmpty() -> CaptionStatus.INACTIVE
                else -> CaptionStatus.ACTIVE
            },
            onCaptionClick = { showCaption.value = true },
            qualityName = selectedQuality.value.first.videoQuality.label,
            onQualityClick = { showQuality.value = true },
            isPipAllowed = pipSupported.value,
            isCastEnabled = false,
            onPipClick = EnterPipAction(user, mainViewModel, pipSupported, playerViewModel, portrait, bounds, context),
            onMoreClick = { showRelated.value = true },
            moreLimitData = related.filter { it.id != video.id }.take(3).map { it.thumb },
            showNext = autoplay.value,
            onPlayNext = PlayNextChangeListener(playerViewModel),
            onCloseClick = PlayerScreenExitAction(context, systemUiController, onBack, showCaption, showQuality, showRelated),
            isLive = false,
            isFullscreen = fullscreen,
            data = appData
        )
        // The lock view calls the same onLock, so unlocking from it also restores the controls.
        PlayerLockView(
            modifier = Modifier.align(Alignment.Center), locked = locked.value, onLockChanged = onLock,
            visible = locked.value, large = !compact
        )
        AnimatedVisibility(visible = promptVisible, modifier = Modifier.align(Alignment.TopCenter)) {
            PromptShowAds(largeText = !compact, count = promptCount)
        }
        // The card needs both the view model's view flag and play-next being enabled. playNextView
        // pairs a position in milliseconds with a thumbnail uri.
        if (isPlayNextView && playNextEnabled.value) {
            PlayerNextView(
                modifier = Modifier.align(Alignment.BottomEnd),
                positionMillis = playNextView.first,
                imageUri = playNextView.second,
                large = !compact
            )
        }
        // Composed inside the box and centered, so it covers the video, unlike the caption and
        // related sheets below. It receives the qualities State chosen above.
        AnimatedVisibility(visible = showQuality.value, modifier = Modifier.align(Alignment.Center)) {
            with(QualityMenuContent(qualities, selectedQuality, showQuality, showQuality, user, mainViewModel, playerViewModel)) {
                Content()
            }
        }
    }
    // The sheets are composed outside the box and get the screen's system UI controller as their
    // parent's.
    CaptionView(
        isVisible = showCaption.value,
        onDismiss = { showCaption.value = false },
        captions = captions,
        selectedCaption = selectedCaption,
        onSelected = CaptionSelectAction(playerViewModel),
        isCompact = compact,
        systemUiControllerParent = systemUiController
    )
    // Picking a related video goes through PlayNowSelectionHandler, which also receives
    // showRelated; dismissing only clears the flag.
    RelatedView(
        visible = showRelated.value,
        videoPlaying = video,
        relatedData = related,
        onDismiss = { showRelated.value = false },
        onSelect = PlayNowSelectionHandler(playerViewModel, showRelated),
        compact = compact,
        systemUiControllerParent = systemUiController
    )
}
