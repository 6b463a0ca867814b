package com.evbedex.lasratitas.presenter

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evbedex.lasratitas.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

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
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
    }

    @Test
    @Config(qualifiers = "w700dp-h900dp")
    fun mediumWidthNavigatesFromTheDrawer() = exploreOpensTheChannels()

    @Test
    @Config(qualifiers = "w1200dp-h800dp")
    fun expandedWidthNavigatesFromTheRail() = exploreOpensTheChannels()

    private fun exploreOpensTheChannels() {
        compose.onAllNodes(hasText("Explore") or hasContentDescription("explore"))[0].performClick()
        compose.waitForText("Garden Club")
    }
}
