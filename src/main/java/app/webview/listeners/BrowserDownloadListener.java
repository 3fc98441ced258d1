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

import io.sentry.android.core.p0_2;

import java.util.List;

import ak.j_2;
import ak.n_2;

import lh.k;

/**
 * Handles WebView downloads: ordinary URLs go to DownloadManager, blob: URLs are read in page
 * JavaScript and sent back as base64.
 */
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
        k.f(browser, "this$0");
        Context context = this.context;
        k.f(context, "$context");
        String guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // A null url also takes this branch, so Uri.parse receives null.
        if (url == null || !j_2.H(url, "blob:", false)) {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.addRequestHeader("Content-Disposition", contentDisposition);
                request.setDescription("Downloading file...");
                k.e(contentDisposition, "contentDisposition");
                // Content-Disposition is split on ';' and each trimmed part inspected, e.g.
                // "attachment; filename=\"a b.pdf\"" gives "attachment" and "filename=\"a
                // b.pdf\"".
                List parts = n_2.b0(contentDisposition, new String[]{";"});
                int size = parts.size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        break;
                    }
                    String part = n_2.m0((String) parts.get(index)).toString();
                    // An inline disposition registers the completion receiver; other dispositions
                    // do not.
                    if (k.a(part, "inline")) {
                        Context context2 = context;
                        context2.registerReceiver(browser.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
                    }
                    if (j_2.H(part, "filename=", false)) {
                        // Strips the filename= key and all quotes, e.g. filename="a.pdf" becomes
                        // a.pdf.
                        String fileName = j_2.F(j_2.F(part, "filename=", ""), "\"", "");
                        boolean startFound = false;
                        int end = fileName.length() - 1;
                        int start = 0;
                        // trims characters up to and including the space from both ends
                        while (start <= end) {
                            boolean isWhitespace = k.h(fileName.charAt(!startFound ? start : end), 32) <= 0;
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
                        // Keeps only the part after the last '/' or '\\', so "../x/y.pdf" becomes
                        // "y.pdf" and cannot leave the downloads folder.
                        trimmed = trimmed.substring(Math.max(trimmed.lastIndexOf('/'), trimmed.lastIndexOf('\\')) + 1);
                        // An empty, "." or ".." name falls back to the guessed name.
                        if (trimmed.length() > 0 && !trimmed.equals(".") && !trimmed.equals("..")) {
                            guessFileName = trimmed;
                        }
                        // Only the first filename= part is used.
                        break;
                    } else {
                        index++;
                    }
                }
                request.setTitle(guessFileName);
                request.allowScanningByMediaScanner();
                // 1 keeps the notification visible during and after the download.
                request.setNotificationVisibility(1);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, guessFileName);
                Context context3 = browser.browserContext;
                k.c(context3);
                Object systemService = context3.getSystemService("download");
                k.c(systemService);
                browser.downloadId = ((DownloadManager) systemService).enqueue(request);
                Context context4 = browser.browserContext;
                k.c(context4);
                Toast.makeText(context4, "Downloading File", 1).show();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            p0_2.b("Base Library", "Inside Download blog");
            k.e(mimetype, "mimetype");
            k.e(guessFileName, "filename");
            p0_2.b("Mime", mimetype);
            // The blob path stores type and name in static fields for the base64 callback;
            // overlapping blob downloads overwrite each other.
            BlobDownloader.mimeType = mimetype;
            BlobDownloader.fileName = guessFileName;
            // The page script fetches the blob, encodes it as a data URL and passes it to
            // Android.getBase64FromBlobData.
            browser.loadUrl(j_2.H(url, "blob", false)
                    ? e3.d_2.b(androidx.activity.result.d_2.a("javascript: var xhr = new XMLHttpRequest();xhr.open('GET', '",
                    url, "', true);xhr.setRequestHeader('Content-type','"), BlobDownloader.mimeType,
                    "');xhr.responseType = 'blob';xhr.onload = function(e) {    if (this.status == 200) {        var blobPdf = this.response;        var reader = new FileReader();        reader.readAsDataURL(blobPdf);        reader.onloadend = function() {            base64data = reader.result;            Android.getBase64FromBlobData(base64data);        }    }};xhr.send();")
                    : "javascript: console.log('It is not a Blob URL');");
        }
    }
}
