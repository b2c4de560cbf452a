/*
 * Shows the welcome login screen with email, Google and direct login options, plus a privacy and
 * terms line with tappable links. onViewCreated sets up the click listeners and the linked text,
 * may ask for notification permission, switches to the direct-login button when the user context
 * allows it, and then starts the entrance animations. Google sign-in leaves through
 * startActivityForResult and comes back through onActivityResult to the view model, matched by
 * RC_SIGN_IN. The loading overlay is shown in onPause and hidden in onResume, so it covers the
 * screen while another activity is in front.
 */
package pdb.app.login.welcome

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavAction
import androidx.navigation.fragment.findNavController
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BaseFragment
import pdb.app.base.wigets.PBDTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.common.UserContext
import pdb.app.login.R
import pdb.app.login.databinding.FragmentWelcomeLoginBinding
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker as Analytics
import unnamed.Logger as AppLogger
import pdb.app.base.toast.AppToast
import unnamed.ChannelConfig
import unnamed.DisplayUtils
import unnamed.Interpolators
import unnamed.MmkvStore
import unnamed.adjustForInsets
import unnamed.contentView
import unnamed.ViewBindingDelegate
import unnamed.getColorCompat
import unnamed.logError
import unnamed.orElse

class WelcomeLoginFragment
    : BaseFragment<WelcomeLoginViewModel>(R.layout.fragment_welcome_login, WelcomeLoginViewModel::class.java, true),
    View.OnClickListener {

    // A StateLayout root wraps the real content view
    private val binding: FragmentWelcomeLoginBinding by ViewBindingDelegate { fragment: Fragment ->
        val root = fragment.requireView()
        if (root is StateLayout) {
            // If the StateLayout has no content view, binding falls back to the root itself.
            FragmentWelcomeLoginBinding.bind(root.contentView() ?: fragment.requireView())
        } else {
            FragmentWelcomeLoginBinding.bind(fragment.requireView())
        }
    }

    // Stays null until onViewCreated, so nav-bar changes that arrive earlier are ignored by
    // onNavBarChanged.
    private var paddedView: View? = null

    private fun startEntranceAnimations() {
        val animSet = AnimatorSet()
        // One 58dp offset is used for every slide. The login buttons come down from above
        // (-distance to 0), while the video and the check layout rise from below (+distance to 0).
        val distance = DisplayUtils.dpToPx(58, requireContext())

        // Start delays run from 400 to 500 ms and most durations are 800 ms, so the set ends about
        // 1300 ms after start. For example, loginMoreLayout alpha runs 500 + 800 ms. The video
        // fades in over 600 ms instead.
        animSet.playTogether(
            ObjectAnimator.ofFloat(binding.loginWithGoogle, View.TRANSLATION_Y, -distance, 0f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 450L
            },
            ObjectAnimator.ofFloat(binding.loginWithGoogle, View.ALPHA, 0f, 1f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 500L
            },
            ObjectAnimator.ofFloat(binding.loginDirect, View.ALPHA, 0f, 1f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 500L
            },
            ObjectAnimator.ofFloat(binding.loginMoreLayout, View.TRANSLATION_Y, -distance, 0f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 450L
            },
            ObjectAnimator.ofFloat(binding.loginMoreLayout, View.ALPHA, 0f, 1f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 500L
            },
            ObjectAnimator.ofFloat(binding.videoView, View.TRANSLATION_Y, distance, 0f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 450L
            },
            ObjectAnimator.ofFloat(binding.videoView, View.ALPHA, 0f, 1f).apply {
                interpolator = Interpolators.interpolator()
                duration = 600L
                startDelay = 500L
            },
            ObjectAnimator.ofFloat(binding.layoutCheck, View.TRANSLATION_Y, distance, 0f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 500L
            },
            ObjectAnimator.ofFloat(binding.layoutCheck, View.ALPHA, 0f, 1f).apply {
                interpolator = Interpolators.interpolator()
                duration = 800L
                startDelay = 400L
            }
        )
        animSet.start()
    }

    override fun onNavBarChanged(height: Int) {
        super.onNavBarChanged(height)
        val view = paddedView ?: return
        // Only the bottom padding changes: it is set from the adjusted nav-bar height, and the
        // other sides keep their values.
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, height.adjustForInsets())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.debug("PDB_LOGIN", "$resultCode  $data")
        // A result without an Intent is dropped. Any result that carries data, whatever its
        // resultCode, is passed to the view model.
        if (data == null) return

        when (requestCode) {
            RC_SIGN_IN -> viewModel.handleSignInResult(data)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.loginWithEmail -> {
                // The email action is added to the navigation graph the first time it is needed.
                // Without this, navigating by an unknown action id would throw.
                if (findNavController().graph.getAction(R.id.loginActionWithEmail) == null) {
                    findNavController().graph.putAction(R.id.loginActionWithEmail, NavAction(R.id.login_email_fragment))
                }
                findNavController().navigate(R.id.loginActionWithEmail)
                Analytics.track("emailLoginClick")
            }

            R.id.loginWithGoogle -> {
                startActivityForResult(viewModel.createSignInIntent(requireContext()), RC_SIGN_IN)
                Analytics.track("googleLoginClick")
            }

            R.id.loginMore -> {
                Analytics.track("moreLoginClick")
                // Tapping loginMore swaps it out for the email button. Nothing in this file shows
                // it again.
                binding.loginMore.isVisible = false
                binding.loginWithEmail.isVisible = true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Shown whenever the fragment leaves the foreground, such as while the sign-in activity is
        // on top.
        binding.layoutLoading.isVisible = true
    }

    override fun onResume() {
        super.onResume()
        binding.layoutLoading.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ask notification permission
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            // The notification permission request runs only on Android 13 and later, and only when
            // the host is a BaseActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (activity as? BaseActivity)?.requestPostNotifications()
            }
        }

        binding.loginWithEmail.setOnClickListener(this)
        binding.loginWithGoogle.setOnClickListener(this)
        // onClick has no branch for layoutLoading. Registering a listener makes the overlay
        // clickable, so it takes taps instead of the buttons under it.
        binding.layoutLoading.setOnClickListener(this)
        binding.loginMore.setOnClickListener(this)

        // This is the view that receives the nav-bar bottom padding.
        paddedView = binding.layoutCheck
        // LinkMovementMethod is needed so that the URLSpans set below respond to taps.
        binding.tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        // Tweaks are only reachable on builds outside the Google Play channel
        binding.videoView.setOnLongClickListener { v ->
            if (ChannelConfig.channel().orEmpty().isNotEmpty()
                && !ChannelConfig.channel().equals("googlePlay", ignoreCase = true)
            ) {
                Router.toTweaks(requireActivity(), 911)
            }
            // Returning true consumes the long press on every channel, including the ones that do
            // not open tweaks.
            true
        }
        binding.tvPrivacy.text = SpannedString(PBDTextView.PBDTextViewBuilder(rangeInvalidAction = {}).apply {
            val context = requireContext()
            append(context.getString(WordingR.string.login_privacy_and_terms_confirm))
            val privacySpan = context.getString(WordingR.string.login_privacy_confirm_policy_span)
            val termsSpan = context.getString(WordingR.string.login_privacy_confirm_terms_span)
            // If the policy phrase is missing, privacyIndex becomes 0, so its spans start at the
            // beginning of the text. termsIndex is not clamped in the same way.
            val privacyIndex = indexOf(privacySpan).coerceAtLeast(0)
            val termsIndex = indexOf(termsSpan)
            // If setting any span throws, the error is logged and the spans after it are skipped.
            try {
                setSpan(
                    URLSpan(URL_PRIVACY),
                    privacyIndex,
                    privacyIndex + privacySpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(getColorCompat(BaseR.color.sematic_link)),
                    privacyIndex,
                    privacyIndex + privacySpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    URLSpan(URL_TERMS),
                    termsIndex,
                    termsIndex + termsSpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(getColorCompat(BaseR.color.sematic_link)),
                    termsIndex,
                    termsIndex + termsSpan.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            } catch (ex: Throwable) {
                ex.logError()
            }
        })
        viewModel.captureDeeplink(requireActivity())

        // In direct-login mode the screen shows loginDirect and hides the Google button.
        // loginMoreLayout is made invisible rather than gone, so it keeps its place in the layout.
        if (UserContext.canLoginDirectly()) {
            binding.loginDirect.setOnClickListener {
                // The id comes from UserContext first, then from the "user_id" value stored in
                // MmkvStore.
                val userId = UserContext.userId().orElse { MmkvStore.INSTANCE.getString("user_id").orEmpty() }
                if (userId.isNotEmpty()) {
                    // With an id, the tap only shows it in a toast.
                    AppToast.newBuilder().setMessage(userId).show()
                } else {
                    // With no id, the screen falls back to the normal Google and more-options
                    // layout.
                    binding.loginDirect.isVisible = false
                    binding.loginWithGoogle.isVisible = true
                    binding.loginMoreLayout.isVisible = true
                }
            }
            binding.loginDirect.isVisible = true
            binding.loginWithGoogle.isVisible = false
            binding.loginMoreLayout.isInvisible = true
        }

        startEntranceAnimations()
    }

    private companion object {
        /**
         * The request code that onActivityResult matches to route the Google sign-in result.
         */
        private const val RC_SIGN_IN = 1001
        private const val URL_PRIVACY = "https://www.app-site.example/privacy.php"
        private const val URL_TERMS = "https://www.app-site.example/terms.php"
    }
}
