/*
 * Appends text lines to a per-day log file in the app cache directory, deletes cache .txt files
 * outside the last seven days on a background thread, creates empty timestamped JPEG files under
 * the public Documents directory, and exposes the app's storage paths. Logging and pruning share
 * the log_<yyyy-MM-dd>.txt naming and do nothing when CommonApp.getAppContext() is null.
 */
package com.lib.common.util

import android.content.Context
import android.os.Environment
import com.lib.common.CommonApp
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter

class FileUtil {
    companion object {
        private const val TAG = "FileUtil"
        private const val imgPath = "/HiRobot/img/"
        /**
         * Default switch for the one-argument saveLog; while it is false that overload writes
         * nothing.
         */
        private var isSaveLog = false
        private const val logPath = "/HiRobot/log/"
        fun saveLog(content: String) {
            saveLog(content, isSaveLog)
        }

        fun saveLog(content: String, isSaveLog: Boolean) {
            if (!isSaveLog) {
                return
            }
            val context: Context = CommonApp.getAppContext() ?: return
            val filePath = getCacheDir(context) + "/log_" + TimeUtils.getCurrentTime("yyyy-MM-dd") + ".txt"
            var writer: BufferedWriter? = null
            try {
                // The true flag opens the file in append mode, so each call adds one line after
                // earlier ones instead of replacing the file.
                writer = BufferedWriter(
                    OutputStreamWriter(
                        FileOutputStream(
                            filePath, true
                        )
                    )
                )
                writer.write(content + "\n")
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closing flushes the buffer; any write failure is only printed, so callers get no
                // signal.
                writer?.close()
            }
        }

        /**
         * 删除缓存目录中不属于最近七天的日志文件
         */
        @JvmStatic
        fun deleteLog() {
            // A new thread per call keeps listing and deleting off the caller's thread; failures
            // are only logged.
            Thread {
                try {
                    val context: Context = CommonApp.getAppContext() ?: return@Thread
                    val dirName = getCacheDir(context)
                    val dir = File(dirName)
                    if (dir.isDirectory) {
                        val files = dir.listFiles()
                        val sb = StringBuilder()
                        val currentTimMillis = System.currentTimeMillis()
                        var i = 0
                        // Builds one string joining the file names for today and the six days
                        // before it, each found by subtracting i whole days from now.
                        while (i < 7) {
                            val date = TimeUtils.getCurrentTime(
                                currentTimMillis - i * TimeUtils.TIME_ONE_DAY,
                                "yyyy-MM-dd"
                            )
                            sb.append("log_" + date + ".txt")
                            i++
                        }
                        val fileNameArray = sb.toString()
                        LogUtil.i(TAG, "deleteLog fileNameArray:$fileNameArray")
                        // If listFiles returns null, iterating it throws inside the try and ends
                        // in the error log.
                        for (file in files) {
                            if (!file.exists() || !file.isFile) {
                                continue
                            }
                            val fileName = file.name
                            // Only .txt files whose name appears in the joined string survive;
                            // every other .txt file in the cache directory is deleted.
                            if (fileName.endsWith(".txt") && !fileNameArray.contains(fileName)) {
                                LogUtil.i(TAG, "deleteLog file.delete:$fileName")
                                file.delete()
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "deleteLog err:" + e.message)
                }
            }.start()
        }

        @JvmStatic
        fun createImageFile(): File {
            val storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS + imgPath
            )
            // A plain file occupying the directory path is removed so mkdirs can create the
            // folder.
            if (!storageDir.exists()) {
                storageDir.mkdirs()
            } else {
                if (!storageDir.isDirectory()) {
                    storageDir.delete()
                    storageDir.mkdirs()
                }
            }
            val image = File(storageDir.absoluteFile.toString() + "/" + TimeUtils.getCurrentTime() + ".jpg")
            if (!image.exists()) {
                try {
                    image.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Returned even when createNewFile failed, so the file may not exist on disk.
            return image
        }

        @JvmStatic
        fun getFilesDir(context: Context): String {
            return context.filesDir.absolutePath
        }

        @JvmStatic
        fun getCacheDir(context: Context): String {
            return context.cacheDir.absolutePath
        }

        @JvmStatic
        fun getDataDir(context: Context): String {
            return context.dataDir.absolutePath
        }

        @JvmStatic
        fun existSDCard(): Boolean {
            // Only a mounted read-write state counts; read-only media returns false.
            return Environment.getExternalStorageState() ==
                    Environment.MEDIA_MOUNTED
        }
    }
}
