/*
 * Copies streams, closes them while ignoring errors, and reads a whole stream into bytes or a
 * string. The read helpers presize a NoCopyByteArrayStream from the estimate, fill it through the
 * copyTo loop, then take its contents. Where possible they read the stream's internal array
 * instead of copying it.
 */
package app.download.util

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset

/*
 * 流工具类
 */
object StreamUtils {
    const val DEFAULT_BUFFER_SIZE = 8192
    val EMPTY_BYTES = ByteArray(0)

    @JvmOverloads
    @Throws(IOException::class)
    fun copyTo(
        input: InputStream, output: OutputStream,
        bufferSize: Int = DEFAULT_BUFFER_SIZE
    ) {
        val buf = ByteArray(bufferSize)
        var count: Int
        // read returns -1 only at end of stream, and exactly count bytes are written each round;
        // neither stream is closed here.
        while (input.read(buf).also { count = it } != -1) output.write(buf, 0, count)
    }

    @Throws(IOException::class)
    fun copyToWithBuffer(input: InputStream, output: OutputStream, buffer: ByteArray?) {
        // A null buffer falls back to copyTo with a fresh buffer of DEFAULT_BUFFER_SIZE bytes.
        if (buffer == null) {
            copyTo(input, output)
            return
        }
        var count: Int
        while (input.read(buffer).also { count = it } != -1) output.write(buffer, 0, count)
    }

    fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: Exception) {
        }
    }

    /**
     * Flush and close are guarded separately, so close still runs when flush fails.
     */
    fun closeOutputQuietly(outStream: OutputStream?) {
        if (outStream == null) return
        try {
            outStream.flush()
        } catch (ioe: IOException) {
        }
        try {
            outStream.close()
        } catch (ioe: IOException) {
        }
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readBytes(
        input: InputStream,
        estimatedSize: Int = input.available()
    ): ByteArray {
        // available() is only an estimate and may be 0; negatives are clamped so the stream's
        // constructor accepts the size.
        val safeEstimatedSize = Math.max(0, estimatedSize)
        val buf = NoCopyByteArrayStream(safeEstimatedSize)
        copyTo(input, buf)
        return buf.toByteArray()
    }

    @JvmOverloads
    @Throws(IOException::class)
    fun readString(
        input: InputStream, approxStringLength: Int = input.available(),
        charsetName: String = "UTF-8"
    ): String {
        val buf = NoCopyByteArrayStream(Math.max(0, approxStringLength))
        copyTo(
            input, buf,
            if (approxStringLength > 0) approxStringLength else DEFAULT_BUFFER_SIZE
        )
        // Decodes straight from the internal array, limited to size() bytes, so no copy of the
        // data is made.
        return String(buf.buffer, 0, buf.size(), Charset.forName(charsetName))
    }

    // Gives access to the internal buffer and skips the copy when it is exactly full
    class NoCopyByteArrayStream(initialSize: Int) :
        ByteArrayOutputStream(initialSize) {
        val buffer: ByteArray
            get() = buf

        @Synchronized
        override fun toByteArray(): ByteArray {
            // With an initial size of 100 and exactly 100 bytes written, the internal array itself
            // is returned and is shared with this stream; with 60 bytes, the parent makes a
            // 60-byte copy.
            val size = count
            val buffer = buf
            return if (size == buffer.size) buffer else super.toByteArray()
        }
    }
}
