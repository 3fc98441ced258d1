/*
 * Starts a file download when the web view reports one. An ordinary URL becomes a DownloadManager
 * request that carries the page's cookies, user agent and content disposition, and saves into the
 * public Downloads folder. A blob: URL cannot be fetched by DownloadManager. For those, the mime
 * type and name go into BlobDownloader's static fields, and injected JavaScript hands the blob's
 * data to the Android interface.
 */
package app.webview.listeners;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.appmysite.baselibrary.webview.AMSBrowser;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import kotlin.text.StringsKt;
import static kotlin.jvm.internal.Intrinsics.areEqual;
import static kotlin.jvm.internal.Intrinsics.checkNotNull;
import static kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue;

import static kotlin.jvm.internal.Intrinsics.checkNotNullParameter;

public final class BrowserDownloadListener implements DownloadListener {

    public final AMSBrowser browser;
    public final Context context;

    public BrowserDownloadListener(AMSBrowser browser, Context context) {
        this.browser = browser;
        this.context = context;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        int i = AMSBrowser.INIT_FLAG;
        AMSBrowser browser = this.browser;
        checkNotNullParameter(browser, "this$0");
        Context context = this.context;
        checkNotNullParameter(context, "$context");
        // URLUtil's guess is the fallback name, kept unless a filename= part yields a usable name.
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        if (url == null || !url.startsWith("blob:")) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                // Copying the WebView's cookies lets the download request carry the same session
                // the page had.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.addRequestHeader("Content-Disposition", contentDisposition);
                request.setDescription("Downloading file...");
                checkNotNullExpressionValue(contentDisposition, "contentDisposition");
                // Splitting on ; with limit 0 keeps every part. For example, attachment;
                // filename="a.pdf" yields attachment and filename="a.pdf" once trimmed.
                List<String> parts = StringsKt.split(contentDisposition, new String[]{";"}, false, 0);
                int size = parts.size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        break;
                    }
                    String part = StringsKt.trim(parts.get(index)).toString();
                    // An inline part registers browser.downloadReceiver for the DOWNLOAD_COMPLETE
                    // broadcast before the request is enqueued.
                    if (areEqual(part, "inline")) {
                        Context context2 = context;
                        context2.registerReceiver(browser.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                    }
                    if (part.startsWith("filename=")) {
                        // Drops the filename= prefix and every double quote, so filename="my
                        // file.pdf" becomes my file.pdf.
                        String fileName = part.replace("filename=", "").replace("\"", "");
                        boolean startFound = false;
                        int end = fileName.length() - 1;
                        int start = 0;
                        // trims characters up to and including the space from both ends
                        while (start <= end) {
                            // Example: for "  a.pdf " (length 8), start stops at index 2 on a.
                            // Then end moves from 7 to 6, so subSequence(2, 7) gives a.pdf.
                            boolean isWhitespace = fileName.charAt(!startFound ? start : end) <= ' ';
                            if (startFound) {
                                if (!isWhitespace) {
                                    break;
                                }
                                end--;
                            } else if (!isWhitespace) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        }
                        String trimmed = fileName.subSequence(start, end + 1).toString();
                        // Keeps only the text after the last / or \, so ../x/report.pdf is saved
                        // as report.pdf. With neither present, lastIndexOf gives -1 and the whole
                        // string stays.
                        trimmed = trimmed.substring(Math.max(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\')) + 1);
                        if (trimmed.length() > 0 && !trimmed.equals(".") && !trimmed.equals("..")) {
                            guessFileName = trimmed;
                        }
                        // The loop stops at the first filename= part, so later parts, including
                        // any inline after it, are not examined.
                        break;
                    } else {
                        index++;
                    }
                }
                request.setTitle(guessFileName);
                request.allowScanningByMediaScanner();
                // 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the notification stays visible
                // after the download finishes.
                request.setNotificationVisibility(1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
                Context context3 = browser.browserContext;
                checkNotNull(context3);
                Object systemService = context3.getSystemService("download");
                checkNotNull(systemService);
                browser.downloadId = ((DownloadManager) systemService).enqueue(request);
                Context context4 = browser.browserContext;
                checkNotNull(context4);
                Toast.makeText(context4, "Downloading File", 1).show();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            SentryLogcatAdapter.d("Base Library", "Inside Download blog");
            checkNotNullExpressionValue(mimetype, "mimetype");
            checkNotNullExpressionValue(guessFileName, "filename");
            SentryLogcatAdapter.d("Mime", mimetype);
            // These are static, so a second blob download started before the first one is handled
            // overwrites them.
            BlobDownloader.mimeType = mimetype;
            BlobDownloader.fileName = guessFileName;
            // The injected script fetches the blob with XHR, reads it with FileReader as a base64
            // data URL, and passes that to Android.getBase64FromBlobData.
            browser.loadUrl(url.startsWith("blob")
                    ? String.join("", String.join("", "javascript: var xhr = new XMLHttpRequest();xhr.open('GET', '",
                    url, "', true);xhr.setRequestHeader('Content-type','"), BlobDownloader.mimeType,
                    "');xhr.responseType = 'blob';xhr.onload = function(e) {    if (this.status == 200) {        var blobPdf = this.response;        var reader = new FileReader();        reader.readAsDataURL(blobPdf);        reader.onloadend = function() {            base64data = reader.result;            Android.getBase64FromBlobData(base64data);        }    }};xhr.send();")
                    : "javascript: console.log('It is not a Blob URL');");
        }
    }
}
