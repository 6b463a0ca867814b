package com.evbedex.lasratitas.presenter

import android.app.Activity
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.children
import com.evbedex.lasratitas.StandIns
import com.google.android.exoplayer2.ui.StyledPlayerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/** Waits until a node in any window shows the text. */
fun ComposeTestRule.waitForText(text: String) = waitUntil(10_000) {
    onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/** The first column of the first row that sql reads from the app's database, or null. */
fun Context.queryAppDatabase(sql: String): String? =
    SQLiteDatabase.openDatabase(getDatabasePath("app_database").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { database -> database.rawQuery(sql, null).use { if (it.moveToFirst()) it.getString(0) else null } }

/**
 * Signs in from the profile's Guest chip: the One Tap stand-in's chooser is answered with its test
 * account, and the app saves the user through the member stand-in.
 */
fun ComposeTestRule.signIn(activity: ComponentActivity) {
    onNodeWithText("Profile").performClick()
    waitForText("Guest")
    onNode(hasText("Guest") and hasClickAction()).performClick()
    waitUntil(10_000) { shadowOf(activity).lastIntentSenderRequest != null }
    val request = shadowOf(activity).lastIntentSenderRequest
    runOnIdle { activity.activityResultRegistry.dispatchResult(request.requestCode, Activity.RESULT_OK, Intent()) }
}

/** Signs in the test account that the member stand-in's test call makes a subscriber. */
fun ComposeTestRule.signInSubscriber(activity: ComponentActivity) {
    StandIns.servers.member.subscribe("test.user@example.com")
    signIn(activity)
    waitForText("Subscribed")
}

/** Decoders belong to the host: Robolectric's media codecs pass the stand-in's vp9, avc, opus and aac through. */
fun addPassThroughDecoders() {
    listOf("video/x-vnd.on2.vp9", "video/avc", "audio/opus", "audio/mp4a-latm").forEach { mime ->
        val video = mime.startsWith("video")
        val format = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, mime)
            if (video) setInteger(MediaFormat.KEY_WIDTH, 1920)
            if (video) setInteger(MediaFormat.KEY_HEIGHT, 1080)
        }
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(format).setIsEncoder(false)
            .apply { if (video) setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)) }
            .build()
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.$mime").setCapabilities(capabilities).build())
        ShadowMediaCodec.addDecoder("test.$mime", ShadowMediaCodec.CodecConfig(64_000, 64_000) { input, output -> output.put(input) })
    }
}

/** The app's player, from the player view the player screen hosts. */
fun Activity.player() = generateSequence(listOf<View>(window.decorView)) { level ->
    level.flatMap { (it as? ViewGroup)?.children.orEmpty() }.ifEmpty { null }
}.flatten().filterIsInstance<StyledPlayerView>().first().player!!

/** Clicks the icon button (a clickable node with no text) on the same row as the text. */
fun ComposeTestRule.clickIconBeside(text: String) {
    val row = onAllNodesWithText(text).fetchSemanticsNodes().first().boundsInRoot
    val icon = onAllNodes(hasClickAction()).fetchSemanticsNodes().last {
        SemanticsProperties.Text !in it.config && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top
    }
    onNode(SemanticsMatcher("icon beside $text") { it.id == icon.id }).performClick()
}
