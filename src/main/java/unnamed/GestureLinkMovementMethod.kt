/*
 * Sends TextView touches first to a shared span handler and then to plain text scrolling, through
 * one lazily created instance.
 */
package unnamed

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.method.Touch
import android.view.MotionEvent
import android.widget.TextView
import unnamed.SpanTouchHandler as GestureHandler

class GestureLinkMovementMethod : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // LinkMovementMethod's own link handling is not called; Touch scrolls only when the
        // handler returns false.
        return gestureHandler.handleTouchEvent(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event)
    }

    companion object {

        /**
         * The renamed getter keeps the JVM from seeing two getInstance() methods.
         */
        @get:JvmName("lazyInstance")
        private val instance:GestureLinkMovementMethod by lazy {
            GestureLinkMovementMethod()
        }
        fun getInstance():GestureLinkMovementMethod{
            return instance
        }
        private val gestureHandler = GestureHandler()
    }

}
