/*
 * Writes text to app-private internal storage through the application context and deletes files by
 * raw path.
 */
package com.evbedex.lasratitas.domain.internalFile

import android.app.Application
import android.content.Context
import java.io.File
import java.io.IOException
import javax.inject.Inject

class InternalFileSystem @Inject constructor(val application: Application) {
    @Throws(IOException::class)
    fun writeFile(fileName: String, fileData: String) {
        // MODE_PRIVATE truncates an existing file of the same name, so each write replaces its
        // earlier contents.
        val file = application.openFileOutput(fileName, Context.MODE_PRIVATE)
        file.use {
            it.write(fileData.toByteArray())
        }
    }

        fun deleteFiles(filePaths: List<String>) {
            filePaths.forEach {
                File(it).delete()
            }
        }
}
