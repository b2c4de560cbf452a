/*
 * Shows a full-screen image preview that opens with a shared-element container transform. launch
 * packs the images and display options into intent extras. When a source view is given, it starts
 * the activity with a scene transition under transitionName. onUserReady gives the content view
 * that same name, postpones the enter transition and passes every extra on to an
 * ImagesPreviewFragment. When the transform ends, the fragment resets its drawable visibility, and
 * a companion counter keeps active true while any instance exists.
 */
package pdb.app.common.images

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.Window
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import java.lang.ref.WeakReference
import pdb.app.common.BaseUserActivity
import pdb.app.repo.common.PreviewImage
import unnamed.ContentType
import unnamed.ImageCacheType
import unnamed.addFragment
import unnamed.findActivity
import unnamed.withArgs

class ImagesPreviewActivity: BaseUserActivity(fragmentContainer = true, keepScreenOn = true, darkMode = true) {
    companion object {
        fun launch(
            context: Context, view: View?, uris: List<PreviewImage>, index: Int = 0, previewId: String,
            transitionName: String = "shared_element_container", sourceType: ContentType? = null,
            id: String? = null, parentID: String? = null,
            imageCacheTypeKey: ImageCacheType = ImageCacheType.PostImage
        ) {
            // The fragment gets these keys as its arguments, because onUserReady copies every
            // extra; previewId travels under tag and imageCacheTypeKey under imgCacheType.
            val intent = Intent(context, ImagesPreviewActivity::class.java)
                .putParcelableArrayListExtra("uris", ArrayList(uris))
                .putExtra("index", index).putExtra("tag", previewId)
                .putExtra("id", id)
                .putExtra("sourceType", sourceType)
                .putExtra("parentID", parentID)
                .putExtra("transitionName", transitionName)
                .putExtra("imgCacheType", imageCacheTypeKey)
            // With a view, the view and the preview's content share transitionName so the
            // transform grows from that view; without one, the activity opens with no shared
            // element.
            if (view != null) {
                context.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        context.findActivity(),
                        view,
                        transitionName
                    ).toBundle()
                )
            } else context.startActivity(intent)
        }
        /// Whether the ImagesPreviewActivity is running
        var active = false
        /**
         * With two previews open, destroying one leaves the count at 1, so active stays true.
         */
        private var activeCount = 0
    }
    override fun onUserReady(args: Bundle?) {
        findViewById<View>(android.R.id.content)?.apply {
            // This must match the name given to makeSceneTransitionAnimation, or the shared
            // element has nothing to map to.
            transitionName = intent.extras?.getString("transitionName")
        }
        // The enter animation waits until startPostponedEnterTransition is called.
        postponeEnterTransition()
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        val fragment = ImagesPreviewFragment().withArgs { putAll(intent.extras) } as ImagesPreviewFragment
        // A weak reference keeps the transition listener from holding the fragment alive.
        val fragRef = WeakReference(fragment)
        window.sharedElementEnterTransition = (MaterialContainerTransform().addTarget(android.R.id.content)).setDuration(250).also {
            // The listener is declared before it is assigned so that it can remove itself in
            // onTransitionEnd.
            var listener: Any? = null
            listener = object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                }
                override fun onTransitionCancel(transition: Transition) {
                }
                override fun onTransitionEnd(transition: Transition?) {
                    // If the fragment has already been collected, nothing is reset.
                    fragRef.get()?.resetDrawableVisibility()
                    it.removeListener(listener as Transition.TransitionListener?)
                }
                override fun onTransitionPause(transition: Transition) {
                }
                override fun onTransitionResume(transition: Transition) {
                }
            }
            it.addListener(listener)
        }
        enableEdgeToEdge()
        // The fragment is added only when args is null.
        if (args == null) addFragment(fragment, tag = null)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestFeature must run before any content is added to the window, so it comes ahead of
        // super.onCreate.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        activeCount++
        active = true
        super.onCreate(savedInstanceState)
    }
    @Suppress("DEPRECATION")
    override fun onStart() {
        super.onStart()
        // This runs on every start, so the status bar is hidden again whenever the activity
        // returns.
        WindowCompat.getInsetsController(window, window.decorView)
            ?.hide(WindowInsetsCompat.Type.statusBars())
    }
    override fun onDestroy() {
        super.onDestroy()
        activeCount--
        active = activeCount > 0
    }
    /**
     * This plays the return transition back to the source view before the activity finishes.
     */
    override fun onBackPressed() { finishAfterTransition() }
}
