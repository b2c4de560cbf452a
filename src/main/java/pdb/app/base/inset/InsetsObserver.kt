/*
 * Tracks navigation-bar and keyboard insets for one view and reports keyboard height changes as an
 * InsetsPair, serving as both the view's insets listener and its animation callback.
 * onApplyWindowInsets stores the latest insets and then dispatches at once, defers the dispatch
 * through a Runnable posted for 160 ms, or only records. onStart marks an animation as running and
 * asks imeInterceptor whether to stop following it; onEnd dispatches the final keyboard height
 * unless that start was intercepted. Several dispatch paths also raise a maximum keyboard bottom
 * held in a companion field that every instance shares.
 */
package pdb.app.base.inset

import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat
import androidx.core.view.WindowInsetsAnimationCompat.Callback
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max
import unnamed.FeatureFlags2
import unnamed.InsetsPair

class InsetsObserver(
    view: View?,
    private val navBarChanged: ((Int) -> Unit)? = null,
    private val imeChanged: ((InsetsPair) -> Unit)? = null,
    private val onApplyWindowInsets: ((WindowInsets) -> Unit)? = null,
    private val consumedInsets: WindowInsetsCompat? = WindowInsetsCompat.CONSUMED,
    private val animationCallbackDelegate: Callback? = null,
    private val imeInterceptor: (() -> Boolean)? = null
) : Callback(Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE), OnApplyWindowInsetsListener {

    private var navigationBarInsets: Insets? = null
    private var imeInsets: Insets? = null
    private var interceptedStart = false
    private var imeVisible = false
    private var animationStarted = false
    /**
     * The Runnable reads the fields when it runs, not when it is posted, so it sends the latest
     * stored keyboard bottom; an interceptor that returns true suppresses it.
     */
    private var deferredDispatch: Runnable? = Runnable {
        imeInsets?.let {
            if (imeInterceptor == null || imeInterceptor.invoke().not()) {
                dispatchImeChanged(it.bottom, navigationBarInsets?.bottom ?: 0)
            }
        }
    }

    /**
     * Both hooks are attached only for a non-null view; with a null view, nothing calls this
     * object unless the caller does.
     */
    init {
        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(
                view,
                this
            )
            ViewCompat.setWindowInsetsAnimationCallback(
                view,
                this
            )
        }
    }

    private fun dispatchImeChanged(imeBottom: Int, navigationBarBottom: Int) {
        // Dispatching a bottom of 0 marks the keyboard hidden, which selects the deferred branch
        // in later inset passes.
        imeVisible = imeBottom > 0
        imeChanged?.invoke(
            InsetsPair(imeBottom, navigationBarBottom)
        )
    }

    fun getImeInsets(): Insets? {
        return imeInsets
    }

    /**
     * Re-dispatches the last known IME bottom inset when it differs from [imeBottom].
     */
    fun updateImeBottom(imeBottom: Int) {
        // Nothing happens before the first insets arrive; the argument is only compared, and the
        // stored bottom is what gets dispatched.
        val ime = imeInsets ?: return
        if (imeBottom != ime.bottom) {
            dispatchImeChanged(ime.bottom, navigationBarInsets?.bottom ?: 0)
            maxBottomInset = max(ime.bottom, maxBottomInset)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

        // The previous value is captured before the fields are overwritten at the end, so every
        // comparison below is against the last pass.
        val lastIme = this.imeInsets

        // Before layout, the navigation bar is reported on the first pass or on a change;
        // otherwise navigationBottom stays 0, and the keyboard pair then carries 0.
        if (v.isLaidOut.not()) {
            var navigationBottom = 0
            if (navigationBarInsets == null || navigationBarInsets?.bottom != navBarInsets.bottom) {
                navBarChanged?.invoke(navBarInsets.bottom)
                navigationBottom = navBarInsets.bottom
            }
            if (animationStarted.not()) {
                // With no previous keyboard value, the first pass only stores it.
                if (lastIme != null && lastIme.bottom != imeInsets.bottom) {
                    dispatchImeChanged(imeInsets.bottom, navigationBottom)
                    maxBottomInset = max(imeInsets.bottom, maxBottomInset)
                }
            }
        } else {
            // After layout, a visible keyboard with no animation started is deferred: removing and
            // reposting restarts the 160 ms wait, so a burst of passes yields one dispatch.
            if (animationStarted.not() && deferredDispatch != null && imeInsets.bottom > 0) {
                deferredDispatch?.let {
                    v.removeCallbacks(it)
                    v.postDelayed(it, 160)
                }
            } else if (lastIme != null && FeatureFlags2.isEnabled()) {
                if (imeInterceptor == null || imeInterceptor.invoke().not()) {
                    if (imeVisible) {
                        // Example: a last bottom of 800 and a new bottom of 850 dispatch 850 at
                        // once, while a new bottom of 0 goes through the delayed Runnable.
                        if (imeInsets.bottom > 0 && imeInsets.bottom != lastIme.bottom) {
                            dispatchImeChanged(
                                imeInsets.bottom, navigationBarInsets?.bottom ?: 0
                            )
                            maxBottomInset = max(imeInsets.bottom, maxBottomInset)
                        } else if (imeInsets.bottom == 0) {
                            // IME hidden: dispatch after a short delay.
                            v.removeCallbacks(deferredDispatch)
                            v.postDelayed(deferredDispatch, 160)
                        }
                    } else {
                        // The first visible keyboard seen here only sets the flag; it does not
                        // dispatch.
                        if (imeInsets.bottom > 0) {
                            imeVisible = true
                        }
                    }
                }
            }
        }
        // Storing after the decisions lets the delayed Runnable pick up these values.
        this.navigationBarInsets = navBarInsets
        this.imeInsets = imeInsets
        val wi = insets.toWindowInsets()
        wi?.let {
            onApplyWindowInsets?.invoke(it)
        }
        // The default CONSUMED keeps the insets from reaching child views; passing null forwards
        // the original insets.
        return consumedInsets ?: insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        super.onEnd(animation)
        animationCallbackDelegate?.onEnd(animation)
        // navBarChanged fires only when the ending animation covers the navigation bars, but the
        // stored bottom, or 0 if there is none, is used in the pair either way.
        val navigationBottom: Int = navigationBarInsets?.run {
            if ((animation.typeMask and WindowInsetsCompat.Type.navigationBars()) != 0) {
                navBarChanged?.invoke(bottom)
            }
            bottom
        } ?: 0
        // interceptedStart is set in onStart for the same animation.
        if (interceptedStart) {
            // We are not following Android's animation callback.
        } else {
            imeInsets?.let {
                if ((animation.typeMask and WindowInsetsCompat.Type.ime()) != 0) {
                    dispatchImeChanged(
                        imeBottom = it.bottom,
                        navigationBarBottom = navigationBottom
                    )
                    maxBottomInset = max(it.bottom, maxBottomInset)
                }
            }
        }
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        // The delegate sees every frame, but its returned insets are ignored.
        animationCallbackDelegate?.onProgress(insets, runningAnimations)
        return insets
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: BoundsCompat
    ): BoundsCompat {
        // The shown code never clears this flag, so from here on the pre-layout and deferred
        // keyboard paths are skipped.
        animationStarted = true
        // The interceptor is asked once per start; a true answer skips the delegate's onStart and
        // the keyboard dispatch in onEnd.
        interceptedStart = imeInterceptor?.invoke() == true
        return if (interceptedStart) {
            super.onStart(animation, bounds)
        } else {
            animationCallbackDelegate?.onStart(animation, bounds)
            super.onStart(animation, bounds)
        }
    }

    companion object {

        /**
         * This value lives in the companion, so it spans all instances and only ever grows.
         */
        private var maxBottomInset: Int = 0

        fun getMaxBottomInset(): Int {
            return maxBottomInset
        }

        /** The navigation bar's inset at the bottom, in px. */
        fun bottomInset(): Int = unnamed.Insets2.bottomInset()
    }
}
