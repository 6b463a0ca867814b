/*
 * Reads a caption XML stream with a pull parser and turns each text element into a WebVTT cue. It
 * then writes the result through InternalFileSystem and returns a subtitle configuration that
 * points at the new file. Each call reads the whole stream and creates a new file named from the
 * current time in milliseconds and the language code.
 */
package com.evbedex.lasratitas.domain.youtube

import android.net.Uri
import android.util.Log
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.evbedex.lasratitas.domain.util.formatVttTime
import com.evbedex.lasratitas.domain.util.sanitize
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.util.MimeTypes
import java.io.File
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

// Converts timed-text XML captions into a WebVTT file and exposes it as a subtitle configuration.
internal class XmlSubtitle(private val stream: DataSourceInputStream, private val languageCode: String, private val label: String, private val fileSystem: InternalFileSystem) {
    /**
     * Any exception from parsing, number conversion or writing is logged and leads to null, which
     * the caller drops.
     */
    fun buildSubtitleConfiguration(): MediaItem.SubtitleConfiguration? {
        try {
            val factory = XmlPullParserFactory.newInstance()
            val xpp = factory.newPullParser()
            // Passing null as the encoding leaves it to the parser to work out the encoding from
            // the stream.
            xpp.setInput(stream, null)

            var eventType = xpp.eventType
            val subtitle = StringBuilder()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Example: start="1.5" dur="2.25" gives a cue from 00:00:01.500 to 00:00:03.750.
                // Elements missing start or dur add no cue.
                if (eventType == XmlPullParser.START_TAG && xpp.name == "text") {
                    val start = xpp.getAttributeValue(null, "start")
                    val durationString = xpp.getAttributeValue(null, "dur")
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next() at the bottom of the loop moves past the element.
                    val text = xpp.nextText()
                    if (start != null && durationString != null && text != null) {
                        // A start or dur value that is not numeric throws NumberFormatException,
                        // and that discards the whole file rather than just the one cue.
                        val startString = start.toDouble().formatVttTime()
                        val endString = (start.toDouble() + durationString.toDouble()).formatVttTime()
                        subtitle.append("$startString --> $endString\n")
                        subtitle.append("${text.sanitize()}\n\n")
                    }
                }
                eventType = xpp.next()
            }
            // WebVTT needs the "WEBVTT" header line, followed by a blank line, before the cues.
            val content = "WEBVTT\n\n$subtitle"
            val fileName = "${System.currentTimeMillis()}-$languageCode.vtt"
            fileSystem.writeFile(fileName, content)
            // The URI points at the same file name in filesDir that was passed to writeFile.
            val uri = Uri.fromFile(File(fileSystem.application.filesDir, fileName))
            return MediaItem.SubtitleConfiguration.Builder(uri)
                .setMimeType(MimeTypes.TEXT_VTT)
                .setLabel(label)
                .setLanguage(languageCode)
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .build()
        } catch (e: Exception) {
            Log.e(XmlSubtitle::class.java.name, e.message.toString())
        }
        return null
    }
}
