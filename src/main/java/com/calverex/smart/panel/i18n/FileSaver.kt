/*
 * Writes a byte array to a path, creating missing parent directories, and reports the outcome as a
 * Boolean.
 */
package com.calverex.smart.panel.i18n

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

object FileSaver {
    /**
     * write bytes
     */
    fun writeBytes(byteArray: ByteArray, fileName: String): Boolean {
        var bufferedOutputStream: BufferedOutputStream? = null
        var out: FileOutputStream? = null
        return try {
            val file = File(fileName)
            // Parent directories are created only when the file is missing; FileOutputStream then
            // creates the file, or truncates it if it exists.
            if (!file.exists()) {
                file.parentFile.mkdirs()
            }
            out = FileOutputStream(file)
            bufferedOutputStream = BufferedOutputStream(out)
            bufferedOutputStream.write(byteArray)
            true
        } catch (e: Exception) {
            // Any exception while opening or writing becomes false instead of reaching the caller.
            false
        } finally {
            // The buffered stream is closed first so its buffer flushes into out before out itself
            // is closed.
            bufferedOutputStream?.close()
            out?.close()
        }
    }
}
