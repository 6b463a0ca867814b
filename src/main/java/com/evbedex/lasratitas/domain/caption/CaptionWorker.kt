/*
 * Runs as a background WorkManager job that turns one stored caption download record into a WebVTT
 * file in internal storage. doWork reads the record id from the input data, loads the record,
 * fetches caption items from the repository and builds the file text in memory before writing it.
 * On success it saves the file's absolute path back onto the same record. When the record, its uri
 * or the fetched data is missing, returnWhileFailure deletes the record and reports failure. The
 * DAO calls and the file write run on the IO dispatcher.
 */
package com.evbedex.lasratitas.domain.caption

import android.content.Context

import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.evbedex.lasratitas.domain.data.dao.DownloadCaptionDao
import com.evbedex.lasratitas.domain.data.entity.caption.CaptionData
import com.evbedex.lasratitas.domain.internalFile.InternalFileSystem
import com.evbedex.lasratitas.source.caption.CaptionRepository
import com.evbedex.lasratitas.domain.util.formatVttTime
import com.evbedex.lasratitas.domain.util.sanitize

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.toList

@HiltWorker
class CaptionWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val captionRepository: CaptionRepository,
    private val downloadCaptionDao: DownloadCaptionDao,
    private val internalFileSystem: InternalFileSystem,
) : CoroutineWorker(context, params) {

    companion object {
        const val CAPTION_ID = "CAPTION_ID"
    }

    override suspend fun doWork(): Result {
        // A missing key, or a value stored under another type such as Int, fails the safe cast and
        // falls to -1, which the check below rejects.
        val id = inputData.keyValueMap[CAPTION_ID] as? Long ?: -1
        if (id < 0) {
            return Result.failure()
        }
        return withContext(Dispatchers.IO) {
            val downloadCaption = downloadCaptionDao.getById(id)
                ?: return@withContext returnWhileFailure(id)
            val captionUrl = downloadCaption.uri
                ?: return@withContext returnWhileFailure(id)

            val captionData = getCaptionDataFromService(captionUrl)
                ?: return@withContext returnWhileFailure(id)

            val captions = StringBuilder()
            captions.append("WEBVTT")
            // The header must be followed by a blank line before the first cue, hence two line
            // breaks.
            captions.appendLine().appendLine()
            // Items lacking a start, duration or text are dropped rather than written as empty
            // cues.
            captionData.itemList
                .filter {
                    it.start.isNotEmpty()
                }.filter {
                    it.duration.isNotEmpty()
                }.filter {
                    it.text.isNotEmpty()
                }.forEach {
                    val start = it.start.toDouble()
                    // This holds the cue end time, not the length: a start of 1.5 with a duration
                    // of 2 gives 3.5.
                    val duration = start + it.duration.toDouble()
                    captions.append("${start.formatVttTime()} --> ${duration.formatVttTime()}")
                        .appendLine()
                    // Each cue ends with a blank line that separates it from the next.
                    captions.append(it.text.sanitize()).appendLine().appendLine()
                }

            val downloadCaptionSaved = downloadCaption.toDownloadCaption()
            val fileName =
                "${downloadCaptionSaved.id}-${downloadCaptionSaved.caption.fileNameSuffix()}.vtt"
            val folderId = downloadCaptionSaved.ids
            // Files are grouped in a folder under filesDir named by the record's ids value, and
            // the folder is created on first use.
            val file = File(internalFileSystem.application.filesDir, folderId)
            if (!file.exists()) {
                file.mkdirs()
            }
            FileOutputStream(File(file, fileName)).use {
                it.write(captions.toString().toByteArray())
            }

            // The stored absolute path lets later readers of the record find the written file.
            downloadCaptionDao.update(
                downloadCaption.copy(
                    path = "${file.absolutePath}/$fileName"
                )
            )

            Result.success()
        }
    }

    private suspend fun getCaptionDataFromService(captionUrl: String): CaptionData? {
        return try {
            // Collects the whole flow and keeps only its first emission, so an empty flow or any
            // thrown exception yields null.
            captionRepository.getCaptionData(captionUrl).toList().firstOrNull()
        } catch (e: Exception) {
            null
        }
    }

    private suspend fun returnWhileFailure(id: Long): Result {
        // Removes the record so that a failed download does not stay in the table.
        downloadCaptionDao.deleteById(id)
        return Result.failure()
    }

}
