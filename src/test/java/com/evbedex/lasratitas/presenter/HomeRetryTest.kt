package com.evbedex.lasratitas.presenter

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.evbedex.lasratitas.StandIns
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Home after an error of the app API: the snackbar's Retry loads the feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeRetryTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun waitForText(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun retryLoadsTheHomeFeedAfterAnError() {
        StandIns.servers.api.down = true
        ActivityScenario.launch(MainActivity::class.java).use {
            waitForText("Could not load the videos. Check your connection.")
            StandIns.servers.api.down = false
            compose.onNodeWithText("Retry").performClick()
            waitForText("Small balcony gardens")
        }
    }
}
