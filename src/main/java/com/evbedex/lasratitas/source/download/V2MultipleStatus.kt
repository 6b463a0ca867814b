/*
 * Turns per-part download states and progress records into one status per video. Each state record
 * is keyed by its full uniqueId, with progress 100 for DONE and 0 otherwise. Progress records then
 * overwrite progress on entries with the same uniqueId, and progress records with no state record
 * are dropped. The ids are then cut at the last dash, and parts of one video are folded together.
 */
package com.evbedex.lasratitas.source.download

import com.evbedex.lasratitas.domain.data.entity.download.V2DownloadedStatus
import com.evbedex.lasratitas.domain.extension.DownloadStatus
import com.evbedex.lasratitas.domain.extension.toDownloadStatus
import github.luthfipun.ck_downloader_core.core.CkDownloadModelProgress
import github.luthfipun.ck_downloader_core.core.CkDownloadModelState
import github.luthfipun.ck_downloader_core.util.CkDownloadState

/**
 * Merges all entries whose ids share the text before the last "-" into one status per video id.
 */
internal fun mergeV2MultipleStatus(
    statusStates: List<CkDownloadModelState>,
    progressStates: List<CkDownloadModelProgress>
): List<V2DownloadedStatus> {
    // Keyed by full uniqueId, so a repeated uniqueId in statusStates keeps only its last record.
    val resultMap = mutableMapOf<String, V2DownloadedStatus>()

    statusStates.forEach { stateEntity ->
        val videoId = stateEntity.uniqueId
        // valueOf throws IllegalArgumentException if state is not a CkDownloadState name.
        val state = CkDownloadState.valueOf(stateEntity.state).toDownloadStatus()
        // Only running parts report progress: a finished part counts as whole.
        resultMap[videoId] = V2DownloadedStatus(
            videoId = videoId,
            progress = if (state == DownloadStatus.DONE) 100 else 0,
            state = state
        )
    }

    progressStates.forEach { progressEntity ->
        val id = progressEntity.uniqueId
        if (resultMap[id] != null) {
            val currentStatus = resultMap[id]
            currentStatus?.copy(progress = progressEntity.progress)?.let {
                resultMap[id] = it
            }
        }
    }

    // Values keep the insertion order of statusStates, because mutableMapOf gives a LinkedHashMap,
    // and that order decides the fold results below.
    return resultMap.values
        .toList()
        .asSequence()
        .map {
            val videoId = it.videoId
            it.copy(videoId = videoId.substringBeforeLast("-", videoId))
        }
        .fold(mutableMapOf<String, V2DownloadedStatus>()) { accMap, currentStatus ->
            val videoId = currentStatus.videoId
            val existingStatus = accMap[videoId]

            if (existingStatus != null) {
                // FAILED wins over all other states, and DOWNLOADING wins over the rest; otherwise
                // the state seen first stands, so DONE followed by any other state stays DONE.
                val newState = when {
                    currentStatus.state == DownloadStatus.FAILED || existingStatus.state == DownloadStatus.FAILED ->
                        DownloadStatus.FAILED

                    currentStatus.state == DownloadStatus.DOWNLOADING || existingStatus.state == DownloadStatus.DOWNLOADING ->
                        DownloadStatus.DOWNLOADING

                    else -> existingStatus.state
                }

                // Progress is the mean of the two parts: parts at 40 and 60 give 50.
                val newProgress = (currentStatus.progress + existingStatus.progress) / 2
                // With three or more parts this is a running pairwise average, so parts at 30, 60
                // and 90 give (60+30)/2 = 45, then (90+45)/2 = 67 after integer division.
                accMap[videoId] = existingStatus.copy(
                    progress = newProgress,
                    state = newState
                )
            } else {
                accMap[videoId] = currentStatus
            }
            accMap
        }
        .let { ArrayList<V2DownloadedStatus>(it.values) }
}
