/*
 * Describes a file-chooser request: which types it accepts, how it builds the picker intent and
 * how it turns the result into URIs.
 */
package db

import android.content.Intent
import android.net.Uri

interface FileChooserParams: ResultSource {
    fun parseResult(resultCode: Int, data: Intent?): Array<Uri?>?
    fun getFilenameHint(): String?
    fun createIntent(): Intent?
    fun getAcceptTypes(): Array<String?>?
    fun isCaptureEnabled(): Boolean
    fun getMode(): Int
    fun getTitle(): CharSequence?
}
