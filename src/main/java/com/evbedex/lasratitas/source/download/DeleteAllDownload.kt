/*
 * Removes every tracked download, empties the download table, then deletes captions.
 */
package com.evbedex.lasratitas.source.download

suspend fun DownloadRepositoryImpl.deleteAllDownload() {
    downloadTracker.removeAllDownloads()
    appDatabase.getDownloadDao().deleteAll()
    deleteAllCaption()
}
