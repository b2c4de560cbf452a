/*
 * Runnable that dispatches an onSdkImpression event to the stored screen each time it runs.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class SdkImpressionRunnable implements Runnable {
    public final Screen screen;
    
    public SdkImpressionRunnable(Screen container) {
        this.screen = container;
    }

    @Override
    public final void run() {
        Screen screen = this.screen;
        // A new empty map is used for every run, so no payload carries over between runs.
        ArrayMap arrayMap = new ArrayMap();
        screen.dispatchEvent("onSdkImpression", arrayMap);
    }
}
