/*
 * Drives the Profile tab of MainActivity. The dark theme is checked by measuring the brightness of
 * the drawn screen, and rows that open other apps are checked through the next activity intent the
 * shadow application recorded. Resolution choices and sign-in are checked through the app
 * database, and the purchase runs against a BillingClient whose next purchase token the test sets
 * and a member server the test resets and marks as paid.
 */
package com.evbedex.lasratitas.presenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.android.billingclient.api.BillingClient
import com.evbedex.lasratitas.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile jobs from MainActivity. */
class ProfileJobsTest : JobTest() {

    /** The mean brightness of the screen, 0 for black to 255 for white. */
    private fun brightness(): Double {
        // Draws the decor view into a bitmap of its own size on the UI thread and averages
        // (r+g+b)/3 over every pixel, ignoring alpha; for example a white pixel adds 255 and a
        // black one adds 0.
        compose.waitForIdle()
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread { view.draw(Canvas(bitmap)) }
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return pixels.map { (Color.red(it) + Color.green(it) + Color.blue(it)) / 3.0 }.average()
    }

    @Test
    fun darkThemeSwitcherAndRowSwitchTheThemeAndItStays() {
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("Dark theme")
        // The light reading is the baseline, and dark counts as under half of it. Recreating the
        // activity must keep the screen dark, which shows the theme was stored, and tapping the
        // row afterwards must bring it back above half.
        val light = brightness()
        // The switcher is the first to store a theme.
        compose.clickIconBeside("Dark theme")
        compose.waitUntil(10_000) { brightness() < light / 2 }
        compose.activityRule.scenario.recreate()
        compose.waitUntil(10_000) { brightness() < light / 2 }
        compose.waitForText("Dark theme")
        compose.onNodeWithText("Dark theme").performClick()
        compose.waitUntil(10_000) { brightness() > light / 2 }
    }

    private fun tapProfileRow(title: String): Intent {
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("Dark theme")
        // The first vertically scrollable node is scrolled until the row shows, since lower rows
        // may lie below the phone-sized screen. The returned intent is the next activity the
        // shadow recorded after the click.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
            .performScrollToNode(hasText(title))
        compose.onNodeWithText(title).performClick()
        return shadowOf(compose.activity.application).nextStartedActivity
    }

    @Test
    fun languageRowOpensTheSystemLanguageSettings() {
        assertEquals(
            "com.android.settings.Settings\$LanguageAndInputSettingsActivity",
            tapProfileRow("Language").component?.className
        )
    }

    @Test
    fun hubRowsOpenTheirLinks() {
        assertEquals("https://company.example/privacy", tapProfileRow("Privacy policy").dataString)
    }

    @Test
    fun resolutionScreensSaveTheChoiceAndAskANewUserToSubscribeAbove480p() {
        compose.onNodeWithText("Profile").performClick()
        compose.waitForText("Download resolution")
        compose.onNodeWithText("Download resolution").performClick()
        compose.waitForText("360p")
        compose.onNodeWithText("360p").performClick()
        // Each screen saves to its own table: download 360p reads as medium in downloadquality,
        // and player 144p reads as tiny in player_quality.
        compose.waitUntil(10_000) { compose.activity.queryAppDatabase("SELECT quality FROM downloadquality") == "medium" }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("Player resolution")
        compose.onNodeWithText("Player resolution").performClick()
        compose.waitForText("144p")
        compose.onNodeWithText("144p").performClick()
        compose.waitUntil(10_000) { compose.activity.queryAppDatabase("SELECT quality FROM player_quality") == "tiny" }
        compose.onNodeWithText("HD").performClick()
        compose.waitForText("Premium")
        assertEquals("tiny", compose.activity.queryAppDatabase("SELECT quality FROM player_quality"))
    }

    @Test
    fun signInStoresTheUserAndSignOutRemovesIt() {
        compose.signInSubscriber(compose.activity)
        compose.onNodeWithText("Test User").assertExists()
        // One concatenated query checks the email, the subscription flag and the token of the user
        // row together.
        assertEquals("test.user@example.com|1|test-account-id-token", compose.activity.queryAppDatabase("SELECT email || '|' || isSubscription || '|' || token FROM user"))
        compose.clickIconBeside("Test User")
        compose.onNodeWithText("Manage subscription").performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(compose.activity.application).nextStartedActivity.dataString)
        compose.clickIconBeside("Test User")
        compose.onNodeWithText("Sign out").performClick()
        compose.waitForText("Guest")
        assertNull(compose.activity.queryAppDatabase("SELECT email FROM user"))
    }

    @Test
    fun subscribeShowsTheStorePriceAndOnlyAPaidPurchaseSubscribes() {
        // The member server is reset so the user starts unsubscribed. The loop runs twice: first
        // with a null purchase token, after which "Not subscribed" must still show, then with
        // paid-token. markPaid runs after each click and names paid-token and the user's email;
        // only after the second round must the thanks screen and a stored isSubscription of 1
        // follow.
        StandIns.servers.member.reset()
        compose.signIn(compose.activity)
        val subscribe = "Subscribe for US$4.99 a month"
        listOf<String?>(null, "paid-token").forEach { token ->
            BillingClient.nextPurchaseToken = token
            compose.waitForText("Not subscribed")
            compose.onNode(hasText("Not subscribed") and hasClickAction()).performClick()
            compose.waitForText(subscribe)
            compose.onNodeWithText(subscribe).performClick()
            compose.waitForIdle()
            StandIns.servers.member.markPaid("paid-token", "test.user@example.com")
        }
        compose.waitForText("Thank you!")
        compose.onNodeWithText("Continue").performClick()
        compose.waitForText("Subscribed")
        assertEquals("1", compose.activity.queryAppDatabase("SELECT isSubscription FROM user"))
    }
}
