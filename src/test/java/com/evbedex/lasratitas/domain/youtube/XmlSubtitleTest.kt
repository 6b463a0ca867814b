/*
 * Checks that XmlSubtitle turns a timed-text document, read through an ExoPlayer data source
 * stream, into a WebVTT file on internal storage that carries the given language.
 */
package com.evbedex.lasratitas.domain.youtube

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The timed-text XML of the video site becomes a WebVTT file that ExoPlayer reads. */
@RunWith(RobolectricTestRunner::class)
class XmlSubtitleTest {

    @Test
    fun cuesGetWebVttTimesAndElementsWithoutTimesAreDropped() {
        // Worked times: start 1.5 with dur 2.25 ends at 3.75, giving 00:00:01.500 -->
        // 00:00:03.750. Start 61 is 00:01:01.000 and ends at 61.5. The element with no start is
        // dropped, so only two cues remain.
        val xml = """<transcript><text start="1.5" dur="2.25">Hello</text><text dur="1">No start</text>""" +
            """<text start="61" dur="0.5">Later</text></transcript>"""
        val stream = DataSourceInputStream(ByteArrayDataSource(xml.toByteArray()), DataSpec(Uri.EMPTY))
        val fileSystem = InternalFileSystem(ApplicationProvider.getApplicationContext<Application>())
        // The !! makes a null configuration fail the test with NullPointerException.
        val configuration = XmlSubtitle(stream, "en", "English", fileSystem).buildSubtitleConfiguration()!!
        assertEquals("en", configuration.language)
        assertEquals(
            "WEBVTT\n\n00:00:01.500 --> 00:00:03.750\nHello\n\n00:01:01.000 --> 00:01:01.500\nLater\n\n",
            File(configuration.uri.path!!).readText()
        )
    }
}
