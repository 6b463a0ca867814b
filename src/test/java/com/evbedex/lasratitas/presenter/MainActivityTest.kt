/*
 * Checks MainActivity at start-up with Robolectric: the bottom navigation, the notification
 * permission request, an in-app update offered through a shadowed AppUpdateManagerFactory, and
 * navigation from the drawer or rail at wider screen qualifiers. StandIns.servers is read once
 * before the class, so the servers exist before any activity starts, and the compose rule then
 * launches MainActivity for each test.
 */
package com.evbedex.lasratitas.presenter

import android.Manifest
import android.content.Context
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evbedex.lasratitas.StandIns
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandIns.servers
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnHomeWithTheBottomNavigation() {
        compose.waitForIdle()
        listOf("Home", "Explore", "Favorites", "Profile").forEach {
            compose.onNodeWithText(it).assertExists()
        }
    }

    @Test
    fun asksForTheNotificationPermissionAtStart() {
        compose.waitForIdle()
        // The shadow keeps the last permission request the activity made, and it must name exactly
        // one permission, POST_NOTIFICATIONS.
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
    }

    /** Here the store is the update library's own fake, which offers a newer version. */
    @Implements(AppUpdateManagerFactory::class)
    class StoreWithAnUpdate {
        companion object {
            /**
             * Set by create, so the test can inspect the same fake the app received; reading it
             * before the app has asked the factory throws, because the property is lateinit.
             */
            lateinit var manager: FakeAppUpdateManager

            /**
             * Takes the place of the factory's static create for tests that list this shadow;
             * instrumentedPackages lets Robolectric swap it in. The fake offers version code 2 as
             * an IMMEDIATE update, and the test expects the immediate flow to be visible once the
             * UI is idle.
             */
            @JvmStatic
            @Implementation
            fun create(context: Context): AppUpdateManager =
                FakeAppUpdateManager(context).apply { setUpdateAvailable(2, AppUpdateType.IMMEDIATE) }.also { manager = it }
        }
    }

    @Test
    @Config(shadows = [StoreWithAnUpdate::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun anUpdateOfferedByTheStoreStartsTheImmediateFlow() {
        compose.waitForIdle()
        assertTrue(StoreWithAnUpdate.manager.isImmediateFlowVisible)
    }

    @Test
    @Config(qualifiers = "w700dp-h900dp")
    fun mediumWidthNavigatesFromTheDrawer() = exploreOpensTheChannels()

    @Test
    @Config(qualifiers = "w1200dp-h800dp")
    fun expandedWidthNavigatesFromTheRail() = exploreOpensTheChannels()

    /**
     * The drawer shows Explore as text while the rail may only describe it, so either matcher is
     * accepted and the first match is clicked; "Garden Club" shows once the explore screen has
     * loaded its channels.
     */
    private fun exploreOpensTheChannels() {
        compose.onAllNodes(hasText("Explore") or hasContentDescription("explore"))[0].performClick()
        compose.waitForText("Garden Club")
    }
}
