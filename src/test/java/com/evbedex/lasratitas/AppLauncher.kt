/*
 * Builds StandInServers from the catalogue once per class in @BeforeClass and stops them in
 * @AfterClass. The compose rule then launches MainActivity under Robolectric with native graphics.
 * The single test dumps the first idle screen: every text node's strings are printed, and the
 * window's decor view is drawn into a PNG.
 */
package com.evbedex.lasratitas

import android.graphics.Bitmap
import android.graphics.Canvas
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
import org.robolectric.annotation.GraphicsMode
import standin.StandInServers

/**
 * The README's start command: starts the stand-in servers of stubs/standin, launches App and
 * MainActivity under Robolectric, waits for the first screen, prints the texts on it and saves a
 * screenshot to app/target/start-screen.png. Surefire runs it only when named with -Dtest.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    companion object {
        private lateinit var standIns: StandInServers

        @JvmStatic
        @BeforeClass
        fun startStandIns() {
            // A relative path, resolved against the JVM's working directory, so the catalogue sits
            // one level above it.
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
        // Uses the unmerged tree so texts inside merged parents are listed one by one. A node can
        // hold several strings, and they are flattened into one list.
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        println("Texts on screen:")
        texts.forEach { println("  $it") }
        val file = File("target/start-screen.png")
        val view = compose.activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so layout must be finished first, which
        // waitForIdle provides. Native graphics mode lets draw produce actual pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect; use closes the stream even if
        // compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
