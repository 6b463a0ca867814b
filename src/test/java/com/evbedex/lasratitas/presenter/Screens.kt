package com.evbedex.lasratitas.presenter

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule

/** Waits until a node in any window shows the text. */
fun ComposeTestRule.waitForText(text: String) = waitUntil(10_000) {
    onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
}

/** The first column of the first row that sql reads from the app's database, or null. */
fun Context.queryAppDatabase(sql: String): String? =
    SQLiteDatabase.openDatabase(getDatabasePath("app_database").path, null, SQLiteDatabase.OPEN_READONLY)
        .use { database -> database.rawQuery(sql, null).use { if (it.moveToFirst()) it.getString(0) else null } }
