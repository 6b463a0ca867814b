/*
 * Drives the download flow of MainActivity through Compose UI actions and checks the results in
 * the app's database, in the downloader's ck_downloader.db and in the offline files directory.
 * Robolectric runs no services and reports no usable network by itself, so a rule clears
 * WorkManager's static instances before each test and a @Before marks the active network as
 * validated. The test then plays the host: startRequestedServices creates each requested service
 * once and feeds it its intents, and stopServices destroys them all after each test. Each test
 * signs in and downloads through downloadAsSubscriber, which polls with waitWithServices until
 * "Downloaded" shows. The failure cases truncate or delete the video file and rewrite its row in
 * ck_download before the app tries again.
 */
package com.evbedex.lasratitas.presenter

import android.app.Service
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import androidx.work.impl.WorkManagerImpl
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The download jobs from MainActivity against the stand-in video site, for a subscriber made by the member stand-in. */
class DownloadJobsTest : JobTest() {

    /** WorkManager keeps its instance in a static field that outlives each test's application: it starts anew with the app. */
    @get:Rule(order = 0)
    val newWorkManager = object : ExternalResource() {
        // Order 0 puts this ahead of the compose rule in JobTest, which has order 1 and launches
        // MainActivity, so both fields are already null when the app first asks WorkManager for
        // its instance. Reflection is needed because the fields are private statics.
        override fun before() = listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    /** The host's network is validated, as WorkManager's network constraint asks on Android 8+. */
    @Before
    fun validateNetwork() {
        // Both INTERNET and VALIDATED are added, and the capabilities are attached to whichever
        // network the shadow reports as active, so a query of that network's capabilities reports
        // both.
        val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Goes through the Home tab first, so the title list shows whatever screen was open before.
     * The first node with the title is clicked in case more than one matches, and "Related videos"
     * marks that the detail screen has loaded.
     */
    private fun openDetail(title: String) {
        compose.onNodeWithText("Home").performClick()
        compose.waitForText(title)
        compose.onAllNodesWithText(title)[0].performClick()
        compose.waitForText("Related videos")
    }

    /**
     * Keyed by service class name, so each service is built and created once per test and later
     * intents reuse its controller; JUnit makes a new test instance for each test, so the map
     * starts empty every time.
     */
    private val services = mutableMapOf<String, ServiceController<Service>>()

    /**
     * Robolectric starts no service by itself: the test, as the host, starts each service the app asks for
     * once and hands it every intent sent to it.
     */
    private fun startRequestedServices() {
        while (true) {
            // Drains the queue of started-service intents that the shadow application recorded.
            // The loop ends when nextStartedService returns null, so one call handles every intent
            // sent since the last call, including any that a service queues from its own
            // onStartCommand here.
            val intent = shadowOf(compose.activity.application).nextStartedService ?: break
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            val service = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
            service.get().onStartCommand(intent, 0, 1)
        }
    }

    /**
     * Runs after every test, so services created in one test do not stay alive into the next.
     */
    @After
    fun stopServices() = services.values.forEach { it.destroy() }

    /** Waits until the text shows, starting the services the app asks for meanwhile. */
    private fun waitWithServices(text: String) = compose.waitUntil(20_000) {
        // Services are started inside the poll because the app's download work runs in them here;
        // without this the text would not show and the wait would fail after 20 seconds.
        startRequestedServices()
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /** The user that the member stand-in's test call subscribes signs in and downloads each video from its detail screen. */
    private fun downloadAsSubscriber(vararg titles: String) {
        // Signs in once. For each title after the first it goes back from the previous detail
        // screen before opening the next, and each download must show "Downloaded" before the next
        // starts, so downloads run one at a time.
        compose.signInSubscriber(compose.activity)
        titles.forEach { title ->
            if (title != titles.first()) compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            openDetail(title)
            compose.onNodeWithText("Download").performClick()
            waitWithServices("Downloaded")
        }
    }

    /** The downloader's row of the video part reads as failed half way, as after a broken connection. */
    private fun failVideoPart() =
        SQLiteDatabase.openDatabase(compose.activity.getDatabasePath("ck_downloader.db").path, null, SQLiteDatabase.OPEN_READWRITE).use {
            // Only the video part of lr000000023 is set to STATE_ERROR at progress 50; the audio
            // part's row keeps its state, so a resume or retry has just this one part to fetch.
            it.execSQL("UPDATE ck_download SET state = 'STATE_ERROR', progress = 50 WHERE unique_id = 'lr000000023-video'")
        }

    /**
     * A getter, so it reads compose.activity's filesDir on each use and follows a recreated
     * activity.
     */
    private val offline get() = File(compose.activity.filesDir, "offline")

    @Test
    fun aSubscriberDownloadsAVideoWithItsCaptions() {
        downloadAsSubscriber("Fresh bread at home")
        assertEquals("Fresh bread at home", compose.activity.queryAppDatabase("SELECT title FROM download"))
        // One download leaves two files, an audio part and a video part named after the same id;
        // sorting makes the check independent of directory order.
        assertEquals(listOf("lr000000023-audio", "lr000000023-video"), offline.list()!!.sorted())
        // Captions are polled on their own because they may finish after "Downloaded" shows: both
        // caption rows must have a non-empty path before the Spanish file is read.
        compose.waitUntil(20_000) { compose.activity.queryAppDatabase("SELECT count(*) FROM caption WHERE path != ''") == "2" }
        val vtt = File(compose.activity.queryAppDatabase("SELECT path FROM caption WHERE languageCode = 'es'")!!)
        assertTrue(vtt.readText().startsWith("WEBVTT"))
    }

    @Test
    fun aNewUserIsAskedToSubscribeBeforeDownloading() {
        // There is no sign-in here, so the user is new: the Premium screen shows instead and no
        // download row is written.
        openDetail("Fresh bread at home")
        compose.onNodeWithText("Download").performClick()
        compose.waitForText("Premium")
        assertNull(compose.activity.queryAppDatabase("SELECT title FROM download"))
    }

    @Test
    fun theOfflineListPlaysEachOfTwoDownloadsWithoutTheVideoSiteAndDeletesOne() {
        // Playing the offline files needs decoders, which are registered before any download
        // starts.
        addPassThroughDecoders()
        downloadAsSubscriber("Fresh bread at home", "Small balcony gardens")
        compose.onNodeWithText("Downloaded").performClick()
        // Each title maps to the id whose video file the player must be reading, for example
        // lr000000023 to offline/lr000000023-video. A title counts as played only when the player
        // is READY on that exact file URI.
        mapOf("Fresh bread at home" to "lr000000023", "Small balcony gardens" to "lr-00000011").forEach { (title, ids) ->
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(title) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText(title) and hasClickAction()).performClick()
            compose.waitUntil(10_000) {
                // runCatching turns a missing player, media item or local configuration into
                // false, so the poll keeps waiting instead of failing.
                runCatching { compose.activity.player().run { playbackState == Player.STATE_READY && currentMediaItem!!.localConfiguration!!.uri == Uri.fromFile(File(offline, "$ids-video")) } }
                    .getOrDefault(false)
            }
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText("Offline videos")
        }
        compose.waitForText("Fresh bread at home")
        // Deleting the first download must leave only the second title in the download table, drop
        // all captions with its id and remove every file whose name starts with that id.
        compose.clickIconBeside("Fresh bread at home")
        compose.onNodeWithText("BORRAR").performClick()
        compose.waitUntil(10_000) { compose.activity.queryAppDatabase("SELECT group_concat(title) FROM download") == "Small balcony gardens" }
        assertEquals("0", compose.activity.queryAppDatabase("SELECT count(*) FROM caption WHERE ids = 'lr000000023'"))
        assertEquals(emptyList<String>(), offline.list()!!.filter { it.startsWith("lr000000023") })
    }

    @Test
    fun deleteAllEmptiesTheOfflineList() {
        downloadAsSubscriber("Fresh bread at home")
        compose.onNodeWithText("Downloaded").performClick()
        compose.waitForText("Fresh bread at home")
        // The icon beside the "Offline videos" heading gives the delete-all action.
        compose.clickIconBeside("Offline videos")
        compose.onNodeWithText("BORRAR TODO").performClick()
        compose.waitForText("No downloaded videos.")
        assertEquals("0", compose.activity.queryAppDatabase("SELECT count(*) FROM download"))
        // orEmpty lets the check pass both when the offline directory is empty and when it no
        // longer exists.
        assertEquals(emptyList<String>(), offline.list().orEmpty().toList())
    }

    @Test
    fun aFailedDownloadResumesFromWhereItsFileStoppedAtTheNextStart() {
        // Cuts the finished video file to half its length, for example 1000 bytes to 500, and
        // marks its row as failed. MainActivity is then launched again, the poll ends once the
        // file is back to its original length, and the content must then match the first download
        // byte for byte.
        downloadAsSubscriber("Fresh bread at home")
        val video = File(offline, "lr000000023-video")
        val whole = video.readBytes()
        video.writeBytes(whole.copyOf(whole.size / 2))
        failVideoPart()
        // use closes the second scenario when the block ends; services are started inside the poll
        // because the restarted download runs in them.
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) {
                startRequestedServices()
                video.length() == whole.size.toLong()
            }
        }
        assertTrue(whole.contentEquals(video.readBytes()))
    }

    @Test
    fun aTapOnAFailedDownloadInTheOfflineListDownloadsItAgain() {
        downloadAsSubscriber("Fresh bread at home")
        // Deleting the file and failing its row leaves a failed entry in the offline list, and
        // tapping that entry must start the download again.
        File(offline, "lr000000023-video").delete()
        failVideoPart()
        compose.onNodeWithText("Downloaded").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Fresh bread at home") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Fresh bread at home") and hasClickAction()).performClick()
        compose.waitUntil(20_000) {
            startRequestedServices()
            // generateSequence reads the cursor to its end, and all() checks every state only once
            // the count is exactly 2, so an extra or missing row keeps the wait going. The title
            // must then show up again in the app's download table.
            File(offline, "lr000000023-video").exists() && SQLiteDatabase.openDatabase(compose.activity.getDatabasePath("ck_downloader.db").path, null, SQLiteDatabase.OPEN_READONLY)
                .use { it.rawQuery("SELECT state FROM ck_download", null).use { c -> c.count == 2 && generateSequence { if (c.moveToNext()) c.getString(0) else null }.all { state -> state == "STATE_DONE" } } }
        }
        compose.waitUntil(10_000) { compose.activity.queryAppDatabase("SELECT title FROM download") == "Fresh bread at home" }
    }

    @Test
    fun theDownloadNotificationsDeepLinkOpensTheOfflineList() {
        // An explicit intent to MainActivity with the VIEW action and the app's offline_video URI,
        // as a tap on the notification would send; the launch must land on the offline list.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("apps://com.evbedex.lasratitas/offline_video"), compose.activity, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            compose.waitForText("Offline videos")
        }
    }
}
