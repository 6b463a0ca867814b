/*
 * Plays videos from MainActivity's detail screen and checks the player, its controls and the rows
 * the app writes, with time moved on by advancing Robolectric's main looper in play and playUntil.
 * Every test first registers pass-through decoders and then reaches the player through
 * playFromDetail. Checks read ExoPlayer state through compose.activity.player(), some of them on
 * the UI thread, or read app database rows through queryAppDatabase. Controls without text, such
 * as the lock and picture-in-picture buttons, are found by their position on the same row as the
 * "360p" quality label.
 */
package com.evbedex.lasratitas.presenter

import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.compose.ui.test.percentOffset
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import com.evbedex.lasratitas.domain.extension.AdStatus
import com.google.android.exoplayer2.C
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowToast

/**
 * The player jobs from MainActivity against the stand-in video site. Decoders belong to the host:
 * the test gives Robolectric's media codecs pass-through decoders for the stand-in's formats.
 */
class PlayerJobsTest : JobTest() {

    @Before
    fun addDecoders() = addPassThroughDecoders()

    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    /** Lets the player and its timer run for about the given time of the main looper's clock. */
    private fun play(seconds: Int) = repeat(seconds * 4) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        compose.waitForIdle()
    }

    /** Plays on until sql reads the value, for at most about the given seconds of the main looper's clock. */
    private fun playUntil(sql: String, value: String, seconds: Int = 20) {
        // The value is checked before each one-second step, and the method returns as soon as it
        // matches. After the given number of steps, 20 by default, the final assertEquals fails
        // with the last value read.
        repeat(seconds) { if (compose.activity.queryAppDatabase(sql) == value) return else play(1) }
        assertEquals(value, compose.activity.queryAppDatabase(sql))
    }

    private fun playFromDetail(title: String) {
        compose.waitForText(title)
        // Clicks the first node with the title, then presses Play once the detail screen shows it.
        compose.onAllNodesWithText(title)[0].performClick()
        compose.waitForText("Play")
        compose.onNodeWithText("Play").performClick()
    }

    @Test
    fun playsTheVideoFromTheDetailScreen() {
        playFromDetail("Fresh bread at home")
        play(4)
        compose.onNodeWithText("00:03").assertExists()
        // The play/pause control is found by its Checkbox role and must be on while playing; one
        // second after the click it must read off.
        val playPause = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)
        compose.onNode(playPause).assertIsOn().performClick()
        play(1)
        compose.onNode(playPause).assertIsOff()
    }

    @Test
    fun qualitiesFromTheVideoSiteAreListedAndOnlyUpTo480pChangeForANewUser() {
        playFromDetail("Fresh bread at home")
        play(2)
        // Seeking to 1.5 s first lets the later check show that changing quality keeps the
        // position.
        compose.runOnUiThread { compose.activity.player().seekTo(1_500) }
        // Opening the quality menu from the 360p label also lists HD; choosing 144p is saved as
        // "tiny".
        compose.onNodeWithText("360p").performClick()
        compose.onNodeWithText("HD").assertExists()
        compose.onNodeWithText("144p").performClick()
        playUntil("SELECT quality FROM player_quality", "tiny")
        // The new quality's source goes on from the same place in the video.
        compose.runOnUiThread { assertTrue(compose.activity.player().currentPosition >= 1_500) }
        // Choosing HD as a new user leads to the Premium screen and leaves the saved quality at
        // tiny.
        compose.onNodeWithText("HD").performClick()
        compose.waitForText("Premium")
        assertEquals("tiny", compose.activity.queryAppDatabase("SELECT quality FROM player_quality"))
    }

    @Test
    fun captionsFromTheVideoSiteAreListedAndTheChoiceIsSavedAndRestored() {
        playFromDetail("Fresh bread at home")
        play(2)
        // The third clickable node, not counting the Autoplay toggle, opens the caption list; this
        // index depends on the order in which the controls are laid out.
        compose.onAllNodes(hasClickAction() and hasText("Autoplay").not())[2].performClick()
        compose.waitForText("Español")
        compose.onNodeWithText("English").assertExists()
        compose.onNodeWithText("Español").performClick()
        playUntil("SELECT lang FROM user_caption", "es")
        back()
        compose.waitForText("Related videos")
        // Playing again after going back must use the saved language: the selected text track's
        // first format must be Spanish.
        compose.onNodeWithText("Play").performClick()
        play(2)
        val text = compose.activity.player().currentTracks.groups
            .first { it.type == C.TRACK_TYPE_TEXT && it.isSelected }
        assertEquals("es", text.getTrackFormat(0).language)
    }

    @Test
    fun autoplayHandsOverToTheNextVideoWhenOneEnds() {
        playFromDetail("Fresh bread at home")
        play(2)
        // Robolectric's audio clock runs slowly: the test seeks near the end as a user would.
        compose.runOnUiThread { compose.activity.player().seekTo(2_500) }
        // The next video in the channel's suggestions after lr000000023 plays.
        playUntil("SELECT ids FROM history ORDER BY insertAt DESC", "lr000000024")
    }

    @Test
    fun autoplayIsSavedAndTheRelatedSheetPlaysTheChosenVideo() {
        playFromDetail("Fresh bread at home")
        play(2)
        // Turning autoplay off is stored as 0 in play_next. The next video is then picked by hand
        // from the related sheet, clicking the last "Knife skills" node, and history's newest row
        // must become lr000000024.
        compose.onNodeWithText("Autoplay").performClick()
        playUntil("SELECT enabled FROM play_next", "0")
        compose.onNodeWithText("Related", substring = true).performClick()
        compose.waitForText("Knife skills")
        compose.onAllNodesWithText("Knife skills").onLast().performClick()
        playUntil("SELECT ids FROM history ORDER BY insertAt DESC", "lr000000024")
    }

    @Test
    fun theLockKeepsTheControlsHiddenUntilTheLockViewIsTapped() {
        playFromDetail("Fresh bread at home")
        play(2)
        // A lambda, so it looks up the 360p label again on every call rather than once.
        val controls = { compose.onAllNodesWithText("360p").fetchSemanticsNodes().isNotEmpty() }
        val quality = compose.onNodeWithText("360p").fetchSemanticsNode().boundsInRoot
        // The lock is the clickable node that ends at or left of the quality label and whose
        // vertical centre is within 4 px of the label's.
        val lock = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().first {
            it.boundsInRoot.right <= quality.left && abs(it.boundsInRoot.center.y - quality.center.y) < 4f
        }
        compose.onNode(SemanticsMatcher("lock button") { it.id == lock.id }).performClick()
        compose.waitUntil(5_000) { !controls() }
        // While locked, a tap at a quarter of the screen's height must leave the controls hidden
        // after a second; a tap at the centre must bring them back within 5 seconds.
        compose.onRoot().performTouchInput { click(percentOffset(0.5f, 0.25f)) }
        play(1)
        assertFalse(controls())
        compose.onRoot().performTouchInput { click(center) }
        compose.waitUntil(5_000) { controls() }
    }

    @Test
    fun hdSavedBySubscriberDropsBelow720pByTheEndOfAVideoWatchedAsGuest() {
        // A subscriber saves hd720 from the Profile screen, signs out and plays as a guest. The
        // video must first reach 720 lines, and after the seek near the end the height must fall
        // to 360.
        compose.signInSubscriber(compose.activity)
        compose.onNodeWithText("Player resolution").performClick()
        compose.waitForText("HD")
        compose.onNodeWithText("HD").performClick()
        compose.waitUntil(10_000) { compose.activity.queryAppDatabase("SELECT quality FROM player_quality") == "hd720" }
        back()
        compose.clickIconBeside("Test User")
        compose.onNodeWithText("Sign out").performClick()
        compose.waitForText("Guest")
        compose.onNodeWithText("Home").performClick()
        playFromDetail("Fresh bread at home")
        // Returns null while no video track is selected or the player cannot be read, so the loops
        // keep playing instead of throwing.
        val height = {
            runCatching { compose.activity.player().currentTracks.groups.first { it.type == C.TRACK_TYPE_VIDEO && it.isSelected }.getTrackFormat(0).height }
                .getOrNull()
        }
        repeat(10) { if (height() != 720) play(1) }
        assertEquals(720, height())
        // Robolectric's audio clock runs slowly: the test seeks into the last two seconds as a user would.
        compose.runOnUiThread { compose.activity.player().seekTo(1_500) }
        repeat(10) { if (height() == 720) play(1) }
        // A guest drops to 480p, and the stand-in's nearest below it is 360p.
        assertEquals(360, height())
        // The gate's reload goes on playing.
        compose.runOnUiThread { assertTrue(compose.activity.player().playWhenReady) }
    }

    @Test
    fun nearTheEndANewUserSeesTheInterstitialAfterItsTenSecondPrompt() {
        // The start is repeated with the stored start-up config, and the interstitial must reach
        // LOADED within 10 seconds before playback begins.
        startAgainWithTheStoredStartUpConfig()
        val interstitial = { compose.activity.getViewModel().interstitialAdStateFlow.value?.status }
        compose.waitUntil(10_000) { interstitial() == AdStatus.LOADED }
        playFromDetail("Fresh bread at home")
        play(2)
        compose.runOnUiThread { compose.activity.player().seekTo(2_500) }
        // After the seek to 2.5 s, the countdown prompt must show within 20 seconds while the ad
        // is still LOADED; within 15 more seconds the status must turn CLICKED.
        val prompt = { compose.onAllNodesWithText("An ad will show in", substring = true).fetchSemanticsNodes().isNotEmpty() }
        repeat(20) { if (!prompt()) play(1) }
        assertTrue(prompt())
        assertEquals(AdStatus.LOADED, interstitial())
        repeat(15) { if (interstitial() != AdStatus.CLICKED) play(1) }
        assertEquals(AdStatus.CLICKED, interstitial())
    }

    @Test
    fun pictureInPictureAsksANewUserToSubscribe() {
        // The feature is switched on in the shadow package manager before playback. The button is
        // the clickable node that starts at or right of the quality label, with its vertical
        // centre within 4 px of the label's.
        shadowOf(compose.activity.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        playFromDetail("Fresh bread at home")
        play(2)
        val quality = compose.onNodeWithText("360p").fetchSemanticsNode().boundsInRoot
        val pip = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().first {
            it.boundsInRoot.left >= quality.right && abs(it.boundsInRoot.center.y - quality.center.y) < 4f
        }
        compose.onNode(SemanticsMatcher("picture-in-picture button") { it.id == pip.id }).performClick()
        compose.waitForText("Premium")
    }

    @Test
    fun aDecoderThatAlwaysFailsEndsInTheErrorAndBackToDetail() {
        // An opus decoder whose callback throws makes every decode fail. The test allows up to 20
        // seconds for the toast, and the app must then be back on the detail screen.
        ShadowMediaCodec.addDecoder("test.audio/opus", ShadowMediaCodec.CodecConfig(64_000, 64_000) { _, _ -> error("broken") })
        playFromDetail("Fresh bread at home")
        // The player retries three times before the error shows; a loaded machine takes longer.
        repeat(20) { if (ShadowToast.getTextOfLatestToast() == null) play(1) }
        assertEquals("The video could not be played.", ShadowToast.getTextOfLatestToast())
        compose.waitForText("Related videos")
    }

    @Test
    fun historyListsTheWatchedVideoOpensItAndClears() {
        playFromDetail("Fresh bread at home")
        // After 12 seconds of playback, two backs leave the player and then the detail screen; the
        // watched video must then be listed under Profile, History and open its detail screen.
        play(12)
        back()
        compose.waitForText("Related videos")
        back()
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("History")
        compose.onNodeWithText("History").performClick()
        compose.waitForText("Fresh bread at home")
        compose.onNodeWithText("Fresh bread at home").performClick()
        compose.waitForText("Related videos")
        back()
        compose.waitForText("History")
        compose.onNodeWithContentDescription("").performClick()
        compose.waitForText("No videos here yet.")
    }
}
