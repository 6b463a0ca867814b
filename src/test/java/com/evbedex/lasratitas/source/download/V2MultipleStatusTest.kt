/*
 * Checks that mergeV2MultipleStatus groups downloader rows by the id before their -video or -audio
 * suffix, giving one entry per video with the parts' progress averaged.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.extension.DownloadStatus
import github.luthfipun.ck_downloader_core.core.CkDownloadModelProgress
import github.luthfipun.ck_downloader_core.core.CkDownloadModelState
import org.junit.Assert.assertEquals
import org.junit.Test

class V2MultipleStatusTest {

    /** Only running parts report progress, as the downloader's progress flow holds the downloading rows alone. */
    @Test
    fun theVideoAndAudioPartsMergeIntoOneProgressOfTheWholeVideo() {
        val merged = mergeV2MultipleStatus(
            listOf(
                CkDownloadModelState("lr-00000011-video", "STATE_DOWNLOADING"),
                CkDownloadModelState("lr-00000011-audio", "STATE_DOWNLOADING"),
                CkDownloadModelState("lr000000023-video", "STATE_DONE"),
                CkDownloadModelState("lr000000023-audio", "STATE_DOWNLOADING")
            ),
            listOf(
                CkDownloadModelProgress("lr-00000011-video", 60),
                CkDownloadModelProgress("lr-00000011-audio", 80),
                CkDownloadModelProgress("lr000000023-audio", 50)
            )
        )
        // The worked numbers: 60 and 80 average to 70. The finished video part of lr000000023 has
        // no progress row, yet the expected 75 means it counts as 100: (100 + 50) / 2 = 75. One
        // running part keeps that whole video DOWNLOADING.
        assertEquals(
            listOf(Triple("lr-00000011", DownloadStatus.DOWNLOADING, 70), Triple("lr000000023", DownloadStatus.DOWNLOADING, 75)),
            merged.map { Triple(it.videoId, it.state, it.progress) }
        )
    }
}
