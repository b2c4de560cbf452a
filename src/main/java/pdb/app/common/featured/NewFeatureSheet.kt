/*
 * A non-draggable bottom sheet that presents a FeatureInfo. The companion show() puts the
 * FeatureInfo into the arguments under "codee" and keeps the dismiss callback in a field.
 * onViewCreated reads the FeatureInfo back and fills the title, description, button and image.
 * Tapping the button records the kvKey as true in PreferenceStore, routes home when the action is
 * "home/me", runs the callback and dismisses.
 */
package pdb.app.common.featured

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.databinding.SheetNewFeatureBinding
import com.bumptech.glide.Glide
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.ScreenMetrics
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

class NewFeatureSheet : BaseBottomSheetDialogFragment(isDraggable = false) {
    private var binding: SheetNewFeatureBinding? = null
    /**
     * This callback is held only in memory, not in the arguments bundle. It is cleared in
     * onDestroyView so the lambda is not kept past the view.
     */
    private var onDismiss: (() -> Unit)? = null

    fun setOnDismiss(onDismiss: (() -> Unit)?) {
        this.onDismiss = onDismiss
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = SheetNewFeatureBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onDismiss = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding is assigned in onCreateView, which runs before this method.
        val binding = binding!!

        // If the arguments hold no FeatureInfo, the sheet dismisses itself and skips all setup.
        val featureInfo = requireArguments().getParcelable<FeatureInfo>("codee") ?: return dismissAllowingStateLoss()

        binding.tvTitle.text = featureInfo.title
        binding.tvDesc.setTextOrHide(featureInfo.desc)

        val goActionString = featureInfo.actionText
        // Without actionText, tvGo keeps the text from its layout.
        if (goActionString != null) {
            binding.tvGo.text = goActionString
        }

        binding.tvGo.setOnClickListener {
            if (featureInfo.goAction == "home/me") Router.toHome(100)
            // The kvKey is marked true before dismissing, so code that reads this key sees the
            // feature as already viewed.
            PreferenceStore.putBoolean(featureInfo.kvKey, true)
            onDismiss?.invoke()
            dismissAllowingStateLoss()
        }
        binding.tvGo.roundCornersDefault()

        binding.imgFeatured.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The image height is set to 0.314 times ScreenMetrics.cpuSecond, truncated to an Int.
            height = (ScreenMetrics.cpuSecond * 0.314).toInt()
        }
        // The drawable fallback is shown first. When imageUrl is present, the Glide load then
        // replaces it in the same view.
        featureInfo.fallbackImageRes?.also {
            binding.imgFeatured.setImageResource(it)
        }
        featureInfo.imageUrl?.also {
            Glide.with(this).load(it).into(binding.imgFeatured)
        }

        // drag interrupt
        behavior?.apply {
            // The sheet starts fully expanded and dragging is switched off again on the behavior.
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    companion object {
        fun show(pm: FragmentManager, featureInfo: FeatureInfo, onDismiss: (() -> Unit)?) {
            val sheet = NewFeatureSheet().apply {
                setOnDismiss(onDismiss)
                this.arguments = Bundle().apply {
                    putParcelable("codee", featureInfo)
                }
            }
            sheet.show(pm, "NewFeatureSheet")
        }
    }
}
