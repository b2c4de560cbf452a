/*
 * Hosts a RecoderView in a bottom sheet that records audio and hands the result to a callback
 * supplied by the caller. show() creates the fragment, stores the audio profile in its arguments
 * and sets the confirm listener directly on the instance. onViewCreated then builds the views in
 * code and creates a Recorder tied to the view lifecycle. It also wires the view's confirm, cancel
 * and permission callbacks back to the sheet. Microphone permission goes through
 * permissionLauncher, and its result is recorded with AudioPermissionDialog whether or not the
 * user granted it.
 */
package pdb.app.base.wigets.post

import android.Manifest
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.ui.PDBImageView
import recorder.Recorder
import unnamed.AudioPermissionDialog
import unnamed.RecordedAudio
import unnamed.dp
import unnamed.getColorCompat
import unnamed.hasPermission
import unnamed.roundCornersDefault
import unnamed.toColorStateList

@StabilityInferred(parameters = 0)
class RecoderSheet : BaseBottomSheetDialogFragment() {
    /**
     * Set only by show() on the new instance and not kept in the arguments bundle, so a sheet
     * recreated by the system has no listener and closes at once.
     */
    private var onRecordConfirm: ((RecordedAudio) -> Unit)? = null

    /**
     * The root is a bare FrameLayout with no children yet; onViewCreated casts the view to
     * FrameLayout to add the recorder and close button, so these two methods must change together.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FrameLayout(requireContext())

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the caller's lambda with the view, which also makes a later view recreation on
        // this same instance dismiss at once through the check in onViewCreated.
        onRecordConfirm = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (onRecordConfirm == null) {
            dismissAllowingStateLoss()
            return
        }

        view.setBackgroundResource(R.drawable.bg_sheet)

        // add RecoderView
        RecoderView(requireContext()).also { (view as FrameLayout).addView(it) }.apply {
            // The !! throws if the arguments lack a profile; show() always stores one, so only a
            // sheet created some other way can fail here.
            val profile =
                requireArguments().getParcelable<Recorder.AudioProfile>(ARG_AUDIO_PROFILE)!!
            // The Recorder is bound to the view lifecycle rather than the fragment's, so it
            // follows the lifetime of this view tree.
            recorder = Recorder(requireContext(), viewLifecycleOwner.lifecycle, audioProfile = profile)
            // Inside this lambda `this` is the RecoderView, so the view's own callback is cleared
            // after the first delivery, and a second confirm tap during dismissal sends nothing.
            onRecordConfirm = { recorded ->
                this@RecoderSheet.onRecordConfirm?.invoke(recorded)
                this.onRecordConfirm = null
                this@RecoderSheet.dismissAllowingStateLoss()
            }
            onRecordCancel = {
                this@RecoderSheet.dismissAllowingStateLoss()
            }
            // The view records only when this returns true, so the first tap without permission
            // starts the permission flow instead of recording.
            recodeAudioPermissionRequest = {
                checkRecordPermission()
            }
        }.updateLayoutParams<FrameLayout.LayoutParams> {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            topMargin = 30.dp
        }

        // close
        PDBImageView(requireContext()).also { (view as FrameLayout).addView(it) }.apply {
            setBackgroundColor(this@RecoderSheet.getColorCompat(R.color.bg_01))
            imageTintList = this@RecoderSheet.getColorCompat(R.color.gray_04).toColorStateList()
            roundCornersDefault()
            updatePadding(left = 3.dp)
            setImageResource(R.drawable.ic_close_24)
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.FIT_XY
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }.updateLayoutParams<FrameLayout.LayoutParams> {
            width = 30.dp
            height = 30.dp
            topMargin = 16.dp
            // The end margin reuses the 16dp top margin, placing the close button 16dp from the
            // top and end edges.
            marginEnd = topMargin
            gravity = Gravity.END
        }
    }

    /**
     * Registered in a field initializer so it runs while the fragment is constructed, because the
     * Activity Result API does not allow registering after the fragment is created.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            onPermissionResult(isGranted)
        }

    /**
     * Returns true only when RECORD_AUDIO is already held; otherwise it starts a guide or a
     * request and returns false, and the user must tap record again after granting.
     */
    private fun checkRecordPermission(): Boolean {
        if (requireContext().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return true
        }

        // When this returns true, the launcher has been handed to the guide and no request is made
        // here; when false, the system prompt is launched directly below.
        val hasFullGuide = AudioPermissionDialog.maybeShowGuide(requireContext(), permissionLauncher)
        // 未展示引导时，直接发起权限请求
        if (!hasFullGuide) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        return false
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            showPermissionDenied()
        }
        // Marked after every result, granted or denied.
        AudioPermissionDialog.markAudioPermissionRequested()
    }

    private fun showPermissionDenied() {
        // Returns silently if the fragment is no longer attached and has no context.
        AudioPermissionDialog.showGuide(context ?: return, null, permissionLauncher)
    }

    companion object {
        private const val ARG_AUDIO_PROFILE = "audioProfile"

        /**
         * Callers that don't pass an audio profile get Recorder.defaultProfile(); the tag
         * "AudioRecoder" is used for every instance.
         */
        fun show(
            fm: FragmentManager,
            onRecordConfirm: (RecordedAudio) -> Unit,
            audioProfile: Recorder.AudioProfile = Recorder.defaultProfile(),
        ) {
            RecoderSheet().apply {
                arguments =
                    bundleOf(
                        ARG_AUDIO_PROFILE to audioProfile,
                    )
                this.onRecordConfirm = onRecordConfirm
            }.show(fm, "AudioRecoder")
        }
    }
}
