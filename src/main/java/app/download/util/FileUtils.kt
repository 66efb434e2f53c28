/*
 * Static file helpers held in a Kotlin object: deleting trees, copying files and trees, reading
 * and writing bytes and UTF-8 text, extracting zips with path checks, packing a directory into a
 * jar, and moving or swapping directories. Deletion that must succeed runs through deletePath,
 * deleteDirectory and clearDirectory, which recurse into one another and throw IOException at the
 * first file that won't go; deleteRecursively and deleteExcept ignore delete results. File writes
 * go through openOutputStream and byte copies through copyStream. Almost every member is internal,
 * so only its own module can call it; moveDirectory and EntryFilter are public.
 */
package app.download.util

import app.log2.Logger

import android.text.TextUtils

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.HashSet
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object FileUtils {

    /**
     * A null argument does nothing, and an IOException from close is dropped, so the finally in
     * writeBytesToFile can't replace an exception already thrown by the write or flush.
     */
    internal fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ioe: IOException) {
        }
    }

    // Failing to open the file or a FileNotFoundException while writing is only printed
    internal fun writeBytesSafely(bytes: ByteArray?, dst: File?) {
        if (dst == null) {
            return
        }
        var bos: BufferedOutputStream? = null
        try {
            // FileOutputStream creates dst or truncates an existing one, but the parent folder
            // must already exist, since nothing here makes it.
            bos = BufferedOutputStream(
                FileOutputStream(
                    dst
                )
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        }
        try {
            bos.write(bytes)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            // Runs even after a write failure; any IOException other than FileNotFoundException
            // from write, flush or close reaches the caller.
            bos.flush()
            bos.close()
        }
    }

    /**
     * Empties the directory but keeps it. Each child goes through deletePath, so subfolders are
     * removed whole. A missing path or a plain file is only logged and returns without throwing.
     */
    internal fun clearDirectory(directory: File) {
        if (!directory.exists()) {
            val message = "$directory does not exist"
            Logger.log(message)
            return
        }
        if (!directory.isDirectory) {
            val message = "$directory is not a directory"
            Logger.log(message)
            return
        }
        // listFiles returns null on an I/O error or missing permission, which is reported instead
        // of treated as empty.
        val files = directory.listFiles() ?: throw IOException(
            "Failed to list contents of $directory"
        )
        // Deletion goes on after a failure so as much as possible is removed; only the last
        // IOException is rethrown.
        var exception: IOException? = null
        for (file in files) {
            try {
                deletePath(file)
            } catch (ioe: IOException) {
                exception = ioe
            }
        }
        if (null != exception) {
            throw exception
        }
    }

    /**
     * Deletes a folder with its whole tree; a missing folder counts as done. If clearDirectory
     * throws, the folder itself and any children not yet deleted stay.
     */
    internal fun deleteDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }
        // A directory must be empty before File.delete can remove it.
        clearDirectory(directory)
        if (!directory.delete()) {
            val message = "Unable to delete directory $directory."
            throw IOException(message)
        }
    }

    /**
     * Deletes one file or, through deleteDirectory, a whole tree. For example, deletePath(d) on
     * d/a/b.txt runs deleteDirectory(d), then clearDirectory(d), then deletePath(d/a), and so on
     * down and back up. A missing path is not an error.
     */
    internal fun deletePath(file: File) {
        // Checked before exists so a directory goes through clearDirectory first.
        if (file.isDirectory) {
            deleteDirectory(file)
            return
        }
        if (!file.exists()) {
            return
        }
        if (!file.delete()) {
            val message = "Unable to delete file: $file"
            throw IOException(message)
        }
    }

    /**
     * Best-effort removal: no delete result is checked and this code throws no IOException, so a
     * leftover file simply stays. copyRecursively uses it to clear a target before writing.
     */
    private fun deleteRecursively(file: File?) {
        if (file == null) {
            return
        }
        if (!file.exists()) {
            return
        }

        if (file.isFile) {
            file.delete()
            return
        }

        // An empty or unlistable directory can be deleted at once.
        val children = file.list()
        if (children == null || children.isEmpty()) {
            file.delete()
            return
        }

        // listFiles can still give null after list succeeded, for instance if the folder went away
        // in between; the folder delete is then tried anyway.
        val files = file.listFiles()
        if (files == null) {
            file.delete()
            return
        }

        for (i in files.indices) {
            deleteRecursively(files[i])
            // Removes the child again in case the recursive call left it, such as a directory
            // emptied only afterwards.
            files[i].delete()
        }
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Copies the bytes of one file to another.
     *
     * @throws NullPointerException if source or destination is `null`
     */
    internal fun copyFile(`in`: File?, out: File?) {
        // Streams are closed only on success; an exception during copyStream leaves both open.
        val bis = FileInputStream(`in`)
        // The output file is created or truncated before any byte is read from the source.
        val bos = FileOutputStream(out)
        copyStream(bis, bos)
        bis.close()
        bos.close()
    }


    /**
     * Copies bytes from an InputStream to an OutputStream.
     */
    private fun copyStream(`is`: InputStream, os: OutputStream) {
        // Copies in 4096-byte chunks until read returns -1; for example, a 10,000-byte source
        // gives writes of 4096, 4096 and 1808 bytes. It flushes os but closes neither stream, so
        // callers must close both.
        val buffer = ByteArray(4096)
        var len = 0
        while ((`is`.read(buffer).also { len = it }) != -1) {
            os.write(buffer, 0, len)
        }
        os.flush()
    }

    /**
     * Reads the text of a file, or returns `null` when it can't be read.
     */
    internal fun readFileTextOrNull(file: File?): String? {
        // A null file, a missing path or a directory returns null without opening anything. An
        // IOException while reading also yields null, and fis is closed in finally either way.
        var ret: String? = null
        if (file != null && file.exists() && !file.isDirectory()) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                ret = StreamUtils.readTextSized(fis)
            } catch (ioe: IOException) {
                // swallow
            } finally {
                StreamUtils.closeQuietly(fis)
            }
        }
        return ret
    }

    /**
     * Raw-byte twin of readFileTextOrNull, with the same guards and the same null result on a read
     * error.
     */
    internal fun readFileBytes(file: File?): ByteArray? {
        var ret: ByteArray? = null
        if (file != null && file.exists() && !file.isDirectory()) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                ret = StreamUtils.readBytes(fis)
            } catch (ioe: IOException) {
                // swallow
            } finally {
                StreamUtils.closeQuietly(fis)
            }
        }
        return ret
    }

    /**
     * Writes the bytes to the given OutputStream.
     */
    internal fun writeBytesToStream(data: ByteArray?, out: OutputStream?) {
        // The !! turns a null stream into a NullPointerException; nothing is flushed or closed
        // here, which is left to the callers.
        out!!.write(data)
    }

    @JvmOverloads
    internal fun writeTextToFile(content: String, file: File, append: Boolean = false) {
        val charset = Charset.forName("utf-8")
        val newByte = content.toByteArray(charset)
        writeBytesToFile(newByte, file, append)
    }

    /**
     * Same as writeTextToFile but takes a path; a relative path resolves against the process's
     * working directory, as java.io.File does.
     */
    @JvmOverloads
    internal fun writeTextToPath(content: String, path: String, append: Boolean = false) {
        val charset = Charset.forName("utf-8")
        val newByte = content.toByteArray(charset)
        writeBytesToPath(newByte, path, append)
    }

    /**
     * readStreamBytes reads to the end and closes fis, so the caller's stream can't be reused
     * afterwards.
     */
    internal fun readText(fis: InputStream): String {
        val bytes = readStreamBytes(fis)
        return String(bytes, Charsets.UTF_8)
    }

    /**
     * Reads the stream to its end and closes it.
     */
    internal fun readStreamBytes(fis: InputStream): ByteArray {
        // The whole stream is held in memory before it is returned, so its size is bounded only by
        // the heap.
        val baos = ByteArrayOutputStream()
        val byteBuffer = ByteArray(1024)
        var byteCount = 0
        // read returns 0 only for a zero-length buffer, so "> 0" ends the loop at -1 here.
        while ((fis.read(byteBuffer).also { byteCount = it }) > 0) {
            baos.write(byteBuffer, 0, byteCount)
        }
        baos.flush()
        val result = baos.toByteArray()
        baos.close()
        fis.close()
        return result
    }

    /**
     * Unlike readFileTextOrNull, this throws rather than returning null: a missing file gives
     * FileNotFoundException and a null one a NullPointerException from FileInputStream.
     */
    internal fun readTextFile(file: File?): String {
        val baos = ByteArrayOutputStream()
        val fis = FileInputStream(file)

        val byteBuffer = ByteArray(1024)
        var byteCount = 0
        while ((fis.read(byteBuffer).also { byteCount = it }) > 0) {
            baos.write(byteBuffer, 0, byteCount)
        }
        baos.flush()
        val result = baos.toByteArray()
        baos.close()
        fis.close()
        // String(ByteArray) uses the platform default charset, unlike readText, which always
        // decodes UTF-8.
        return String(result)
    }

    /**
     * Copies a file or a whole tree to copyTo. The result is passed up from copyFileBytes, which
     * returns true or throws, so problems surface as exceptions. Null arguments or a missing
     * source throw IllegalArgumentException before anything is touched.
     */
    internal fun copyRecursively(copyFrom: File?, copyTo: File?): Boolean {
        if (copyFrom != null && copyTo != null && copyFrom.exists()) {
        } else throw IllegalArgumentException("Failed requirement.")
        // Stays true only if copyTo was already there; when success is false, the finally removes
        // a target that this call created.
        var copyToExisted = true
        var success = true
        try {
            if (copyFrom.isDirectory()) {
                // A plain file in the way of a directory copy is removed so mkdirs can succeed.
                if (copyTo.exists() && !copyTo.isDirectory()) {
                    deleteRecursively(copyTo)
                }
                if (!copyTo.exists()) {
                    copyTo.mkdirs()
                    copyToExisted = false
                }
                val children = copyFrom.listFiles()
                if (children != null) {
                    for (copyFromChildFile in children) {
                        // Each child lands under the same name below copyTo; for example, copying
                        // src holding x/y.txt into dst gives dst/x/y.txt.
                        success = copyRecursively(copyFromChildFile, File(copyTo, copyFromChildFile.name))
                        if (!success) {
                            // The first failing child stops the walk; children copied before it
                            // stay in place.
                            return success
                        }
                    }
                }
            } else {
                // A file source replaces whatever is at copyTo, including a whole directory tree.
                deleteRecursively(copyTo)
                copyToExisted = false
                // Parent folders are made so that a file can be copied to a path that doesn't
                // exist yet.
                copyTo.parentFile?.mkdirs()
                copyTo.createNewFile()
                success = copyFileBytes(copyFrom, copyTo)
            }
        } finally {
            // A target created by this call is removed again when the copy failed
            if (!copyToExisted && !success && copyTo.exists()) {
                deleteRecursively(copyTo)
            }
        }
        return success
    }

    internal fun copyFileBytes(copyFrom: File?, copyTo: File?): Boolean {
        // Both files must be given and neither may be a directory, else IllegalArgumentException.
        // copyTo need not exist, since FileOutputStream creates it.
        if (copyFrom != null && copyTo != null && !copyFrom.isDirectory() && !copyTo.isDirectory()) {
        } else throw IllegalArgumentException("Failed requirement.")
        var dis: DataInputStream? = null
        var dos: DataOutputStream? = null
        try {
            dis = DataInputStream(BufferedInputStream(FileInputStream(copyFrom)))
            dos = DataOutputStream(BufferedOutputStream(FileOutputStream(copyTo)))
            copyStream(dis, dos)
            // Closing dos here, inside try, flushes its buffer so that a write failure is thrown
            // to the caller; the closes in finally then matter only for streams left open by an
            // earlier exception.
            dos.close()
        } finally {
            StreamUtils.closeQuietly(dis)
            StreamUtils.closeQuietly(dos)
        }
        // Failures surface as exceptions, so a returned value is always true.
        return true
    }

    /**
     * Opens through openOutputStream, which makes parent folders and refuses directories and files
     * that can't be written, then writes and flushes. A write or flush failure reaches the caller,
     * while closeQuietly drops any error from the final close.
     */
    @JvmOverloads
    internal fun writeBytesToFile(data: ByteArray, file: File, append: Boolean = false) {
        var os: OutputStream? = null
        try {
            os = openOutputStream(file, append)
            writeBytesToStream(data, os)
            os.flush()
        } finally {
            closeQuietly(os)
        }
    }

    @JvmOverloads
    internal fun writeBytesToPath(data: ByteArray, path: String, append: Boolean = false) {
        val file = File(path)
        writeBytesToFile(data, file, append)
    }

    /**
     * Paths in hashSet are compared as absolute paths, so entries must be given in that form.
     */
    internal fun deleteExcept(file: File?, hashSet: HashSet<String>) {
        if (file == null || !file.exists()) {
            return
        }

        // A file survives only if its absolutePath is in hashSet. For example, with the set
        // holding /d/keep.txt, walking /d deletes /d/a.txt and leaves /d/keep.txt.
        if (file.isFile()) {
            if (!hashSet.contains(file.absolutePath)) {
                file.delete()
            }
        } else {
            val subFiles = file.listFiles()
            // Only directories that are empty when listed are deleted; a directory emptied during
            // this walk remains.
            if (subFiles == null || subFiles.size == 0) {
                file.delete()
            } else {
                for (subFile in subFiles) {
                    deleteExcept(subFile, hashSet)
                }
            }
        }
    }

    /**
     * Opens a [FileOutputStream] for the specified file, checking and
     * creating the parent directory if it does not exist.
     *
     *
     * At the end of the method either the stream will be successfully opened,
     * or an exception will have been thrown.
     *
     *
     * The file will be created if it does not exist.
     *
     * @param file the file to open for output, must not be `null`
     * @param append if `true`, then bytes will be added to the
     * end of the file rather than overwriting
     * @return a new [OutputStream] for the specified file
     * @throws IOException if the file object is a directory
     * @throws IOException if the file cannot be written to
     * @throws IOException if a parent directory needs creation but that fails
     */
    @JvmOverloads
    internal fun openOutputStream(file: File, append: Boolean = false): OutputStream {
        // An existing target must be a regular file that can be written; for a new path the parent
        // folders are made first so the stream can be opened.
        if (file.exists()) {
            if (file.isDirectory()) {
                throw IOException("File '$file' exists but is a directory")
            }
            if (!file.canWrite()) {
                throw IOException("File '$file' cannot be written to")
            }
        } else {
            // A bare name such as "log.txt" has no parent, so no folder is made and the file opens
            // in the working directory.
            val parent = file.parentFile
            if (parent != null) {
                // mkdirs returns false when the directory already exists, so the isDirectory check
                // separates that case from a real failure.
                if (!parent.mkdirs() && !parent.isDirectory) {
                    throw IOException("Directory '$parent' could not be created")
                }
            }
        }
        // FileOutputStream creates the file when it is missing; with append false an existing file
        // is truncated.
        return BufferedOutputStream(FileOutputStream(file, append))
    }

    /**
     * Null and empty paths give false before any File is built.
     */
    internal fun pathExists(path: String): Boolean {
        return if (TextUtils.isEmpty(path)) {
            false
        } else File(path).exists()
    }

    /**
     * Extracts every entry under outDir and returns success. A missing zip, a zip that isn't a
     * file or an outDir that can't be made returns false with a reason. A path that escapes
     * outDir, a folder that can't be made, or a read or write error throws instead.
     */
    @Throws(Exception::class)
    internal fun unzip(zipFile: File, outDir: File): Pair<Boolean, String> {
        var success = true
        var msg = ""
        if (!zipFile.exists()) {
            success = false
            msg = "需要解压的压缩包不存在"
            return Pair(success, msg)
        }
        if (!zipFile.isFile()) {
            success = false
            msg = "需要解压的压缩包不是file类型"
            return Pair(success, msg)
        }
        if (!outDir.exists()) {
            if (!outDir.mkdirs()) {
                success = false
                msg = "创建解压路径失败"
                return Pair(success, msg)
            }
        }
        // Opened only after the checks above, and closed by the outer finally even when an entry
        // throws.
        val zipInputStream = ZipInputStream(
            BufferedInputStream(
                FileInputStream(zipFile)
            )
        )
        try {
            var zipEntry: ZipEntry? = null
            var count = 0
            val buffer = ByteArray(1024 * 8)
            // The canonical form resolves ".", ".." and symbolic links, so both sides of the later
            // prefix check are compared in the same resolved spelling.
            val outDirPath = outDir.canonicalPath
            // The trailing separator stops a sibling such as "/data/out2" from passing a prefix
            // check against "/data/out".
            val outDirPrefix = if (outDirPath.endsWith(File.separator)) {
                outDirPath
            } else {
                outDirPath + File.separator
            }
            // Entries are read in stream order; a file entry may come before its directory entry,
            // so parents are created per file.
            while ((zipInputStream.nextEntry.also { zipEntry = it }) != null) {
                val name = zipEntry!!.name

                // Sanitize pathname
                if (name.contains("../")) {
                    throw Exception("insecurity zipFile!")
                }
                val file = File(outDir, name)
                val filePath = file.canonicalPath
                // Canonical paths resolve ".." and symlinks, so an entry whose name escapes outDir
                // by another spelling than "../" is still rejected here.
                if (filePath != outDirPath && !filePath.startsWith(outDirPrefix)) {
                    throw Exception("insecurity zipFile!")
                }
                // A directory entry is its own directory; a file entry needs its parent to exist
                // before FileOutputStream opens it.
                val dir = if (zipEntry!!.isDirectory) {
                    file
                } else {
                    file.parentFile
                }

                // Ensure directory
                if (!dir.isDirectory) {
                    if (!dir.mkdirs()) {
                        throw FileNotFoundException(
                            "Failed to ensure directory: " +
                                    dir.absolutePath
                        )
                    }
                }
                // A directory entry needs nothing beyond its folder, so no file is written for it.
                if (zipEntry!!.isDirectory) {
                    continue
                }

                // Unzip file
                val out: OutputStream = FileOutputStream(file)
                try {
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // whole archive, so each loop copies one entry.
                    while ((zipInputStream.read(buffer).also { count = it }) != -1) {
                        out.write(buffer, 0, count)
                    }
                } finally {
                    out.close()
                }
            }
        } finally {
            zipInputStream.close()
        }
        // By this point every failure has returned early or thrown, so this result is always
        // success.
        return Pair(success, msg)
    }

    /**
     * Walks the tree depth-first and names each entry by its path below the root with "/"
     * separators; for example, root/a/b.txt becomes entry a/b.txt. A folder that listFiles can't
     * read adds nothing.
     */
    @Throws(IOException::class)
    private fun addToJar(out: JarOutputStream, file: File, path: String?) {
        val isDir = file.isDirectory()
        if (isDir) {
            val list = file.listFiles()
            if (list != null) {
                // An empty directory gets an explicit entry with a trailing slash so it survives
                // in the jar.
                if (list.size == 0) {
                    val entry = JarEntry("$path/")
                    out.putNextEntry(entry)
                }
                for (child in list) {
                    var childPath = child.name
                    // At the root, path is "", so children are named without a leading slash.
                    if (path != null && path != "") {
                        childPath = path + "/" + child.name
                    }
                    addToJar(out, child, childPath)
                }
            }
            return
        }
        val fileEntry = JarEntry(path)

        // The entry takes the file's modification time, so the jar records when each file last
        // changed.
        fileEntry.setTime(file.lastModified())
        out.putNextEntry(fileEntry)
        val `in` = FileInputStream(file)
        val inputStream = BufferedInputStream(`in`)
        val buffer = ByteArray(1024)
        var length: Int
        // The "> 0" test ends the loop at -1, since read never returns 0 for a non-empty buffer.
        while ((inputStream.read(buffer).also { length = it }) > 0) {
            out.write(buffer, 0, length)
        }
        out.flush()
        inputStream.close()
        `in`.close()
        out.closeEntry()
    }

    /**
     * Packs the contents of dir, not dir itself, into outFile; a missing dir returns before
     * outFile is touched. An existing outFile is truncated, and its parent folder must already
     * exist.
     */
    @Throws(IOException::class)
    internal fun createJar(dir: File, outFile: File) {
        if (!dir.exists()) {
            return
        }
        if (!outFile.exists()) {
            outFile.createNewFile()
        }
        val out = JarOutputStream(BufferedOutputStream(FileOutputStream(outFile)))
        // Level 1 is the fastest Deflater compression.
        out.setLevel(1)
        addToJar(out, dir, "")
        // close finishes the archive by writing its central directory; a jar that isn't closed
        // this way can't be read as a zip.
        out.close()
    }

    /**
     * Moves srcDir to destDir, by rename when possible. In the fallback the copy is made in full
     * before the source is deleted, so an exception during the copy leaves srcDir untouched.
     */
    fun moveDirectory(srcDir: File, destDir: File) {
        // renameTo fails across file systems, so the fallback copies and then deletes the source.
        val shouldCopy = !srcDir.renameTo(destDir)
        if (shouldCopy) {
            copyRecursively(srcDir, destDir)
            deleteDirectory(srcDir)
            // deleteDirectory may leave the source behind only by throwing; this check reports any
            // remainder after a copy that ended without error.
            if (srcDir.exists()) {
                throw IOException(
                    ("Failed to delete original directory '" + srcDir +
                            "' after copy to '" + destDir + "'")
                )
            }
        }
    }

    /**
     * Answers, for one entry name that may be null, whether it should be accepted.
     */
    interface EntryFilter {
        fun accept(entryName: String?): Boolean
    }

    /**
     * Swaps moduleTempDir in as moduleCacheDir and returns the result of renameTo. True means the
     * temp folder now sits at the cache path; false leaves it in place, though the old cache may
     * already be gone.
     */
    internal fun replaceDirectory(moduleCacheDir: File, moduleTempDir: File): Boolean {
        if (moduleCacheDir.exists()) {
            try{
                FileUtils.deleteDirectory(moduleCacheDir)
            }catch (e: IOException) {
            }
        }
        // The old directory is removed first because renameTo onto an existing non-empty directory
        // fails; a delete error is ignored and shows up as a false result.
        return moduleTempDir.renameTo(moduleCacheDir)
    }
}
