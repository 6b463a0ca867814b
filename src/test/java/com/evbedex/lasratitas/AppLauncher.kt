package com.evbedex.lasratitas

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.SemanticsMatcher
import com.evbedex.lasratitas.presenter.MainActivity
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServers

/**
 * The README's start command: starts the stand-in servers of stubs/standin, launches App and MainActivity under Robolectric, waits for the first
 * screen and prints the texts on it. Surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
class AppLauncher {

    companion object {
        private lateinit var standIns: StandInServers

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            standIns = StandInServers(File("../stubs/standin/catalogue.json")).start()
            println("Stand-in servers: ${standIns.baseUrl}")
        }

        @JvmStatic
        @AfterClass
        fun stopStandIns() = standIns.stop()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        println("Texts on screen:")
        texts.forEach { println("  $it") }
    }
}
