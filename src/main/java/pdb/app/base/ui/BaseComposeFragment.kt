/*
 * Hosts a Compose screen in a Fragment with shared plumbing: view model lookup scoped to the
 * fragment or its activity, coroutines bound to the view lifecycle on the main dispatcher, a
 * back-press callback, a lazily made LoadingDialog and a resumed-and-visible flag. onCreateView
 * builds a ComposeView from createContent. onViewCreated registers backCallback and observes the
 * host BaseActivity's keyboard and navigation bar heights for the view's lifetime, and
 * onDestroyView removes those observers. updateResumedState combines lifecycle and hidden state
 * and calls onResumedChanged only when the result changes.
 */
package pdb.app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import pdb.app.base.R
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MainDispatchers
import unnamed.Refreshable
import unnamed.addLifecycleObserverOnDestroy

/**
 *  Base class for fragments whose UI is built with Compose.
 */
abstract class BaseComposeFragment : Fragment(), Refreshable {

    /**
     * Glide request bound to this fragment, built on first access and showing the common
     * placeholder color.
     */
    private val placeholderRequest by lazy { Glide.with(this).asDrawable().placeholder(R.color.common_placeholder_color) }

    open fun onBackPressed(){}

    /**
     * The last value computed by updateResumedState, used to detect changes.
     */
    private var resumedState = false
    /**
     * Receives the new value only when it differs from the previous one.
     */
    open fun onResumedChanged(state: Boolean){}

    /**
     * The callback starts disabled, so onBackPressed is called only after a subclass sets isEnabled
     * to true.
     */
    val backCallback = object : OnBackPressedCallback(false) { override fun handleOnBackPressed() { onBackPressed() } }

    /**
     * The provider is created on first call, so models live in this fragment's store.
     */
    fun getFragmentViewModels(): ViewModelProvider = fragmentViewModels.value

    fun getActivityViewModels(): ViewModelProvider = activityViewModels.value

    /**
     * With activityModel set, fragments of the same activity get the same instance.
     */
    fun <T : ViewModel> getViewModel(vm: Class<T>, activityModel: Boolean = false): T = (if (activityModel) getActivityViewModels() else getFragmentViewModels()).get(vm)

    /** The screen's content; a subclass gives either this or createContent. */
    open val content: @Composable () -> Unit
        get() = {}

    /**
     * A subclass that overrides neither this nor content gets an empty screen.
     */
    open fun createContent(): @Composable () -> Unit = content

    private val fragmentViewModels = lazy { ViewModelProvider(this) }
    /**
     * Lazy, because requireActivity throws before attach.
     */
    private val activityViewModels = lazy { ViewModelProvider(requireActivity()) }

    private var loader: LoadingDialog? = null

    private fun ensureLoader() {
        if (context == null) return
        if (loader == null) loader = LoadingDialog(requireContext())
    }

    /**
     * Uses viewLifecycleOwner, which throws outside the view's lifetime. Its coroutines are
     * cancelled when the view is destroyed.
     */
    fun launch(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ) = viewLifecycleOwner.lifecycleScope.launch(context = MainDispatchers.main(), start = start, block = block)

    fun launchOnView(block: suspend CoroutineScope.() -> Unit) = launch(block = block)

    override fun onRefresh(){}

    // the first keyboard height emission is not reported
    private var keyboardReported = true

    open fun logKeyboard(height: Int, isShown: Boolean) {
        Logger.logger.debug("Base") { "${this::class.java.simpleName}: onKeyboardChanged height = $height  isShown = $isShown" }
    }

    /**
     * The first emission only clears the flag. Later heights are logged, with 0 reported as hidden
     * and 840 as shown.
     */
    private val keyboardObserver = Observer<Int> { height ->
        if (keyboardReported.not() && context != null) {
            logKeyboard(height, height > 0)
        }
        keyboardReported = false
    }

    /**
     * Starts false and is reset to false after each emission, so every non-negative height is
     * logged while a context is attached.
     */
    private var navBarReported = false

    open fun logNavBar(height: Int) {
        Logger.logger.debug("Base") { "${this::class.java.simpleName}: onNavBarChanged nav-bar height = $height" }
    }

    private val navBarObserver = Observer<Int> { height ->
        if(height < 0) return@Observer
        if (navBarReported.not() && context != null) {
            logNavBar(height)
        }
        navBarReported = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.logger.info("Base") { "onCreateView ${this::class.simpleName}" }
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view tree rather than with the
            // fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(content = createContent())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The resumed state is recomputed on the lifecycle event this helper hooks, in addition to
        // hide and show changes. Added once per fragment lifecycle, not once per view.
        lifecycle.addLifecycleObserverOnDestroy {
            updateResumedState()
        }
    }

    /**
     * Disposes the loading dialog before the fragment's own teardown.
     */
    override fun onDestroy() {
        ensureLoader()
        loader?.dispose()
        super.onDestroy()
    }

    /**
     * First removes the two known observers, then anything still tied to the view owner. Failures
     * in that second pass are swallowed so that super.onDestroyView still runs.
     */
    override fun onDestroyView() {
        (activity as? BaseActivity)?.keyboardHeight?.removeObserver(keyboardObserver)
        (activity as? BaseActivity)?.navBarHeight?.removeObserver(navBarObserver)
        try {
            (activity as? BaseActivity)?.keyboardHeight?.removeObservers(viewLifecycleOwner)
            (activity as? BaseActivity)?.navBarHeight?.removeObservers(viewLifecycleOwner)
        }catch (stop: Throwable){}
        super.onDestroyView()
        Logger.logger.info("Base") { "onDestroyView ${this::class.simpleName}" }
    }

    /**
     * Hide and show through a transaction don't move the lifecycle, so the flag is recomputed
     * here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateResumedState()
    }

    fun updateResumedState() {
        // A resumed but hidden fragment gives false; showing it again gives true and calls
        // onResumedChanged(true).
        val new = isResumed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && isHidden.not()
        if (resumedState != new) {
            onResumedChanged(new)
            Logger.logger.debug("Base") { "${this::class.simpleName} onVisibilityStateChanged $new" }
        }
        resumedState = new
    }

    override fun onPause() {
        super.onPause()
        Logger.logger.info("Base") { "onPause ${this::class.simpleName}" }
    }

    override fun onResume() {
        super.onResume()
        Logger.logger.info("Base") { "onResume ${this::class.simpleName}" }
    }

    override fun onStart() {
        super.onStart()
        Logger.logger.info("Base") { "onStart ${this::class.simpleName}" }
    }

    override fun onStop() {
        super.onStop()
        Logger.logger.info("Base") { "onStop ${this::class.simpleName}" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view owner, so the callback is unregistered with each view and registered
        // again for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        (activity as? BaseActivity)?.let {
            // A new observer receives the current height at once when the owner is active.
            it.navBarHeight.observe(viewLifecycleOwner, navBarObserver)
            it.keyboardHeight.observe(viewLifecycleOwner, keyboardObserver)
        }
    }

    companion object

}
