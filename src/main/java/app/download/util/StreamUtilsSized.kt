package app.download.util

import java.io.IOException
import java.io.InputStream

/**
 * Reads a stream's whole text as UTF-8, the stream's available size as the first guess of its
 * length: [StreamUtils.readString] under the name that [FileUtils] calls.
 */
@Throws(IOException::class)
internal fun StreamUtils.readTextSized(input: InputStream): String = readString(input)
