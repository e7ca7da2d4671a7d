/*
 * Loads each link navigation passed here into the same WebView, returning true so the system does
 * not hand it elsewhere.
 */
package app.ads2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InhouseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    }
