/*
 * Drives MainActivity through the compose rule and helpers of JobTest. Each test waits for texts
 * to appear before acting, since data arrives asynchronously; waitUntil polls for at most 10 s.
 * Tests then check the app database, ad state, the Robolectric connectivity shadow or the view
 * tree. The ad tests begin with startAgainWithTheStoredStartUpConfig.
 */
package com.evbedex.lasratitas.presenter

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.gms.ads.AdView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertWidthIsAtLeast
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import com.evbedex.lasratitas.domain.extension.AdStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The browse jobs from MainActivity against the stand-in servers. */
class BrowseJobsTest : JobTest() {

    @Test
    fun startUpStoresTheConfigOfStart() {
        compose.waitForText("Popular")
        // Polls until the app table holds exactly one row, then reads the stored banner unit.
        // queryAppDatabase returns text, so the count is compared as "1".
        compose.waitUntil(10_000) { compose.activity.queryAppDatabase("SELECT COUNT(*) FROM app") == "1" }
        assertEquals("standin-banner", compose.activity.queryAppDatabase("SELECT banner FROM admob"))
    }

    @Test
    fun networkBannerFollowsTheConnection() {
        compose.waitForText("You are online")
        val manager = compose.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Every registered network callback is told the active network was lost. activeNetwork
        // must be non-null here, or !! throws.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        compose.waitForText("You are offline")
    }

    @Test
    fun homeListsTheSliderPopularAndLatestVideos() {
        compose.waitForText("Small balcony gardens")
        // Horizontal scroll ranges pick out the carousels. The vertical list is scrolled down and
        // back to Popular before the second carousel's first child is tapped.
        val grids = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange), useUnmergedTree = true)
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
            .performScrollToNode(hasText("Choosing binoculars"))
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
            .performScrollToNode(hasText("Popular"))
        grids[1].onChildren()[0].performClick()
        compose.waitForText("Vegetable soup")
    }

    @Test
    fun homeShowsANativeAdCardFromTheStoredStartUpConfig() {
        startAgainWithTheStoredStartUpConfig()
        compose.waitForText("Popular")
        compose.waitUntil(10_000) {
            // Each poll scrolls the first vertical list to index 8 and then looks for an unmerged
            // node with the text Ad, repeating until one exists.
            compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))[0]
                .performScrollToIndex(8)
            compose.onAllNodes(hasText("Ad"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun theAppOpenAdOfTheStoredStartUpConfigShowsWhenTheAppComesToTheForeground() {
        startAgainWithTheStoredStartUpConfig()
        // Reads the open ad status from the activity's view model on each call; it is null when
        // there is no ad state.
        val openAd = { compose.activity.getViewModel().openAdStateFlow.value?.status }
        compose.waitUntil(10_000) { openAd() == AdStatus.LOADED || openAd() == AdStatus.VIEWED }
        // Going down to CREATED and back to RESUMED takes the activity through stop and start,
        // bringing the app back to the foreground.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.waitUntil(10_000) { openAd() == AdStatus.VIEWED }
    }

    @Test
    fun searchFindsAVideoAndOpensItsDetail() {
        compose.waitForText("Popular")
        // The search field is the node with a set-text action, and onNode needs exactly one match.
        // Tap, type, then the IME action submits.
        compose.onNode(hasSetTextAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("knife")
        compose.onNode(hasSetTextAction()).performImeAction()
        compose.waitForText("Knife skills")
        compose.onNodeWithText("Knife skills").performClick()
        compose.waitForText("Related videos")
        // Fails if the Play button is laid out narrower than 20 dp.
        compose.onNodeWithText("Play", useUnmergedTree = true).assertWidthIsAtLeast(20.dp)
        compose.waitForText("Fresh bread at home")
    }

    @Test
    fun exploreOpensAChannelThatPagesInOrder() {
        compose.onNodeWithText("Explore").performClick()
        compose.waitForText("Garden Club")
        compose.onNodeWithText("Garden Club").performClick()
        compose.waitForText("Planting tomatoes")
        val list = compose.onNode(hasScrollAction())
        listOf("Small balcony gardens" to "Repotting a fern", "Climbing beans" to "End of season tidy-up").forEach { (first, next) ->
            // The next page comes while the list nears its end, so scroll until it has arrived.
            compose.waitUntil(10_000) { runCatching { list.performScrollToNode(hasText(next)) }.isSuccess }
            // Compares y positions in the root: the earlier title must sit above the later one,
            // which shows the pages were appended in order.
            val top = { title: String -> compose.onNodeWithText(title).fetchSemanticsNode().positionInRoot.y }
            assertEquals(true, top(first) < top(next))
        }
    }

    @Test
    fun likeAddsAndRemovesTheFavoriteWithItsBadge() {
        compose.waitForText("Fresh bread at home")
        compose.onAllNodesWithText("Fresh bread at home")[0].performClick()
        // The stored like state is read as the screen opens: a tap before it arrives is undone by it,
        // so Like is tapped again while it shows.
        compose.waitUntil(10_000) {
            if (compose.onAllNodesWithText("Like").fetchSemanticsNodes().isNotEmpty()) compose.onNodeWithText("Like").performClick()
            compose.onAllNodesWithText("Liked").fetchSemanticsNodes().isNotEmpty()
        }
        // Back is dispatched on the UI thread, where the dispatcher and the UI it drives run; the
        // next wait is for the favorites count of 1.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForText("1")
        compose.onNodeWithText("Favorites").performClick()
        compose.waitForText("Fresh bread at home")
        compose.onNodeWithText("Fresh bread at home").performClick()
        compose.waitForText("Liked")
        compose.onNodeWithText("Liked").performClick()
        compose.waitForText("Like")
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // After the unlike the favorites list is empty and shows its empty text.
        compose.waitForText("No favorite videos yet.")
    }

    @Test
    fun channelDetailShowsTheBannerAdOfTheStoredStartUpConfigAndNoneToASubscriber() {
        startAgainWithTheStoredStartUpConfig()
        fun openChannel() {
            compose.onNodeWithText("Explore").performClick()
            compose.waitForText("Garden Club")
            compose.onNodeWithText("Garden Club").performClick()
            compose.waitForText("Planting tomatoes")
        }
        openChannel()
        // Walks the view tree recursively and collects every AdView at any depth.
        fun View.banners(): List<AdView> = if (this is AdView) listOf(this)
            else (this as? ViewGroup)?.children?.flatMap { it.banners() }?.toList().orEmpty()
        compose.waitUntil(10_000) { compose.activity.window.decorView.banners().any { it.isShown } }
        assertEquals("standin-banner", compose.activity.window.decorView.banners().first { it.isShown }.adUnitId)
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        // After signing in as a subscriber, the channel is opened again and no banner may be
        // shown; this check runs once, without polling.
        compose.signInSubscriber(compose.activity)
        openChannel()
        assertTrue(compose.activity.window.decorView.banners().none { it.isShown })
    }
}
