/*
 * Turns touch events on a TextView into press, click and long-click calls on the PressableSpan
 * under the finger. handleTouchEvent feeds each event to a GestureDetector, whose long-press
 * listener shares pressedSpan, longPressed and the weak TextView reference with it. It then tracks
 * the pressed span, mirrors it as a text selection and reports hits to SpanTouchTextView. Each
 * gesture must start with a down event, which records the view and the span that later events act
 * on.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class SpanTouchHandler {
    public PressableSpan pressedSpan;
    /**
     * Set by a long press so the following up event does not also fire onClick; reset on up and
     * cancel.
     */
    public boolean longPressed = false;
    public final GestureDetector gestureDetector;
    public final GestureDetector.SimpleOnGestureListener gestureListener;
    /**
     * The view is held only weakly and is cleared at the end of each gesture, so onLongPress does
     * nothing once the view is gone.
     */
    public WeakReference<TextView> textViewRef;
    
    public SpanTouchHandler() {
        super();
        this.textViewRef = (WeakReference)null;
        this.gestureListener = (GestureDetector.SimpleOnGestureListener)new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                Intrinsics.i(e, "");
                // Flagging the long press before the callback makes the pending up event skip the
                // click.
                SpanTouchHandler.this.longPressed = true;
                super.onLongPress(e);
                final WeakReference textViewRef = SpanTouchHandler.this.textViewRef;
                if (textViewRef != null) {
                    final TextView tv = (TextView)textViewRef.get();
                    if (tv != null) {
                        final PressableSpan pressedSpan = SpanTouchHandler.this.pressedSpan;
                        if (pressedSpan != null) {
                            pressedSpan.onLongClick(tv);
                        }
                    }
                }
            }
        };
        this.gestureDetector = new GestureDetector((GestureDetector.OnGestureListener)this.gestureListener);
    }
    
    public final PressableSpan findSpanAt(final TextView textView, final Spannable spannable, final MotionEvent motionEvent) {
        final int n = (int)motionEvent.getX();
        final int n2 = (int)motionEvent.getY();
        // Converts to layout coordinates: x 120 with 20 total left padding and scrollX 30 gives
        // 130.
        final int n3 = n - textView.getTotalPaddingLeft();
        final int n4 = n2 - textView.getTotalPaddingTop();
        final int n5 = n3 + textView.getScrollX();
        final int n6 = n4 + textView.getScrollY();
        final Layout layout = textView.getLayout();
        final int lineForVertical = layout.getLineForVertical(n6);
        final float n7 = (float)n5;
        int offsetForHorizontal;
        try {
            offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, n7);
            // A touch beyond the text's left or right edge on that line yields offset -1 instead
            // of the nearest character.
            if (n7 < layout.getLineLeft(lineForVertical) || n7 > layout.getLineRight(lineForVertical)) {
                offsetForHorizontal = -1;
            }
        }
        catch (IndexOutOfBoundsException tr) {
            Logger.e("Span", (Throwable)tr, "getPressedSpan error,spannable = " + spannable);
            return null;
        }
        final PressableSpan[] spans = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, PressableSpan.class);
        Intrinsics.f(spans);
        PressableSpan pressableSpan;
        if (spans.length == 0) {
            pressableSpan = null;
        }
        else {
            pressableSpan = spans[0];
        }
        return pressableSpan;
    }
    
    public final boolean handleTouchEvent(final TextView textView, final Spannable spannable, final MotionEvent motionEvent) {
        Intrinsics.i(textView, "textView");
        Intrinsics.i(spannable, "spannable");
        Intrinsics.i(motionEvent, "event");
        // Every event goes to the detector first, so it can time a long press across down, move
        // and up.
        this.gestureDetector.onTouchEvent(motionEvent);
        // Action 0 is ACTION_DOWN: it records the view, finds and presses the span, and selects
        // its text range. Returning true claims the gesture only when a span was hit.
        if (motionEvent.getAction() == 0) {
            this.textViewRef = new WeakReference<TextView>(textView);
            this.pressedSpan = this.findSpanAt(textView, spannable, motionEvent);
            if (this.pressedSpan != null) {
                final PressableSpan pressedSpan = this.pressedSpan;
                assert pressedSpan != null;
                pressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart((Object)this.pressedSpan), spannable.getSpanEnd((Object)this.pressedSpan));
            }
            if (textView instanceof SpanTouchTextView) {
                ((SpanTouchTextView)textView).setTouchSpanHit(this.pressedSpan != null);
            }
            return this.pressedSpan != null;
        }
        // Action 2 is ACTION_MOVE: moving onto a different span or off any span releases the press
        // for the rest of the gesture, and no new span is pressed.
        if (motionEvent.getAction() == 2) {
            final PressableSpan span = this.findSpanAt(textView, spannable, motionEvent);
            final PressableSpan pressedSpan2 = this.pressedSpan;
            if (pressedSpan2 != null && span != pressedSpan2) {
                assert pressedSpan2 != null;
                pressedSpan2.setPressed(false);
                this.pressedSpan = (PressableSpan)null;
                Selection.removeSelection(spannable);
            }
            if (textView instanceof SpanTouchTextView) {
                ((SpanTouchTextView)textView).setTouchSpanHit(this.pressedSpan != null);
            }
            return this.pressedSpan != null;
        }
        int n;
        // Action 1 is ACTION_UP: onClick fires only for a still-pressed span without a long press,
        // and all per-gesture state is reset for the next down.
        if (motionEvent.getAction() == 1) {
            final PressableSpan pressedSpan3 = this.pressedSpan;
            if (pressedSpan3 != null && !this.longPressed) {
                assert pressedSpan3 != null;
                pressedSpan3.setPressed(false);
                final PressableSpan pressedSpan4 = this.pressedSpan;
                assert pressedSpan4 != null;
                pressedSpan4.onClick(textView);
                n = 1;
            }
            else {
                n = 0;
            }
            this.pressedSpan = (PressableSpan)null;
            Selection.removeSelection(spannable);
            if (textView instanceof SpanTouchTextView) {
                ((SpanTouchTextView)textView).setTouchSpanHit(n != 0);
            }
            final WeakReference textViewRef = this.textViewRef;
            if (textViewRef != null) {
                textViewRef.clear();
            }
            this.longPressed = false;
            return n != 0;
        }
        // Action 3 is ACTION_CANCEL: the state is cleared and false is returned, without calling
        // setPressed(false) or removing the selection.
        if (motionEvent.getAction() == 3) {
            final WeakReference textViewRef2 = this.textViewRef;
            if (textViewRef2 != null) {
                textViewRef2.clear();
            }
            this.pressedSpan = (PressableSpan)null;
            this.longPressed = false;
            return false;
        }
        // Any other action releases the pressed span and the selection but leaves pressedSpan set.
        final PressableSpan pressedSpan5 = this.pressedSpan;
        if (pressedSpan5 != null) {
            assert pressedSpan5 != null;
            pressedSpan5.setPressed(false);
        }
        if (textView instanceof SpanTouchTextView) {
            ((SpanTouchTextView)textView).setTouchSpanHit(false);
        }
        Selection.removeSelection(spannable);
        return false;
    }
}
