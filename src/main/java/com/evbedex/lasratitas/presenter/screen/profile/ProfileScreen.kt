/*
 * Builds the profile and settings screen: a one-time effect fills ProfileViewModel's state with
 * eleven fixed ProfileItem rows from string resources, and a LazyColumn renders an account header,
 * an optional subscribe card, then those rows. Rows are grouped by their list index: indices 0–3,
 * 4–5 and 6–10 form three blocks, which sets their corner rounding, gaps and dividers. Taps are
 * routed by ProfileItemType to navigation routes, the system language settings, external pages via
 * openUri, or a theme toggle on MainViewModel. When controller or model is null, the taps and
 * values that depend on them do nothing or fall back to defaults.
 */
package com.evbedex.lasratitas.presenter.screen.profile

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Adb
import androidx.compose.material.icons.outlined.Android
import androidx.compose.material.icons.outlined.Hd
import androidx.compose.material.icons.outlined.Language
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.material.icons.outlined.Recommend
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material.icons.outlined.Subscriptions
import androidx.compose.material.icons.outlined.VerifiedUser
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material.icons.outlined.VideoSettings
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.evbedex.lasratitas.R
import com.evbedex.lasratitas.domain.extension.PlayerType
import com.evbedex.lasratitas.domain.extension.ProfileItemType
import com.evbedex.lasratitas.domain.extension.ScreenResolutionType
import com.evbedex.lasratitas.domain.util.openUri
import com.evbedex.lasratitas.presenter.MainActivity
import com.evbedex.lasratitas.presenter.component.profile.ProfileAccount
import com.evbedex.lasratitas.presenter.component.profile.ProfileItem
import com.evbedex.lasratitas.presenter.component.profile.ProfileItemView
import com.evbedex.lasratitas.presenter.component.subs.SubscribeCard
import com.evbedex.lasratitas.presenter.component.themes.ThemeSwitcher
import com.evbedex.lasratitas.presenter.screen.main.MainViewModel
import com.evbedex.lasratitas.presenter.ui.theme.LocalSpacing

@Composable
fun ProfileScreen(
    controller: NavController? = null,
    model: MainViewModel? = null,
    onClick: () -> Unit = {},
) {

    // hiltViewModel scopes this view model to the current ViewModelStoreOwner. Its state holds
    // whatever list it already has until the effect below writes the fixed list.
    val viewModel = hiltViewModel<ProfileViewModel>()
    val context = LocalContext.current
    // Collecting as State makes the LazyColumn recompose once the effect replaces the list, so the
    // rows appear after the first frame.
    val items = viewModel.state.collectAsState()

    // This is null when model is null, and its value may itself be null; both cases fall back to
    // isSystemInDarkTheme in the switcher and in the toggle.
    val darkThemeState = model?.darkThemeFlow?.collectAsState()

    val isDarkTheme = isSystemInDarkTheme()

    // These two states decide whether the subscribe card is shown. If model is null they stay null
    // and the card is hidden.
    val appData = model?.appDataFlow?.collectAsState()
    val appUser = model?.appUserFlow?.collectAsState()

    val lazyProfileListState = rememberLazyListState()

    // With a Unit key the effect runs once each time the screen enters composition, not on
    // recomposition. Strings are read at that moment, and any earlier list in the view model is
    // replaced.
    LaunchedEffect(Unit) {
        val headTitle = context.resources.getString(R.string.my_offline_videos)
        val subTitle = context.getString(R.string.explore_offline_videos)
        // Ids 1 to 11 are used as LazyColumn keys below, so they must stay unique; Compose rejects
        // duplicate keys.
        val profileOfflineVideoItem = ProfileItem(
            id = 1,
            headTitle = headTitle,
            subTitle = subTitle,
            type = ProfileItemType.OFFLINE_VIDEO,
            icon = Icons.Outlined.Subscriptions
        )

        val historyTitle = context.getString(R.string.history)
        val historySubTitle = context.getString(R.string.watch_again_the_watched_videos)
        val historyItem = ProfileItem(
            id = 2,
            headTitle = historyTitle,
            subTitle = historySubTitle,
            type = ProfileItemType.HISTORY,
            icon = Icons.Outlined.VideoLibrary
        )

        val offlineVideoQualityTitle = context.resources.getString(R.string.save_offline_videos_resolution)
        val offlineVideoQualitySubTitle = context.getString(R.string.save_offline_videos_resolution_description)
        // The two resolution rows open the same video_resolution route and differ only in the
        // ScreenResolutionType argument.
        val offlineVideoQualityItem = ProfileItem(
            id = 3,
            headTitle = offlineVideoQualityTitle,
            subTitle = offlineVideoQualitySubTitle,
            type = ProfileItemType.OFFLINE_RESOLUTION,
            icon = Icons.Outlined.VideoSettings
        )

        val playerVideoQualityTitle = context.resources.getString(R.string.player_video_resolution_title)
        val playerVideoQualitySubTitle = context.getString(R.string.player_video_resolution_subtitle)
        val playerVideoQualityItem = ProfileItem(
            id = 4,
            headTitle = playerVideoQualityTitle,
            subTitle = playerVideoQualitySubTitle,
            type = ProfileItemType.PLAYER_RESOLUTION,
            icon = Icons.Outlined.Hd
        )

        val themesTitle = context.getString(R.string.themes)
        val themesSubTitle = context.getString(R.string.change_the_themes)
        // THEMES is the only type that also gets a trailing widget, the ThemeSwitcher.
        val themesItem = ProfileItem(
            id = 5,
            headTitle = themesTitle,
            subTitle = themesSubTitle,
            type = ProfileItemType.THEMES,
            icon = Icons.Outlined.Palette
        )

        val languageTitle = context.getString(R.string.language)
        val languageSubTitle = context.getString(R.string.language_description)
        val languageItem = ProfileItem(
            id = 6,
            headTitle = languageTitle,
            subTitle = languageSubTitle,
            type = ProfileItemType.LANGUAGE,
            icon = Icons.Outlined.Language
        )

        val rateTitle = context.getString(R.string.rate)
        val rateSubTitle = context.getString(R.string.your_important_vision_is_valuable_to_us)
        val rateItem = ProfileItem(
            id = 7,
            headTitle = rateTitle,
            subTitle = rateSubTitle,
            type = ProfileItemType.RATE,
            icon = Icons.Outlined.Recommend
        )

        val moreAppsTitle = context.getString(R.string.more_apps_title)
        val moreAppsSubTitle = context.getString(R.string.more_apps_description)
        val moreAppsItem = ProfileItem(
            id = 8,
            headTitle = moreAppsTitle,
            subTitle = moreAppsSubTitle,
            type = ProfileItemType.MORE_APPS,
            icon = Icons.Outlined.Android
        )

        val termsTitle = context.getString(R.string.terms)
        val termsSubTitle = context.getString(R.string.term_and_policy)
        val termsItem = ProfileItem(
            id = 9,
            headTitle = termsTitle,
            subTitle = termsSubTitle,
            type = ProfileItemType.TERMS,
            icon = Icons.Outlined.VerifiedUser
        )

        val privacyTitle = context.getString(R.string.privacy_policy_item_title)
        val privacySubTitle = context.getString(R.string.privacy_policy_item_subtitle)
        val privacyItem = ProfileItem(
            id = 10,
            headTitle = privacyTitle,
            subTitle = privacySubTitle,
            type = ProfileItemType.PRIVACY,
            icon = Icons.Outlined.Security
        )

        val aboutTitle = context.getString(R.string.about)
        // About uses a literal subtitle instead of a resource. Its type has no onClick branch, so
        // tapping it does nothing.
        val aboutItem = ProfileItem(
            id = 11,
            headTitle = aboutTitle,
            subTitle = "2.0.6",
            type = ProfileItemType.ABOUT,
            icon = Icons.Outlined.Adb
        )

        // The order of this list is load-bearing: the padding, corner and divider rules below key
        // on indices 3, 4, 5, 6 and the last index. Inserting or reordering items shifts which
        // rows start or end a visual block.
        viewModel.mutableState.value = listOf(
            profileOfflineVideoItem,
            historyItem,
            offlineVideoQualityItem,
            playerVideoQualityItem,
            themesItem,
            languageItem,
            rateItem,
            moreAppsItem,
            termsItem,
            privacyItem,
            aboutItem
        )
    }

    // Horizontal padding comes from LocalSpacing.medium, while the top and bottom padding are
    // fixed dp values.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        state = lazyProfileListState,
        contentPadding = PaddingValues(
            start = LocalSpacing.current.medium,
            top = 85.dp,
            end = LocalSpacing.current.medium,
            bottom = 120.dp
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Header items are separate item calls, so itemsIndexed still numbers the first profile
        // row as index 0.
        item {
            ProfileAccount(model = model, onClick = onClick)
        }

        item {Spacer(modifier = Modifier.height(LocalSpacing.current.medium))}

        item {
            // The card shows only when the player type is exo and there is either no user or a
            // user without a subscription. A null appData hides it, and the item stays empty but
            // present when the condition fails.
            if (appData?.value?.playerType == PlayerType.exo && (appUser?.value == null || !appUser.value!!.isSubscription)) {
                SubscribeCard(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        model?.setSubscribeDialogVisible(true)
                    }
                )
            }
        }

        item { Spacer(modifier = Modifier.height(LocalSpacing.current.large)) }

        // Keying by id keeps each row's composition tied to its item if the list is replaced.
        itemsIndexed(items.value, key = { _, item -> item.id }) { index, it ->

            val indexTopPadding = if (index == 3 || index == 5) LocalSpacing.current.medium else LocalSpacing.current.extraSmall
            // Although named as padding, these values are corner radii. Worked example: index 0
            // gets medium top corners and extraSmall bottom corners, and index 3 gets the reverse,
            // so indices 0–3 render as one rounded block.
            val indexTopStartPadding = if (index == 0 || index == 4 || index == 6) LocalSpacing.current.medium else LocalSpacing.current.extraSmall
            val indexTopEndPadding = if (index == 0 || index == 4 || index == 6) LocalSpacing.current.medium else LocalSpacing.current.extraSmall
            // The last-index check rounds the final row's bottom corners, which is index 10 with
            // the current eleven items.
            val indexBottomStartPadding = if (index == 3 || index == 5 || index == items.value.size - 1) LocalSpacing.current.medium else LocalSpacing.current.extraSmall
            val indexBottomEndPadding = if (index == 3 || index == 5 || index == items.value.size - 1) LocalSpacing.current.medium else LocalSpacing.current.extraSmall

            // The value named indexTopPadding is applied as bottom padding: medium after indices 3
            // and 5, and extraSmall elsewhere. Because padding comes before clip, the gap lies
            // outside the clipped rounded shape.
            ProfileItemView(
                modifier = Modifier
                    .padding(bottom = indexTopPadding)
                    .clip(RoundedCornerShape(indexTopStartPadding, indexTopEndPadding, indexBottomEndPadding, indexBottomStartPadding)),
                title = it.headTitle,
                subtitle = it.subTitle,
                icon = it.icon,
                trailing = {
                    when (it.type) {
                        ProfileItemType.THEMES -> {
                            // The switcher shows the stored preference if there is one, otherwise
                            // the system theme. On click it writes the negation: with no stored
                            // value and a dark system, it calls setDarkThemes(false).
                            ThemeSwitcher(
                                isDarkTheme = darkThemeState?.value ?: isDarkTheme,
                                size = LocalSpacing.current.extraLarge,
                                padding = 5.dp,
                                onClick = {
                                    val currentTheme = darkThemeState?.value?.not() ?: !isDarkTheme
                                    model?.setDarkThemes(currentTheme)
                                }
                            )
                        }
                        else -> {}
                    }
                },
                onClick = {
                    when (it.type) {
                        // A null controller makes every navigation branch a no-op.
                        ProfileItemType.OFFLINE_VIDEO -> controller?.navigate("offline_video")
                        ProfileItemType.HISTORY -> controller?.navigate("history")
                        // The enum name becomes the path argument, for example
                        // video_resolution/DOWNLOAD.
                        ProfileItemType.OFFLINE_RESOLUTION -> controller?.navigate("video_resolution/${ScreenResolutionType.DOWNLOAD.name}")
                        ProfileItemType.PLAYER_RESOLUTION -> controller?.navigate("video_resolution/${ScreenResolutionType.PLAYER.name}")
                        // Tapping the row runs the same toggle as the trailing switcher, so both
                        // write the same value.
                        ProfileItemType.THEMES -> {
                            val currentTheme = darkThemeState?.value?.not() ?: !isDarkTheme
                            model?.setDarkThemes(currentTheme)
                        }
                        ProfileItemType.LANGUAGE -> {
                            // An explicit ComponentName targets the system settings activity. If a
                            // device lacks that activity, startActivity throws, and the catch
                            // below logs the error so the tap does nothing.
                            try {
                                val intent = Intent()
                                intent.component = ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.Settings\$LanguageAndInputSettingsActivity"
                                )

                                context.startActivity(intent)
                            } catch (e: Exception) {
                                // MainActivity's class name is used as the log tag, and the
                                // exception message is converted to a string because it can be
                                // null.
                                Log.e(MainActivity::class.java.name, e.message.toString())
                            }
                        }
                        // RATE, MORE_APPS, TERMS and PRIVACY all pass a fixed address to openUri,
                        // so their behaviour depends on that helper.
                        ProfileItemType.RATE -> {
                            context.openUri("https://play.google.com/store/apps/details?id=com.example.app")
                        }
                        ProfileItemType.MORE_APPS -> {
                            context.openUri("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")
                        }
                        ProfileItemType.TERMS -> context.openUri("https://company.example/terms")
                        ProfileItemType.PRIVACY -> context.openUri("https://company.example/privacy")
                        else -> {}
                    }
                }
            )

            // No divider is drawn after rows that end a block (indices 3, 5 and the last index),
            // matching their rounded bottom corners. Dividers therefore only separate rows inside
            // a block.
            if (index != 3 && index != 5 && index != items.value.size - 1) {
                Divider()
            }

        }
    }
}
