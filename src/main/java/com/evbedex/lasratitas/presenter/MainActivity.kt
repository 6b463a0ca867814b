/*
 * Hosts the app's Compose UI and coordinates in-app updates, ad consent and ad setup around it.
 * onCreate installs the splash screen, asks the Play update service whether an immediate update
 * can start, then sets the content. In the content, an effect keyed on the app user either runs
 * the consent flow or clears ads for subscribers. The consent success path and the direct check in
 * requestConsent both lead to initializeAds, whose flag makes repeat calls return early before the
 * view model loads ad data. onResume resumes an immediate update that was already under way.
 */
package com.evbedex.lasratitas.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.evbedex.lasratitas.domain.util.findActivity
import com.evbedex.lasratitas.presenter.screen.main.MainScreen
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.YTVideosV3Theme
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Activity-scoped through the viewModels delegate, so the same instance survives configuration
     * changes and is shared with MainScreen and the lifecycle observer.
     */
    private val viewModel by viewModels<MainViewModel>()
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Used both when checking whether an update is allowed and when starting the flow, so the
     * check and the flow always refer to the same update type.
     */
    private val updateType = AppUpdateType.IMMEDIATE
    private val updateRequestCode = 2023
    internal lateinit var consentInformation: ConsentInformation
    /**
     * Belongs to this activity instance, so a recreated activity starts again with false.
     */
    private val adsInitialized = AtomicBoolean(false)

    private fun requestConsent() {
        val debugSettings = ConsentDebugSettings.Builder(applicationContext).apply {
            setForceTesting(true)
            setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            addTestDeviceHashedId("37454673BFFA8BD66C39C37A44F41982")
            addTestDeviceHashedId("023EBF2C0D4B62A30EE67F564C9B0BFD")
            addTestDeviceHashedId("A14F66621764E73F2C7E77DDBED8D2CE")
        }.build()

        val params = ConsentRequestParameters.Builder().apply {
            // Marks the consent request as coming from a user under the age of consent.
            setTagForUnderAgeOfConsent(true)
        }.build()

        consentInformation = UserMessagingPlatform.getConsentInformation(applicationContext)
        // The request runs asynchronously, so this call returns before either listener fires and
        // the checks below run first.
        consentInformation.requestConsentInfoUpdate(
            this, params,
            ConsentInformation.OnConsentInfoUpdateSuccessListener {
                // This shows a form only when one is required, and its callback then runs after
                // the form is dismissed or immediately if none was needed. The error argument is
                // ignored, and ads start only if consent now allows them.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(this) {
                    if (consentInformation.canRequestAds()) {
                        initializeAds()
                    }
                }
            },
            ConsentInformation.OnConsentInfoUpdateFailureListener {
                // On failure nothing is retried, so whether ads start depends only on the direct
                // check below.
                Log.e("MainActivity", "consentInformationError=${it.message}")
            }
        )

        // Ads start right away unless a consent form is still pending
        if (!consentInformation.canRequestAds()) {
            // These values are the ones already stored on the device, because the update above has
            // not finished yet. For example, a returning user who already consented gets ads here,
            // and the later success callback then returns early through the flag.
            if (consentInformation.isConsentFormAvailable) return
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) return
        }
        initializeAds()
    }

    fun initializeAds() {
        // The flag is read and then set in two separate steps.
        if (adsInitialized.get()) return

        adsInitialized.set(true)
        MobileAds.initialize(applicationContext)

        // Ad requests are tagged as child-directed and under the age of consent, and ad content is
        // capped at a PG rating.
        val requestConfiguration = RequestConfiguration.Builder()
            .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
            .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
            .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
        // Ad data is loaded only after the request configuration is set, so those requests already
        // carry these tags.
        getViewModel().loadAdmobData()
    }

    /**
     * Java and other JVM callers see this getter under the name mainViewModel.
     */
    @JvmName("mainViewModel")
    fun getViewModel(): MainViewModel {
        return viewModel
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate. The isInitialized check is needed because
        // consentInformation is only assigned in requestConsent, which runs later from composition
        // and never runs for subscribed users. The splash stays only while consent does not yet
        // allow ads; once it does, the app draws.
        installSplashScreen().setKeepOnScreenCondition {
            ::consentInformation.isInitialized && !consentInformation.canRequestAds()
        }
        super.onCreate(savedInstanceState)
        // Assigned here so that it is ready before onResume, which always follows onCreate and
        // reads it without a check.
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isUpdateTypeAllowed =
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType))
            // Both conditions must hold. An available update for which the immediate type is not
            // allowed is skipped without prompting.
            if (isUpdateAvailable && isUpdateTypeAllowed) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    this,
                    AppUpdateOptions.newBuilder(updateType).setAppUpdateType(updateType).build(),
                    updateRequestCode
                )
            }
        }
        setContent {
            val darkTheme by viewModel.darkThemeFlow.collectAsState()
            YTVideosV3Theme(
                darkTheme = darkTheme ?: isSystemInDarkTheme()
            ) {
                val context = LocalContext.current
                // Falls back to this activity when the composition context does not lead to an
                // activity.
                val activity = context.findActivity() ?: this@MainActivity
                val windowSizeClass = calculateWindowSizeClass(activity = activity)
                val navController = rememberNavController()
                val stackEntry = navController.currentBackStackEntryAsState()
                val route = stackEntry.value?.destination?.route
                // Keyed on route, so the flag is recomputed whenever navigation changes the
                // destination. It is true only for the four named top-level routes.
                val isTopLevelRoute = remember(route) {
                    mutableStateOf(
                        route == "home" || route == "explore" || route == "favorite" || route == "profile"
                    )
                }
                // A second controller with its own back stack, passed to MainScreen for the
                // expanded layout.
                val expandedNavController = rememberNavController()
                val lifecycleOwner = LocalLifecycleOwner.current
                val systemUiController = rememberSystemUiController()
                val openAdState =  getViewModel().openAdStateFlow.collectAsState()
                val appUser = getViewModel().appUserFlow.collectAsState()

                val launcher =
                    rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}

                // Runs once when the content first composes. The permission exists only on API 33
                // and above, so older devices skip the request, and the empty launcher callback
                // ignores the user's answer.
                LaunchedEffect(Unit) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context,
                            Manifest.permission.POST_NOTIFICATIONS) !=PackageManager.PERMISSION_GRANTED
                    ) {
                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }

                }

                DisposableEffect(Unit) {
                    // The observer reads openAdState.value when each ON_START arrives, not when
                    // the observer is created, so the newest loaded ad is passed. The handler runs
                    // each time the lifecycle owner returns to the started state.
                    val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_START) {
                            openAdState.value?.appOpenAd?.let { getViewModel().setOpenAdViewed(this@MainActivity, it) }
                        }
                    }
                    lifecycleOwner.lifecycle.addObserver(observer)
                    // Removing the observer on dispose keeps it from outliving this composition.
                    onDispose {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }

                // Reruns whenever the user value changes. A null user is handled like a
                // non-subscriber and goes through consent.
                LaunchedEffect(appUser.value) {
                    val user = appUser.value
                    if(user==null||!user.isSubscription) {
                        requestConsent()
                    }else {
                        // Subscribers skip requestConsent, so consentInformation stays unassigned
                        // and the splash condition is false for them.
                        getViewModel().clearAds()
                    }
                }

                MainScreen(
                    Modifier.fillMaxSize(),
                    navController = navController,
                    isTopLevelRoute = isTopLevelRoute.value,
                    windowSizeClass = windowSizeClass,
                    route = route,
                    expandedNavController = expandedNavController,
                    viewModel = viewModel,
                    systemUiController = systemUiController
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // Only an update the app itself started and that is still in progress is resumed here. An
        // example is a user who left the app during the immediate update flow.
        appUpdateManager
            .appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability()
                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.newBuilder(updateType).setAppUpdateType(updateType)
                            .build(),
                        updateRequestCode
                    )
                }
            }
    }


}
