/*
 * Static helpers for reading text from readers and files, turning a file or content uri into a
 * path, copying streams, writing bytes or streams to files, deleting files by last-modified time
 * and opening content uri streams. readText and readAndClose both read through readChars, and
 * saveBytes and saveStream both write through copyStream, so the buffering and flushing live in
 * those two methods. Several helpers catch failures and return null or false instead of throwing.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Reader
import java.io.StringWriter
import kotlin.jvm.JvmStatic

class IOUtil {

    companion object {

        /**
         * Appends chunks of up to 1024 chars until read returns -1; the reader is left open, so
         * the caller must close it, as readAndClose does.
         */
        fun readChars(reader: Reader): String {
            val buffer = CharArray(1024)
            var length: Int

            val buildString = StringWriter()
            while (reader.read(buffer).also { length = it } != -1) {
                buildString.write(buffer, 0, length)
            }

            return buildString.toString()
        }


        @JvmStatic
        fun readText(path : String) : String? {
            // Any failure, such as a missing file, gives null; surrounding whitespace is trimmed,
            // so a file holding "ab\n" gives "ab".
            return kotlin.runCatching {
                readAndClose(FileReader(path)).trim()
            }.getOrNull()
        }

        fun readAndClose(reader: Reader): String {
            // use closes the reader even when readChars throws.
            return reader.use { readChars(reader) }
        }

        @JvmStatic
        fun fileName(context: Context, uri: Uri) : String?{
            // A file uri gives its path directly, with no query to the content resolver.
            if ("file" == uri.scheme) {
                return uri.path
            }

            val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
            cursor?.run {
                try {
                    if (moveToFirst()) {
                        // The file path column is read by name, as a file uri gives its path; a
                        // cursor without it, an empty cursor or a null cursor gives null.
                        val index = getColumnIndex(MediaStore.MediaColumns.DATA)
                        return if (index >= 0) getString(index) else null
                    }
                } finally {
                    // Closing in finally also runs when the branch above returns early.
                    close()
                }
            }

            return null
        }

        @JvmStatic
        fun copyStream(`in`: InputStream, out: OutputStream) : Int {
            var size = 0
            try {
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val k = `in`.read(buffer)
                    if (k == -1) break
                    size += k
                    out.write(buffer, 0, k)
                }
            } finally {
                // Flushing in finally pushes out bytes already written even when a read or write
                // throws.
                out.flush()
            }
            return size
        }
    }

    class File {
        companion object {

            @JvmStatic
            fun writeBytes(uri: Uri, data: ByteArray?): Boolean {
                var os : OutputStream? = null;
                try {
                    // Only the uri's path is opened, as a local file, and any earlier contents are
                    // overwritten.
                    os = BufferedOutputStream(FileOutputStream(uri.path))
                    os.write(data)
                    os.flush()
                    os.close()
                    return true
                } catch (e: IOException) {
                    e.printStackTrace()
                    return false
                } finally {
                    // This close covers a write or flush that failed before the close in the try
                    // block was reached.
                    if (os != null) {
                        try {
                            os.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            /**
             * 删除过期 File
             * 满足 expired： { lastEditTime -> Boolean} 的接收器则真正删除
             */
            @JvmStatic
            fun deleteFileIf(file: java.io.File, acceptAction: (lastEditTime: Long) -> Boolean) {
                // A missing file returns without calling acceptAction.
                if (!file.exists()) return
                if (acceptAction(file.lastModified())) {
                    file.delete()
                }
            }

            @JvmStatic
            fun deleteRecursively(file: java.io.File?, acceptAction: (Long) -> Boolean) {
                // A null or missing file ends this branch. Directories are only walked and never
                // deleted; only files that acceptAction accepts are removed. A null listFiles
                // result skips the children.
                if (file?.exists() != true) return
                if (file.isDirectory) {
                    file.listFiles()?.forEach { child ->
                        deleteRecursively(child, acceptAction)
                    }
                } else {
                    deleteFileIf(file, acceptAction)
                }
            }

            @JvmStatic
            fun saveStream(`in`: InputStream?, fileName: String?): Boolean {
                var saved = false
                if (`in` != null && fileName != null) {
                    // Open or copy failures are swallowed and leave saved false; use closes the
                    // output stream, but the input stream stays open for the caller.
                    kotlin.runCatching {
                        FileOutputStream(fileName).use { fo ->
                            IOUtil.copyStream(`in`, fo)
                            saved = true
                        }
                    }
                }
                return saved
            }

            @JvmStatic
            fun saveBytes(bytes: ByteArray?, fileName: String?) :Boolean {
                // A null array gives a null stream, which saveStream reports as not saved.
                return saveStream(bytes?.let { ByteArrayInputStream(it) }, fileName)
            }
        }
    }

    class StreamUtil {
        companion object {
            @JvmStatic
            fun openStream(context: Context, uri: Uri): InputStream? {
                // A FileNotFoundException gives null; other exceptions propagate.
                var stream: InputStream? = null
                try {
                    stream = context.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                }
                return stream
            }

            @JvmStatic
            fun toCloseable(s: Closeable?): Closeable? = CloseableUtil.close(s)
        }
    }
}
