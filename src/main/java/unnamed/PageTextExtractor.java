/*
 * A Runnable that asks a WebView for the page's visible text. It evaluates a script returning an
 * object that holds document.body.innerText and sends the result to a TextResultCallback built
 * around this extractor. The listener, owner and enabled flag are public fields, reachable through
 * the extractor handed to that callback.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

public final class PageTextExtractor implements Runnable {
	public final PageTextListener listener;
	public final WebView webView;
	public final boolean isEnabled;
	public final PageTextOwner owner;
	public final ValueCallback resultCallback;

	public PageTextExtractor(PageTextOwner owner, PageTextListener listener,
							 WebView webView, boolean enabled) {
		this.listener = listener;
		this.webView = webView;
		this.isEnabled = enabled;
		this.owner = owner;
		this.resultCallback = new TextResultCallback(this);
	}

	@Override
	public final void run() {
		WebSettings settings = webView.getSettings();

		// With JavaScript off, run returns without invoking the callback at all.
		if (!settings.getJavaScriptEnabled()) {
			return;
		}

		try {
			webView.evaluateJavascript("(function() { return " + " {text:document.body.innerText}})();", resultCallback);
		} catch (Throwable t) {
			// Any failure from evaluateJavascript reaches the callback as an empty string instead
			// of propagating out of run.
			resultCallback.onReceiveValue("");
		}
	}
}
