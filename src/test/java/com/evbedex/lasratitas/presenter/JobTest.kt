package com.evbedex.lasratitas.presenter

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.evbedex.lasratitas.StandIns
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A job test drives MainActivity on a phone-sized screen against the stand-ins of stubs/standin, which
 * start before the app so that AppConfig points the app at them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class JobTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandIns.servers
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Ads load from the start-up config that the first start stored, so the app starts once more. */
    fun startAgainWithTheStoredStartUpConfig() {
        compose.waitForText("Popular")
        compose.activityRule.scenario.recreate()
    }
}
