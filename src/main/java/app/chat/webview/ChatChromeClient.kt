/*
 * Answers the chat WebView's file-upload requests. When camera permission is missing,
 * onShowFileChooser asks for the permissions and declines the request. Otherwise it cancels any
 * earlier pending callback and stores the new one and a camera-capture Uri on chatWebView. It then
 * gives the chatListener a chooser that offers document picking plus a camera shot into a new JPEG
 * under Pictures/AMS. The console and progress hooks only pass through to the defaults.
 */
package app.chat.webview

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.appmysite.chatlibrary.AMSChatWebView

import java.io.File

class ChatChromeClient(private val chatWebView: AMSChatWebView) : WebChromeClient() {

    /**
     * To handle console
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    /**
     * To handle progress Changed event of WebView
     */
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        // The cast throws ClassCastException when chatContext is not an Activity;
        // requestPermissions below needs an Activity.
        val context = chatWebView.chatContext as Activity
        val result =
            ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE)
        val result1 =
            ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE)
        val result2 = ContextCompat.checkSelfPermission(context, CAMERA)
        var isCheckPermission = true

        // && binds tighter than ||, so permissions are requested whenever CAMERA is not granted;
        // the storage results only count alongside a missing CAMERA.
        isCheckPermission = if (result2 != PackageManager.PERMISSION_GRANTED ||
            result != PackageManager.PERMISSION_GRANTED &&
            result1 != PackageManager.PERMISSION_GRANTED &&
            result2 != PackageManager.PERMISSION_GRANTED
        ) {
            context.requestPermissions(
                arrayOf(CAMERA, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                chatWebView.permissionRequestCode
            )
            // Returning false means this code will not call filePathCallback; the user's answer
            // goes to the Activity's onRequestPermissionsResult under permissionRequestCode.
            false
        } else true

        if (isCheckPermission) {
            // Only one callback is kept, so an earlier one gets null and its request ends as
            // cancelled instead of waiting.
            if (chatWebView.filePathCallback != null) {
                chatWebView.filePathCallback?.onReceiveValue(null)
            }
            chatWebView.filePathCallback = filePathCallback
            var imageFile: File? = null
            try {
                val path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                )
                val rootDir = File(path, "AMS")
                if (!rootDir.exists()) {
                    rootDir.mkdirs()
                }
                imageFile = File(
                    (rootDir.toString() + File.separator + "IMG_"
                            + System.currentTimeMillis().toString() + ".jpg")
                )
                // The authority must match a FileProvider declared as the package name plus
                // .fileprovider whose paths cover Pictures/AMS, or getUriForFile throws
                // IllegalArgumentException.
                chatWebView.imageUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, chatWebView.imageUri)
                val chooserIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                chooserIntent.addCategory(Intent.CATEGORY_OPENABLE)
                chooserIntent.type = "*/*"
                val intent = Intent.createChooser(chooserIntent, "File Chooser")
                val initialIntent = arrayOf<Parcelable>(captureIntent)
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntent)
                // The catch below only handles ActivityNotFoundException, so this exception leaves
                // onShowFileChooser.
                if (chatWebView.chatListener != null) {
                    chatWebView.chatListener!!.onFileChooserIntent(intent)
                } else {
                    throw IllegalStateException("ChatListener is not added.")
                }
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
            // true tells the WebView that filePathCallback, now stored on chatWebView, will be
            // answered later.
            return true
        }
        return false
    }
}
