// Stand-in for Google Mobile Ads' MediaView, which no registry serves (its API module isn't): a plain frame that shows no ad media.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The media the view shows; no ad media is drawn. */
    public void setMediaContent(MediaContent content) {
        mediaContent = content;
    }
}
