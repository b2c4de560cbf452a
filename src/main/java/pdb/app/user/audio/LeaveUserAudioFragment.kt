/*
 * A bottom-sheet dialog in which the user records a voice clip for their profile, or clears the
 * saved one, over a blurred backdrop built from their own images. It collects the current user's
 * info from UserContext. On the first emission it loads any saved clip into the recorder, and on
 * every emission it reloads the backdrop and cover. The recorder view's callbacks go to local
 * checks and to LeaveUserAudioViewModel, whose state flow then drives toasts, the loading
 * indicator, the recorder reset and closing the sheet. permissionLauncher is registered as a field
 * so it exists before the fragment is created, and every RECORD_AUDIO request goes through it.
 */
package pdb.app.user.audio

import android.Manifest
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts

import com.bumptech.glide.Glide

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

import pdb.app.base.R as BaseR
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showError
import pdb.app.base.toast.showMessage
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.user.databinding.FragmentLeaveUserAudioBinding
import pdb.app.wording.R as WordingR

import recorder.Recorder

import unnamed.AudioPermissionDialog
import unnamed.PlayerProvider
import unnamed.RecordedAudio
import unnamed.RecordedAudio as RecordResult
import unnamed.colorOf
import unnamed.dpToPxSystem
import unnamed.hasPermission
import unnamed.launchInLifecycle
import unnamed.loadWithBlur
import unnamed.roundCornersDefault
import unnamed.roundCornersExpandHeight
import unnamed.setImmersiveNavBar
import unnamed.viewModelOf
import unnamed.withAlpha

class LeaveUserAudioFragment : BaseBottomSheetDialogFragment(true, true), View.OnClickListener {

    private val viewModel by lazy { viewModelOf(LeaveUserAudioViewModel::class.java) }
    private var binding: FragmentLeaveUserAudioBinding? = null

    /**
     * Activity-result launchers must be registered before the fragment is created, hence a field
     * initializer; each result is handled by onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onPermissionResult(granted)
    }

    /**
     * The top inset goes onto the title's padding, keeping its other sides; before onCreateView
     * sets the binding the call does nothing.
     */
    override fun setTopPadding(view: View, top: Int) {
        binding?.tvTitle?.let {
            it.setPadding(it.paddingLeft, top, it.paddingRight, it.paddingBottom)
        }
    }

    fun onSheetStateChanged(newState: Int) {}

    /**
     * Lets the sheet grow to the full screen height in pixels.
     */
    override fun getMaxHeight(): Int? = resources.displayMetrics.heightPixels

    /**
     * checkSpace is a wider tap target that flips the airplane check box; it only becomes visible
     * through showAirplaneOption.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.checkSpace) {
            binding?.airPlaneCheck?.let { it.isChecked = !it.isChecked }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentLeaveUserAudioBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onDestroy() {
        super.onDestroy()
        // Stops whatever source the shared player is currently playing, so a preview does not keep
        // playing after the sheet is gone.
        PlayerProvider.getPlayer().let { it.stop(it.currentSource()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails fast if the binding was not set; this non-null local is what all the lambdas below
        // capture.
        val binding = requireNotNull(binding)

        binding.root.roundCornersExpandHeight(dpToPxSystem(16))
        binding.ivCover.roundCornersDefault()
        binding.checkSpace.setOnClickListener(this)

        binding.recorderView.apply {
            setCountColor(colorOf(BaseR.color.white))
            setActionColor(colorOf(BaseR.color.white).withAlpha(0.6f))
        }

        dialog?.window?.setImmersiveNavBar(colorOf(BaseR.color.blacktrans_60))

        // Builder with the circle placeholder, reused for the cover on every user emission.
        val glideRequest = Glide.with(this)
            .asDrawable()
            .placeholder(BaseR.drawable.bg_placeholder_circle)
        // The recorder is only set up from the saved audio on the first user emission
        val first = Ref.BooleanRef()
        first.element = true

        launchInLifecycle {
            // filterNotNull skips the state before a user is loaded; collectLatest drops work for
            // an older user when a newer one arrives.
            UserContext.current().userInfo.filterNotNull().collectLatest { item ->
                if (first.element) {
                    // Only the first audio entry counts; with no entry or no URL the recorder gets
                    // null, and a missing duration becomes 0f.
                    val audio = item.audio?.firstOrNull()
                    val audioUri = audio?.url?.let { Uri.parse(it) }
                    val duration = audio?.duration?.toFloat() ?: 0f
                    binding.recorderView.setup(audioUri?.let { RecordedAudio(it, duration) })
                }
                // Cleared after the first emission on every path, so later emissions leave the
                // recorder untouched.
                first.element = false
                // Backdrop source order: backgroundImage's URL, else the avatar's picURL whenever
                // an avatar object exists, and the default gradient only when it does not; the
                // result is blurred with radius 10.
                Glide.with(this@LeaveUserAudioFragment)
                    .asBitmap()
                    .load(
                        item.backgroundImage?.picURL ?: item.image.let { image ->
                            if (image != null) image.picURL else BaseR.drawable.bg_defaul_gradient
                        }
                    )
                    .loadWithBlur(binding.bgBlur, 10)
                    .into(binding.bgBlur)
                // Avatar URL, or the default avatar drawable when the image or its URL is null.
                glideRequest
                    .load(item.image?.picURL ?: BaseR.drawable.ic_default_avatar)
                    .into(binding.ivCover)
            }
        }

        // Called when a stop is requested, with the elapsed duration in milliseconds.
        binding.recorderView.recordStopInterceptor = { duration ->
            checkTooShort(duration)
        }
        binding.recorderView.setCancelBackground(
            ColorDrawable(colorOf(BaseR.color.solid_whitetrans_02))
        )
        binding.recorderView.recorder =
            Recorder(
                context = requireContext(),
                lifecycle = lifecycle,
                audioProfile = Recorder.defaultProfile()
            )
        // Returns whether recording may start now; on false, a permission guide or system prompt
        // is shown instead.
        binding.recorderView.recodeAudioPermissionRequest = {
            ensureRecordPermission()
        }
        // A cancel reports the discarded clip's URI; onAudioPicked asks for a reset only when it
        // is the saved clip.
        binding.recorderView.onRecordCancel = { uri ->
            onAudioPicked(binding, uri)
        }
        binding.recorderView.onRecordConfirm = { result ->
            onRecordConfirm(binding, result)
        }
        binding.recorderView.onRecordDone = {
            showAirplaneOption(binding)
        }

        launchInLifecycle {
            // Each flag is checked on its own, so one state can both toast and dismiss; null flags
            // do nothing.
            viewModel.state.collectLatest {
                if (it.isUpdateSuccess == true) {
                    // A prompt from the state wins over the two built-in messages, which differ by
                    // whether the clip also went to airplane.
                    if (!it.successPrompt.isNullOrEmpty())
                        AppToast.showMessage(it.successPrompt)
                    else if (it.isSendToAirPlane == true)
                        AppToast.showMessage(getString(WordingR.string.user_audio_updated_with_airplane))
                    else
                        AppToast.showMessage(getString(WordingR.string.user_audio_updated))
                    // Allowing state loss lets the sheet close even if the state arrives after the
                    // instance state was saved.
                    dismissAllowingStateLoss()
                }
                if (it.isAudioTooShort == true) {
                    AppToast.showError(
                        getString(WordingR.string.user_audio_too_short, 10)
                    )
                }
                if (it.isResetSuccess == true) {
                    // Empties the recorder after a reset; a toast appears only if the state
                    // carries a prompt.
                    binding.recorderView.setup(null)
                    it.successPrompt?.let { prompt ->
                        AppToast.showMessage(prompt)
                    }
                }
                // A null isLoading leaves the indicator as it is.
                if (it.isLoading != null) {
                    if (it.isLoading) {
                        showLoading()
                    } else {
                        dismissLoading()
                    }
                }
            }
        }
    }

    private fun onRecordConfirm(binding: FragmentLeaveUserAudioBinding, result: RecordResult) {
        // The airplane choice is read at confirm time, not when recording finished.
        viewModel.uploadRecording(result, binding.airPlaneCheck.isChecked)
    }

    // Returns true to keep recording when less than 10 seconds were recorded
    private fun checkTooShort(duration: Long): Boolean {
        // Integer division truncates: 9,999 ms gives 9 and counts as too short, while 10,000 ms
        // gives 10 and passes.
        val seconds = duration / 1000
        if (seconds < 10) {
            val message = getString(WordingR.string.user_audio_too_short, 10)
            AppToast.showError(message)
            return true
        }
        return false
    }

    private fun ensureRecordPermission(): Boolean {
        if (requireContext().hasPermission(Manifest.permission.RECORD_AUDIO)) {
            return true
        }

        // When maybeShowGuide shows no guide, it returns false and the system prompt is launched
        // directly; the guide is given the same launcher.
        if (!AudioPermissionDialog.maybeShowGuide(requireContext(), permissionLauncher)) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        return false
    }

    private fun onAudioPicked(binding: FragmentLeaveUserAudioBinding, uri: Uri?) {
        if (uri != null) {
            // Compares the cancelled URI, as a string, with the first saved audio URL; a null URI
            // or no saved audio does nothing.
            val thisUri = UserContext.current().userInfo.value?.audio?.firstOrNull()?.url
            if (thisUri == uri.toString()) {
                viewModel.resetAudio(binding.airPlaneCheck.isChecked)
            }
        }
    }

    // The airplane option is only offered to adult users
    private fun showAirplaneOption(binding: FragmentLeaveUserAudioBinding) {
        val user = UserContext.current().userInfo.value
        // A missing user or age counts as 0, so the option stays hidden; age 17 hides it, 18 shows
        // it.
        if ((user?.ageStatus()?.age ?: 0) >= 18) {
            binding.airPlaneCheck.visibility = View.VISIBLE
            binding.tvUpdateAirPlane.visibility = View.VISIBLE
            // Checked as soon as it appears, so confirming sends to airplane unless the user
            // unticks it.
            binding.airPlaneCheck.isChecked = true
            binding.checkSpace.visibility = View.VISIBLE
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            showPermissionDenied()
        }
        // Recorded after every result, whether granted or not.
        AudioPermissionDialog.markAudioPermissionRequested()
    }

    private fun showPermissionDenied() {
        // If the fragment has no context by the time the result arrives, no guide is shown.
        context?.let {
            AudioPermissionDialog.showGuide(it, null, permissionLauncher)
        }
    }
}
