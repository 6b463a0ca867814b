package com.evbedex.lasratitas.presenter

import android.app.Service
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.evbedex.lasratitas.StandIns
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The download jobs from MainActivity against the stand-in video site, for a subscriber made by the member stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DownloadJobsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            StandIns.servers
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun openDetail(title: String) {
        compose.onNodeWithText("Home").performClick()
        compose.waitForText(title)
        compose.onAllNodesWithText(title)[0].performClick()
        compose.waitForText("Related videos")
    }

    /** Robolectric starts no service by itself: the test, as the host, starts each service the app asked for. */
    private fun startRequestedServices() {
        val application = compose.activity.application
        while (true) {
            val intent = shadowOf(application).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** The host's network is validated, as WorkManager's network constraint asks on Android 8+. */
    @Before
    fun validateNetwork() {
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Waits until the text shows, starting the services the app asks for meanwhile. */
    private fun waitWithServices(text: String) = compose.waitUntil(20_000) {
        startRequestedServices()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aSubscriberDownloadsAVideoWithItsCaptions() {
        StandIns.servers.member.subscribe("test.user@example.com")
        compose.signIn(compose.activity)
        compose.waitForText("Subscribed")
        openDetail("Fresh bread at home")
        compose.onNodeWithText("Download").performClick()
        waitWithServices("Downloaded")
        val offline = File(compose.activity.filesDir, "offline")
        assertEquals("Fresh bread at home", compose.activity.queryAppDatabase("SELECT title FROM download"))
        compose.waitUntil(20_000) { compose.activity.queryAppDatabase("SELECT count(*) FROM caption WHERE path != ''") == "2" }
        assertTrue(offline.listFiles()!!.isNotEmpty())
    }
}
