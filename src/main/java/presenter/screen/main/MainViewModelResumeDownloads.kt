package com.evbedex.lasratitas.presenter.screen.main

internal suspend fun MainViewModel.resumeAllPendingDownload() {
    // Only clears downloads through the repository; no download is restarted here.
    downloadRepository.v2ResumeAllDownload()
}
