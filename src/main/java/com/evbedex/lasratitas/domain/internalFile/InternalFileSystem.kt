package com.evbedex.lasratitas.domain.internalFile

import android.app.Application
import android.content.Context
import java.io.File
import java.io.IOException

class InternalFileSystem(val application: Application) {
    @Throws(IOException::class)
    fun writeFile(fileName: String, fileData: String) {
        val file = application.openFileOutput(fileName, Context.MODE_PRIVATE)
        file.use {
            it.write(fileData.toByteArray())
        }
    }

    companion object {
        fun deleteFiles(filePaths: ArrayList<String>) {
            filePaths.forEach {
                File(it).delete()
            }
        }
    }
}
