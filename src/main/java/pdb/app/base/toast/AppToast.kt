/*
 * Shows in-app toasts on whichever activity is in front. Callers fill a ToastData through
 * ToastBuilder and publish it to the shared toastEvent. For anything to appear, init must run once
 * with the Application: each resumed activity then observes the event and displays undelivered
 * data, and pausing dismisses the current toast and drops that activity's observers. Only the
 * latest toast view is tracked, through a weak reference, and a new toast dismisses it first if it
 * is still showing.
 */
package pdb.app.base.toast

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import androidx.annotation.AnimRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import pdb.app.base.R
import unnamed.Logger
import unnamed.ToastClickListener
import unnamed.ToastData
import unnamed.appContext
import unnamed.isMainThread

abstract class AppToast {
    companion object {

        /**
         * Held weakly so the toast view and its activity can still be garbage collected. It is
         * read only to dismiss a showing toast before another appears or when an activity pauses.
         */
        @SuppressLint("StaticFieldLeak")
        var currentToastRef: WeakReference<SundayToastView>? = null

        private var application: Application? = null

        fun init(app: Application) {
            application = app
            app.registerActivityLifecycleCallbacks(
                object : Application.ActivityLifecycleCallbacks {
                    // Setting isShown before display means a given ToastData is shown at most
                    // once, even if it reaches an observer again later.
                    private fun showPending(activity: Activity, data: ToastData?) {
                        if (data != null && !data.isShown) {
                            data.isShown = true
                            showToast(activity, data)
                        }
                    }

                    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                        // do nothing
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                        // do nothing
                    }

                    // Hides the current toast and removes every observer this activity registered
                    // on toastEvent. This leaves only the next resumed activity to receive toasts.
                    override fun onActivityPaused(activity: Activity) {
                        currentToastRef?.get()?.dismissToast(false)
                        (activity as? LifecycleOwner)?.let { toastEvent.removeObservers(it) }
                    }

                    // Only activities that are LifecycleOwners observe the event, so other
                    // activities never show these toasts. Observers are added on each resume and
                    // cleared on pause, so they do not pile up.
                    override fun onActivityResumed(activity: Activity) {
                        (activity as? LifecycleOwner)?.let {
                            toastEvent.observe(it, FunctionObserver<ToastData?> { data ->
                                showPending(activity, data)
                            })
                        }
                    }

                    override fun onActivitySaveInstanceState(
                        activity: Activity,
                        outState: Bundle
                    ) {
                        // do nothing
                    }

                    override fun onActivityStarted(activity: Activity) {
                        // do nothing
                    }

                    override fun onActivityStopped(activity: Activity) {
                        // do nothing
                    }
                }
            )
        }

        /**
         * One event instance is shared by all activities and all builders.
         */
        val toastEvent = SingleToastLiveEvent()

        fun newBuilder(): ToastBuilder {
            return ToastBuilder()
        }

        /**
         * builder() and create() are aliases of newBuilder() and each return a fresh builder.
         */
        fun builder(): ToastBuilder = newBuilder()

        fun create(): ToastBuilder = newBuilder()

        /**
         * With a null activity, it logs and returns. With null data, it returns after the old
         * toast is dismissed and a view is constructed, but before anything is shown or
         * currentToastRef changes.
         */
        private fun showToast(activity: Activity?, data: ToastData?) {
            if (activity == null) {
                Logger.log("AppToast") {
                    "want to create SundayToast but Activity is null!"
                }
                return
            }
            currentToastRef?.get()?.apply {
                if (isPopupShowing()) {
                    currentToastRef?.get()?.dismissToast(true)
                }
            }
            val toast = SundayToastView(activity)
            toast.setup(data ?: return)
            toast.showToast()
            currentToastRef = WeakReference(toast)
        }
    }

    /**
     * Each builder owns one ToastData. Because isShown is set on display, publishing the same
     * builder again after its toast appeared shows nothing.
     */
    class ToastBuilder {
        private val data: ToastData = ToastData()

        fun setClickListener(clickListener: ToastClickListener): ToastBuilder {
            // The listener is held softly, so it may be cleared under memory pressure before the
            // toast is tapped.
            data.clickListenerRef = SoftReference(clickListener)
            return this
        }

        fun setUrl(url: String): ToastBuilder {
            data.url = url
            return this
        }

        fun setMessageRes(@StringRes res: Int): ToastBuilder {
            data.message = appContext.getString(res)
            return this
        }

        fun setMessage(message: CharSequence): ToastBuilder {
            data.message = message
            return this
        }

        /**
         * The subtitle is stored in title, so a later setTitle overwrites it and the reverse is
         * also true.
         */
        fun setMessageAndSubtitle(message: CharSequence, subtitle: CharSequence): ToastBuilder {
            data.message = message
            data.title = subtitle
            return this
        }

        fun setIconRes(@DrawableRes res: Int): ToastBuilder {
            data.iconRes = res
            return this
        }

        fun setIconTint(@ColorInt color: Int): ToastBuilder {
            data.iconTint = color
            return this
        }

        fun setTitle(title: CharSequence): ToastBuilder {
            data.title = title
            return this
        }

        fun setDuration(duration: Long): ToastBuilder {
            data.duration = duration
            return this
        }

        fun setGravity(gravity: Int): ToastBuilder {
            // Any value other than TOP or BOTTOM throws IllegalArgumentException. The enter and
            // exit animations are chosen to match the gravity.
            require(gravity == Gravity.TOP || gravity == Gravity.BOTTOM)
            data.gravity = gravity
            if (gravity == Gravity.BOTTOM) {
                data.enterAnim = R.anim.toast_bottom_enter_anim
                data.exitAnim = R.anim.toast_bottom_exit_anim
            } else {
                data.enterAnim = R.anim.toast_enter_anim
                data.exitAnim = R.anim.toast_exit_anim
            }
            return this
        }

        fun setBackgroundColor(@ColorInt bgColor: Int): ToastBuilder {
            data.bgColor = bgColor
            return this
        }

        /**
         * @param url URL to visit
         * @param linkTextMaxLength maximum length of the link text, capped at 25
         */
        fun setLinkText(url: String, linkTextMaxLength: Int = 0): ToastBuilder {
            data.linkUrl = url
            // Larger values are clamped, so 40 becomes 25. Smaller values, including the default 0
            // and negatives, pass through unchanged.
            linkTextMaxLength.coerceAtMost(25).let {
                data.linkMaxLength = it
            }
            return this
        }

        fun setDismissible(dismissible: Boolean): ToastBuilder {
            data.dismissible = dismissible
            return this
        }

        fun setParams(params: Map<String, Any>): ToastBuilder {
            data.params = params
            return this
        }

        fun setLabel(label: String): ToastBuilder {
            data.label = label
            return this
        }

        fun setPriority(priority: Int): ToastBuilder {
            data.priority = priority
            return this
        }

        fun setIconResAlt(@DrawableRes res: Int): ToastBuilder {
            data.iconResAlt = res
            return this
        }

        fun setAnimation(@AnimRes res: Int): ToastBuilder {
            data.animation = res
            return this
        }

        fun setSourceName(sourceName: CharSequence?): ToastBuilder {
            // A null name falls back to "PDB".
            data.sourceName = sourceName ?: "PDB"
            return this
        }

        fun icon(@DrawableRes res: Int): ToastBuilder = setIconRes(res)

        fun setIcon(@DrawableRes res: Int): ToastBuilder = setIconRes(res)

        /**
         * Unlike setMessage, this accepts a null message.
         */
        fun setContent(message: CharSequence?): ToastBuilder = apply { data.message = message }

        fun setJumpUrl(url: String): ToastBuilder = setUrl(url)

        fun text(message: CharSequence): ToastBuilder = setMessage(message)

        fun message(@StringRes res: Int): ToastBuilder = setMessageRes(res)

        fun cancelable(cancelable: Boolean): ToastBuilder = setDismissible(cancelable)

        /** A negative duration keeps the default one. */
        fun duration(duration: Long): ToastBuilder = if (duration < 0) this else setDuration(duration)

        /**
         * Always false, so show() behaves exactly like publish().
         */
        fun isSuppressed(): Boolean {
            return false
        }

        /**
         * On the main thread, setValue delivers at once to active observers. On other threads,
         * postValue defers delivery to the main thread, and if several posts land before it runs,
         * only the last data is delivered.
         */
        fun publish() {
            if (isMainThread()) {
                toastEvent.value = data
            } else {
                toastEvent.postValue(data)
            }
        }

        fun show() {
            // publish if not suppressed
            if (isSuppressed()) return
            if (isMainThread()) {
                toastEvent.value = data
            } else {
                toastEvent.postValue(data)
            }
        }
    }
}
