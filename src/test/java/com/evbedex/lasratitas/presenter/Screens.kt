package com.evbedex.lasratitas.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasText
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.robolectric.Shadows.shadowOf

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
