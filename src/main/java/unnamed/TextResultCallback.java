package unnamed;

import android.webkit.ValueCallback;

/** Takes the page text a PageTextExtractor asked for and hands it to the extractor's owner. */
public final class TextResultCallback implements ValueCallback<String> {
    private final PageTextExtractor extractor;

    public TextResultCallback(PageTextExtractor extractor) {
        this.extractor = extractor;
    }

    @Override
    public void onReceiveValue(String value) {
        extractor.owner.onPageText(extractor.listener, extractor.webView, value, extractor.isEnabled);
    }
}
