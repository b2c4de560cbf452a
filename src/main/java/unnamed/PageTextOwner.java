package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs PageTextExtractor's page-text requests: the script's result, {text: innerText} as JSON, is
 * read and its trimmed text handed to the listener; an empty or unreadable result hands on nothing.
 */
public class PageTextOwner {
    public void onPageText(PageTextListener listener, WebView webView, String value, boolean enabled) {
        String text;
        try {
            text = TextUtils.isEmpty(value) ? "" : new JSONObject(value).optString("text");
        } catch (JSONException e) {
            text = "";
        }
        if (!TextUtils.isEmpty(text)) {
            listener.onPageText(webView, text.trim(), enabled);
        }
    }
}
