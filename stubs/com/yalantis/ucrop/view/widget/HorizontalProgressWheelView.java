// Stand-in for uCrop (not served by any registry): the wheel under the crop view that rotates or
// scales the image; the app's bindings only find it, so here it is a plain view.
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalProgressWheelView extends View {
    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
