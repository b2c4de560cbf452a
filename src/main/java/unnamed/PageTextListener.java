package unnamed;

import android.webkit.WebView;

/** Receives the body text of a web view's page (PageTextOwner), with the flag its extractor was made with. */
public interface PageTextListener {
    void onPageText(WebView webView, String text, boolean enabled);
}
