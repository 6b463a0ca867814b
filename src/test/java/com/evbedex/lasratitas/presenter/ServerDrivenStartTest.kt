package com.evbedex.lasratitas.presenter

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.app.Application
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.evbedex.lasratitas.StandIns
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** Start-up answers of the app API that change what the app shows first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ServerDrivenStartTest {

    /**
     * The rule is empty because each test launches the activity itself through ActivityScenario,
     * and the rule then finds whatever content that activity sets.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun retryLoadsTheHomeFeedAfterAnError() {
        StandIns.servers.api.down = true
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Could not load the videos. Check your connection.")
            // The failure ends the loading: no skeleton rows stay beside it.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Lorem Ipsum", substring = true)).fetchSemanticsNodes().isEmpty() }
            // The API comes back only after the error has shown, so the Retry click fetches the
            // feed, not the first load.
            StandIns.servers.api.down = false
            compose.onNodeWithText("Retry").performClick()
            compose.waitForText("Small balcony gardens")
        }
    }

    @Test
    fun aNewAppInTheConfigOpensTheInstallScreenAndTheStore() {
        StandIns.servers.api.app.addProperty("is_new", true)
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForText("Go to the store")
                compose.onNodeWithText("Go to the store").performClick()
                // Robolectric records the started activity instead of opening the store, so the
                // test can check its data URI.
                val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
                assertEquals("https://play.google.com/store/apps/details?id=com.evbedex.lasratitas", intent.dataString)
            }
        } finally {
            // This runs in finally so the flag is cleared even when the launch or the assertion
            // fails.
            StandIns.servers.api.app.addProperty("is_new", false)
        }
    }
}
