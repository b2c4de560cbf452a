/*
 * Touch listener for a dialog's window. Touches inside the content bounds are left for the content
 * to handle. Touches outside are copied, rewritten to look like an outside touch and passed to the
 * dialog's own touch handling, which reports whether it consumed them.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    /**
     * The inset offsets are added to the content view's position to get its bounds in the touched
     * view's coordinates.
     */
    public final int left;
    public final int top;
    /**
     * The scaled window touch slop, used on older platforms to place the rewritten event just
     * beyond the allowed margin.
     */
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect insets) {
        this.dialog = dialog;
        this.left = insets.left;
        this.top = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View decorView = v.findViewById(android.R.id.content);
        // E.g. inset left 16, content left 0 and width 300 give horizontal bounds 16 to 316.
        int contentLeft = left + decorView.getLeft();
        int contentRight = decorView.getWidth() + contentLeft;
        int contentTop = top + decorView.getTop();
        int contentBottom = decorView.getHeight() + contentTop;
        // Returning false for touches inside the content leaves them for normal dispatch.
        if (new RectF(contentLeft, contentTop, contentRight, contentBottom).contains(event.getX(), event.getY())) {
            return false;
        }
        // Works on a copy, so the caller's event is not changed.
        event = MotionEvent.obtain(event);
        // ACTION_UP becomes ACTION_OUTSIDE so the dialog sees the release as a touch outside.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            event.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Before Android P the event becomes a down at one pixel past the slop above and left of
        // the origin, replacing the OUTSIDE action set just before, so the dialog's out-of-bounds
        // check treats it as outside.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            event.setAction(MotionEvent.ACTION_DOWN);
            event.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        // Touch listeners are expected to call performClick so accessibility services see the
        // click.
        v.performClick();
        boolean consumed = dialog.onTouchEvent(event);
        return consumed;
    }
}
