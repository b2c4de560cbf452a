/*
 * Keeps floating views in one full-screen overlay FrameLayout, cached by a type string, and hosts
 * that container in the decor view of the most recently resumed BaseActivity. Activity callbacks
 * track topActivity: resume sets it and refreshes the views, stopping a non-top host moves the
 * container, and destroy clears it. updateVisibility does all re-parenting, removing an empty
 * container and moving a non-empty one into the top activity's decor view. Each ActivityAwareView
 * child is shown or hidden according to updateForActivity for that activity.
 */
package floatwindow

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.collection.ArrayMap
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.children

import pdb.app.base.R
import pdb.app.base.ui.BaseActivity

import unnamed.ActivityAwareView
import unnamed.ActivityHolder
import unnamed.AppContext
import unnamed.DisplayUtils
import unnamed.Insets2
import unnamed.Lazies
import unnamed.removeFromParent

@StabilityInferred(parameters = 0)
class FloatWindow(
    private val app: Application
) : Application.ActivityLifecycleCallbacks {

    private var topActivity: Activity? = null

    private val viewCache = ArrayMap<String, View>()

    /**
     * Translation Z of 999dp lifts the overlay above sibling content. Padding from the top and
     * bottom insets sets the area that BaseFloatView clamps y to, since it reads the parent's
     * padding.
     */
    private val container = FrameLayout(app).apply {
        setTranslationZ(DisplayUtils.dpToPxSystem(999))
        setClipChildren(false)
        setClipToPadding(false)
        val topInset = Insets2.topInset()
        val bottomInset = Insets2.bottomInset()
        setPadding(paddingLeft, topInset, paddingRight, bottomInset)
    }

    init {
        app.registerActivityLifecycleCallbacks(this)
    }

    fun getOrCreateView(type: String, creator: (Application) -> View): View {
        // The creator only runs on a cache miss, and its view is detached from any other parent
        // first, because a view can have only one parent.
        val view = viewCache[type] ?: run {
            val view = creator(app)
            if(view.parent != container) {
                view.removeFromParent()
            }
            viewCache[type] = view
            container.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // END gravity places a newly added view at the end edge until it is moved.
                gravity = Gravity.END
            })
            if(topActivity == null) {
                // Activities resumed before the first getInstance call are never seen by the
                // callbacks, so this falls back to ActivityHolder, but only when that activity is
                // a BaseActivity.
                topActivity = ActivityHolder.currentActivity() as? BaseActivity
            }
            topActivity?.let { topActivity ->
                if(view is ActivityAwareView && view.updateForActivity(topActivity)) {
                    view.visibility = View.GONE
                    // This early return skips updateVisibility, so a view hidden for the current
                    // activity does not attach the container during this call.
                    return view
                }
                view.visibility = View.VISIBLE
            }
            updateVisibility()
            view
        }
        return view
    }

    /**
     * 放到最顶层
     */
    fun updateVisibility(onlyToTop: Boolean = false, onlySubView: Boolean = false) {
        // An empty container is always detached. A non-empty one is moved whenever it is not
        // already in the top activity's decor view.
        if(container.childCount <= 0 && container.parent != null) {
            container.removeFromParent()
            return
        } else if(container.childCount > 0) {
            if(container.parent == null || container.parent !=
                topActivity?.window?.decorView) {
                container.removeFromParent()
                // removeView passes true, so the container is only detached here and is re-added
                // on the next resume or getOrCreateView.
                if(onlyToTop) {
                    return
                }
                // With no topActivity, or a decor view that is not a FrameLayout, the container
                // stays detached.
                topActivity?.let { topActivity ->
                    topActivity.window.decorView.let { decorView ->
                        (decorView as? FrameLayout)?.addView(
                            container,
                            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        )

                        // After moving, each ActivityAwareView child's visibility is recomputed for
                        // the new activity.
                        container.children.forEach { view ->
                            (view as? ActivityAwareView)?.let { activityBound ->
                                if (activityBound.updateForActivity(topActivity)) {
                                    view.visibility = View.GONE
                                } else {
                                    view.visibility = View.VISIBLE
                                }
                            }
                        }
                        // 此处保证闪屏需要在最上层
                        container.bringToFront()
                        // The splash screen is raised after the container so it stays above the
                        // floating views.
                        decorView.findViewById<ComposeView>(R.id.splashScreen)?.apply {
                            bringToFront()
                        }
                    }
                }
                return
            }
        }
        // The child refresh here runs only when the container was already in the right decor view;
        // otherwise the branch above has already done it and returned.
        if(onlySubView) {
            topActivity?.let { topActivity ->
                container.children.forEach { view ->
                    (view as? ActivityAwareView)?.let { activityBound ->
                        if (activityBound.updateForActivity(topActivity)) {
                            view.visibility = View.GONE
                        } else {
                            view.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    fun removeView(
        type: String
    ) {
        // Nothing happens for an unknown type; otherwise the container is only detached, never
        // re-attached, when it sits in the wrong parent.
        viewCache.remove(type)?.let { view ->
            container.removeView(view)
            updateVisibility(true)
        }
    }

    fun getView(
        type: String
    ): View? {
        return viewCache[type]
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // 移除悬浮窗
        if(activity == topActivity) {
            topActivity = null
            //除掉悬浮窗
            runCatching {
                // runCatching keeps a failure while reading the destroyed activity's window from
                // escaping the callback.
                if(activity.window.decorView == container.parent) {
                    container.removeFromParent()
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Only BaseActivity instances become the host; resuming any other activity leaves the
        // container where it is.
        if(activity is BaseActivity) {
            topActivity = activity
            // 调整部分视图的显隐
            updateVisibility(false, true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        // When the container is still inside a stopping activity that is not the top one, it is
        // detached and then re-parented into the top activity by updateVisibility.
        if(activity != topActivity && container.parent == activity.window.decorView) {
            container.removeFromParent()
            updateVisibility()
        }
    }

    companion object {
        /**
         * The single instance is built lazily from the application context and registers its
         * lifecycle callbacks on that first access.
         */
        private val instanceLazy = Lazies.create {
            val app = AppContext.get().getApplicationContext() as Application
            FloatWindow(app)
        }

        fun getInstance(): FloatWindow = instanceLazy.value
    }
}
