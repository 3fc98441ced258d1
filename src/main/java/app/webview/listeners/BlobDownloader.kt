package app.webview.listeners

import android.os.Environment
import android.util.Base64
import android.webkit.JavascriptInterface
import java.io.File

/**
 * The page's "Android" object for blob: downloads: BrowserDownloadListener keeps the type and name in
 * [mimeType] and [fileName], and the page script hands the blob back as a data URL, saved to Downloads.
 */
class BlobDownloader {
    /**
     * The WebView calls this on its bridge thread, not the main one.
     */
    @JavascriptInterface
    fun getBase64FromBlobData(base64Data: String) {
        // This drops everything up to the first comma, the data URL's header. A string with no
        // comma is decoded whole.
        val bytes = Base64.decode(base64Data.substringAfter(","), Base64.DEFAULT)
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        folder.mkdirs()
        // fileName must be set first, and an existing file of that name is overwritten.
        File(folder, fileName).writeBytes(bytes)
    }

    companion object {
        @JvmField
        var mimeType = ""

        @JvmField
        var fileName = ""
    }
}
