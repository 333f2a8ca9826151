/*
 * A Runnable that carries a WebView and a task id and performs one WebView action when run. The
 * action depends only on taskId, and ids 1 to 4 behave exactly like any other non-zero id.
 */
package app.ui2;

import android.webkit.WebView;

public final class WebViewTask implements Runnable {
   public final int taskId;
   public final WebView webView;

   public WebViewTask(WebView webView, int taskId) {
      this.taskId = taskId;
      this.webView = webView;
   }

   @Override
   public final void run() {
      // Task 0 extracts the stream from the page's player; every other task destroys the view.
      switch(this.taskId) {
      case 0:
         WebView view = this.webView;
         // Only this branch checks for null; the destroy branches rely on their catch to absorb a
         // null view.
         if (view != null) {
            // The script checks up to 50 times, 500 ms apart, for a playlist source, and after the
            // 50th miss calls onStreamNotFound, roughly 25 seconds later. A source with no
            // sources[0] but with file is taken as HLS, and a path starting with / gets the page
            // origin prefixed. On success it passes the URL, an origin-based referer, the page
            // cookies and the type to onStreamFound.
            String script = "(function tryExtract(attempts) {\n    if (attempts <= 0) { AndroidBridge.onStreamNotFound(); return; }\n    try {\n        if (typeof jwplayer === 'undefined') {\n            setTimeout(function() { tryExtract(attempts - 1); }, 500);\n            return;\n        }\n        var p = jwplayer();\n        var pl = null;\n        try { pl = p.getPlaylist(); } catch(e) {}\n        var source = null;\n        if (pl && pl[0]) {\n            if (pl[0].sources && pl[0].sources[0]) source = pl[0].sources[0];\n            else if (pl[0].file) source = { file: pl[0].file, type: 'hls' };\n        }\n        if (!source || !source.file) {\n            setTimeout(function() { tryExtract(attempts - 1); }, 500);\n            return;\n        }\n        var cookies = document.cookie || '';\n        var referer = window.location.origin + '/';\n        var finalUrl = source.file;\n        if (finalUrl.startsWith('/')) {\n            finalUrl = window.location.origin + finalUrl;\n        }\n        var type = source.type || null;\n        AndroidBridge.onStreamFound(finalUrl, referer, cookies, type);\n    } catch(e) {\n        setTimeout(function() { tryExtract(attempts - 1); }, 500);\n    }\n})(50);";
            view.evaluateJavascript(script, null);
         }
         break;
      case 1:
         try {
            // Any exception from destroy is swallowed, so this task never fails.
            this.webView.destroy();
         } catch (Exception e) {
         }
         break;
      case 2:
         try {
            this.webView.destroy();
         } catch (Exception e) {
         }
         break;
      case 3:
         try {
            this.webView.destroy();
         } catch (Exception e) {
         }
         break;
      case 4:
         try {
            this.webView.destroy();
         } catch (Exception e) {
         }
         break;
      default:
         try {
            this.webView.destroy();
         } catch (Exception e) {
         }
      }

   }
}
