/*
 * Backs the main screen. Each piece of UI state sits in a private-by-convention MutableStateFlow,
 * with a read-only StateFlow view for observers. The init block starts independent coroutines for
 * network status, user state, theme, startup data, favorites, pending downloads and billing. All
 * four ad types follow one pattern: a state flow plus a Job handle, a clear function that nulls
 * the state and cancels the job, and a load function that clears first and then reads its ad unit
 * id from admobData. The load functions therefore launch nothing until loadAdmobData has filled
 * admobData with an object whose matching id is non-null.
 */
package com.evbedex.lasratitas.presenter.screen.main

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.evbedex.lasratitas.domain.admob.AdmobManager
import com.evbedex.lasratitas.domain.common.NativeAdState
import com.evbedex.lasratitas.domain.common.PurchasesStatus
import com.evbedex.lasratitas.domain.data.entity.api.AppAdmob
import com.evbedex.lasratitas.domain.data.entity.api.AppUser
import com.evbedex.lasratitas.domain.datastore.UserPreferences
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.evbedex.lasratitas.domain.extension.NetworkStatus
import com.evbedex.lasratitas.domain.google.GoogleAuthClient
import com.evbedex.lasratitas.domain.purchase.BillingManager
import com.evbedex.lasratitas.domain.usecase.ApiSearchUseCase
import com.evbedex.lasratitas.domain.usecase.ApiStartUseCase
import com.evbedex.lasratitas.domain.util.NetworkStatusTracker
import com.evbedex.lasratitas.presenter.MainActivity
import com.evbedex.lasratitas.repository.MainRepository
import com.evbedex.lasratitas.source.download.DownloadRepository
import com.evbedex.lasratitas.source.local.LocalRepository
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import com.evbedex.lasratitas.domain.common.BannerAdState
import com.evbedex.lasratitas.domain.common.InterstitialAdState
import com.evbedex.lasratitas.domain.common.OpenAdState
import com.evbedex.lasratitas.domain.data.entity.api.AppData
import com.evbedex.lasratitas.domain.data.entity.youtube.Video
import com.evbedex.lasratitas.domain.purchase.BillingProduct

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val searchUseCase: ApiSearchUseCase,
    internal val localRepository: LocalRepository,
    internal val downloadRepository: DownloadRepository,
    internal val networkStatusTracker: NetworkStatusTracker,
    internal val startUseCase: ApiStartUseCase,
    internal val userPreferences: UserPreferences,
    internal val admobManager: AdmobManager,
    internal val googleAuthClient: GoogleAuthClient,
    internal val billingManager: BillingManager,
    internal val mainRepository: MainRepository,
) : ViewModel() {

    /**
     * Nullable because it may never be set; onCleared ends its connection only when it is
     * non-null.
     */
    var billingClient: BillingClient? = null

    /**
     * Starts as true, so observers see a loading state before any startup data arrives.
     */
    val loadingState = MutableStateFlow(true)
    val loadingStateFlow = loadingState.asStateFlow()

    internal val appData = MutableStateFlow<AppData?>(null)
    val appDataFlow = appData.asStateFlow()

    internal val itemList = MutableStateFlow<List<Video>>(emptyList())
    val itemListFlow = itemList.asStateFlow()

    internal val searchLoading = MutableStateFlow(false)
    val searchLoadingFlow = searchLoading.asStateFlow()

    internal val authInProgress = MutableStateFlow(false)
    val authInProgressFlow = authInProgress.asStateFlow()

    internal val favoriteCount = MutableStateFlow(0)
    val favoriteCountFlow = favoriteCount.asStateFlow()

    /**
     * Null means no theme choice has been stored in this flow yet, which lets the UI tell that
     * case apart from an explicit false.
     */
    internal val darkTheme = MutableStateFlow<Boolean?>(null)
    val darkThemeFlow = darkTheme.asStateFlow()

    /**
     * Starts as Available, so the UI assumes connectivity until the tracker reports otherwise.
     */
    internal val networkStatus = MutableStateFlow<NetworkStatus>(NetworkStatus.Available)
    val networkStatusFlow = networkStatus.asStateFlow()

    internal val bannerVisible = MutableStateFlow(true)
    val bannerVisibleFlow = bannerVisible.asStateFlow()

    internal val interstitialVisible = MutableStateFlow(false)
    val interstitialVisibleFlow = interstitialVisible.asStateFlow()

    internal val admobData = MutableStateFlow<AppAdmob?>(null)
    val admobDataFlow = admobData.asStateFlow()

    internal val bannerAdState = MutableStateFlow<BannerAdState?>(null)
    val bannerAdStateFlow = bannerAdState.asStateFlow()
    /**
     * Read once when loadBannerAd is called, so changing it later only affects the next banner
     * load.
     */
    internal val bannerAdSize = MutableStateFlow(AdSize.BANNER)
    val bannerAdSizeFlow = bannerAdSize.asStateFlow()
    /**
     * clearBannerAd cancels this job and resets it to null; the other ad Job fields below are
     * handled the same way by their own clear functions.
     */
    var bannerAdJob: Job? = null

    internal val nativeAdState = MutableStateFlow<NativeAdState?>(null)
    val nativeAdStateFlow = nativeAdState.asStateFlow()
    var nativeAdJob: Job? = null

    internal val openAdState = MutableStateFlow<OpenAdState?>(null)
    val openAdStateFlow = openAdState.asStateFlow()
    var openAdJob: Job? = null

    internal val interstitialAdState = MutableStateFlow<InterstitialAdState?>(null)
    val interstitialAdStateFlow = interstitialAdState.asStateFlow()
    var interstitialAdJob: Job? = null

    internal val subscribeDialogVisible = MutableStateFlow(false)
    val subscribeDialogVisibleFlow = subscribeDialogVisible.asStateFlow()

    internal val appUser = MutableStateFlow<AppUser?>(null)
    val appUserFlow = appUser.asStateFlow()

    internal val purchaseInProgress = MutableStateFlow(false)
    val purchaseInProgressFlow = purchaseInProgress.asStateFlow()

    internal val purchaseResult = MutableStateFlow<BillingProduct?>(null)
    val purchaseResultFlow = purchaseResult.asStateFlow()

    internal val billingReady = MutableStateFlow(false)
    val billingReadyFlow = billingReady.asStateFlow()

    internal val purchasesStatus = MutableStateFlow<PurchasesStatus>(PurchasesStatus.Loading)
    val purchasesStatusFlow = purchasesStatus.asStateFlow()

    internal val appOpenAdReady = MutableStateFlow(false)
    val appOpenAdReadyFlow = appOpenAdReady.asStateFlow()

    /**
     * Unlike most flags here, this one is public and mutable; setAppOpenAdViewed writes to it
     * directly.
     */
    val appOpenAdViewed = MutableStateFlow(false)
    val appOpenAdViewedFlow = appOpenAdViewed.asStateFlow()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Forwards tracker values only when they differ from the current one. launchIn starts
            // the collection as a separate coroutine in viewModelScope with that scope's own
            // context, so the IO coroutine around it returns straight away.
            networkStatusTracker.networkStatus.onEach {
                if (it != networkStatusFlow.value) networkStatus.emit(it)
            }
                .launchIn(viewModelScope)

        }
        // Every startup task runs in its own coroutine, so a slow or suspended collector does not
        // hold up the others; collectStartUp alone runs on the scope's default dispatcher.
        viewModelScope.launch(Dispatchers.IO) { listenUserState() }
        viewModelScope.launch(Dispatchers.IO) { checkUserState() }
        viewModelScope.launch(Dispatchers.IO) { collectDarkThemes() }
        viewModelScope.launch { collectStartUp() }
        viewModelScope.launch(Dispatchers.IO) {
            collectFavoriteCount()
        }
        viewModelScope.launch(Dispatchers.IO) {
            localRepository.defaultQuality()
        }
        viewModelScope.launch(Dispatchers.IO) {
            resumeAllPendingDownload()
        }
        // Billing observation is started last, but only the launch order is fixed; it runs
        // alongside the tasks launched above.
        initBilling()
    }

    fun signOut() {
        viewModelScope.launch(Dispatchers.IO) { signOutUser() }
    }

    override fun onCleared() {
        // Cancels all ad jobs and clears their states before the billing connection is ended,
        // since viewModelScope is cancelled once this ViewModel is cleared.
        clearAds()
        billingClient?.endConnection()
    }

    // Reloads the banner after one minute unless the user is subscribed.
    fun requestBannerAd() {
        viewModelScope.launch(Dispatchers.IO) {
            delay(1.minutes)
            clearBannerAd()
            // The check is true for null as well as false, so a missing user or a missing
            // subscription flag still reloads the banner; only isSubscription == true skips it.
            if (appUserFlow.value?.isSubscription != true) loadBannerAd()
        }
    }

    /**
     * Each clear function already nulls its own state; this covers all four ad types in one call.
     */
    internal fun clearAds() {
        clearBannerAd()
        clearNativeAd()
        clearOpenAd()
        clearInterstitialAd()
        bannerAdState.value = null
        nativeAdState.value = null
        openAdState.value = null
        interstitialAdState.value = null
    }

    /**
     * The state is nulled before the job is cancelled, so observers stop showing the old banner
     * even if the job is already finished.
     */
    fun clearBannerAd() {
        bannerAdState.value = null
        bannerAdJob?.cancel()
        bannerAdJob = null
    }

    internal fun clearInterstitialAd() {
        interstitialAdState.value = null
        interstitialAdJob?.cancel()
        interstitialAdJob = null
    }

    fun clearNativeAd() {
        nativeAdState.value = null
        nativeAdJob?.cancel()
        nativeAdJob = null
    }

    internal fun clearOpenAd() {
        openAdState.value = null
        openAdJob?.cancel()
        openAdJob = null
    }

    fun loadAdmobData() {
        // The null check means that once admob data exists, later calls launch nothing.
        if (admobData.value == null) viewModelScope.launch(Dispatchers.IO) {
            collectAdmobData()
        }
    }

    fun initBilling() {
        viewModelScope.launch(Dispatchers.IO) { observeBillingInitialization() }
    }

    fun requestInterstitialAd() {
        viewModelScope.launch(Dispatchers.IO) { runInterstitialAdAction() }
    }

    fun requestNativeAd() {
        viewModelScope.launch(Dispatchers.IO) { runNativeAdAction() }
    }

    fun requestOpenAd() {
        viewModelScope.launch(Dispatchers.IO) { runOpenAdAction() }
    }


    fun searchData(query: String) {
        // Runs on the scope's default dispatcher rather than IO, unlike most of the other
        // launches.
        viewModelScope.launch { collectSearch(query) }
    }

    fun setDarkThemes(darkTheme: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { saveDarkThemes(darkTheme) }
    }

    fun setInterstitialAdViewed(activity: Activity, ad: InterstitialAd) {
        viewModelScope.launch(Dispatchers.IO) {
            showInterstitialAd(activity, ad)
        }
    }

    fun markNativeAdViewed() {
        // The update is atomic, and the safe call makes it a no-op when no native ad state exists;
        // only the status is replaced.
        nativeAdState.update { it?.copy(status = AdStatus.VIEWED) }
    }

    fun setOpenAdViewed(activity: MainActivity, ad: AppOpenAd) {
        viewModelScope.launch(Dispatchers.IO) {
            showOpenAd(activity, ad)
        }
    }

    fun setAppOpenAdViewed(value: Boolean) {
        appOpenAdViewed.value = value
    }


    fun setSubscribeDialogVisible(visible: Boolean) {
        subscribeDialogVisible.value = visible
    }

    fun loadBannerAd() {
        // Clearing first stops the previous banner job from writing into the state after the new
        // request starts.
        clearBannerAd()
        val bannerAdId = admobDataFlow.value?.banner
        val adSize = bannerAdSizeFlow.value

        // Nothing is launched when either admobData or its banner id is null; for example, before
        // loadAdmobData finishes this call only clears the banner.
        bannerAdId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                observeBannerAd(bannerAdId, adSize)
            }
        }
    }

    fun loadNativeAd() {
        // Cancels the previous native ad job before reading the id, so at most one native ad
        // request started here is still active.
        clearNativeAd()
        val nativeAdId = admobDataFlow.value?.native

        nativeAdId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                collectNativeAd(nativeAdId)
            }
        }
    }

    fun loadInterstitialAd() {
        // A null admobData or interstitial id leaves the interstitial state null after the clear.
        clearInterstitialAd()
        val interstitialAdId = admobDataFlow.value?.interstitial

        interstitialAdId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                observeInterstitialAd(interstitialAdId)
            }
        }
    }

    fun loadOpenAd() {
        // Same pattern as the other loaders: clear, read the open ad id, and launch only when that
        // id is present.
        clearOpenAd()
        val openAdId = admobDataFlow.value?.open

        openAdId?.let {
            viewModelScope.launch(Dispatchers.IO) {
                collectOpenAd(openAdId)
            }
        }
    }
}
