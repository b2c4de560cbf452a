/*
 * Gives the app's fragments a common base: a view model resolved lazily from the fragment or its
 * activity, a Glide request with a placeholder, coroutine launchers tied to the view's lifecycle,
 * a lazily built loading dialog, and a back-press callback that starts disabled. When the host is
 * a BaseActivity, onViewCreated binds two observers to its navigation bar and keyboard heights,
 * and onDestroyView unbinds them. The observers pass heights through dispatch methods to the
 * onNavBarChanged and onKeyboardChanged hooks. Visibility is recomputed from the resumed and
 * hidden state, and onVisibilityChanged is called only when it flips. The view-scoped launchers
 * read viewLifecycleOwner, so they must be called between onCreateView and onDestroyView.
 */
package pdb.app.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pdb.app.base.R
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MainDispatchers
import unnamed.Refreshable
import unnamed.addLifecycleObserverOnDestroy

/**
 * layout is handed to Fragment's constructor, so Fragment's onCreateView inflates it;
 * viewModelClass and activityModel pick the view model that viewModel returns.
 */
abstract class BaseFragment<T : ViewModel>(
    layout: Int,
    private val viewModelClass: Class<T>,
    private val activityModel: Boolean = false
) : Fragment(layout), Refreshable {
    companion object

    /**
     * The activity provider calls requireActivity, so it must first be used while the fragment is
     * attached; being lazy, neither provider is built until a view model is asked for.
     */
    private val activityViewModelProvider by lazy { ViewModelProvider(requireActivity()) }
    private val fragmentViewModelProvider by lazy { ViewModelProvider(this) }
    /**
     * The getter is renamed for the JVM because its default name would clash with
     * getLazyViewModel() below; the view model is resolved on first read and the same instance is
     * returned afterwards.
     */
    @get:JvmName("resolvedViewModel")
    val lazyViewModel: T by lazy { getViewModel(viewModelClass, activityModel) }

    /** The screen's view model, of the class given to the constructor. */
    val viewModel: T
        get() = lazyViewModel

    /**
     * With activityModel true the instance comes from the activity's store, so every fragment of
     * that activity asking for the same class shares it and it outlives this fragment; otherwise
     * it is scoped to this fragment.
     */
    fun <VM : ViewModel> getViewModel(
        vm: Class<VM>,
        activityModel: Boolean = false
    ): VM = if (activityModel) activityViewModelProvider[vm] else fragmentViewModelProvider[vm]

    /**
     * Built once on first use and bound to this fragment through Glide.with(this); callers chain a
     * load onto it, and the placeholder colour shows until the image arrives.
     */
    val placeholderRequest by lazy {
        Glide.with(this)
            .asDrawable()
            .placeholder(R.color.common_placeholder_color)
    }

    /** Glide's request with the placeholder, under the names the fragments load images by. */
    val imageLoader get() = placeholderRequest

    fun imageLoader() = placeholderRequest

    /**
     * Only refreshFragmentVisibility writes it, so it holds the result of the last visibility
     * check.
     */
    var isVisibleToUser: Boolean = false
        private set
    /**
     * Created disabled, so back presses pass through until a subclass sets isEnabled;
     * onViewCreated registers it with the view's lifecycle owner, so it is dropped with each view
     * and re-added for the next.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            onBackPressed2()
        }
    }

    /**
     * Kept as fields so the exact same instances can be removed in onViewCreated, onDestroyView
     * and disableDefaultImeInsets.
     */
    private val navBarObserver = Observer<Int> { dispatchNavBarHeight(it) }
    private val keyboardObserver = Observer<Int> { dispatchKeyboardHeight(it) }

    private var navBarInitialized: Boolean = false
    private var loadingDialog: LoadingDialog? = null


    open fun onVisibilityChanged(visible: Boolean) {}
    /**
     * Visible means resumed and not hidden; onVisibilityChanged fires only on a change, e.g. a
     * resumed fragment hidden by a transaction goes from true to false once, and a repeated check
     * with the same result is silent.
     */
    private fun refreshFragmentVisibility() {
        val visible = isResumed && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !isHidden
        if (isVisibleToUser != visible) {
            onVisibilityChanged(visible)
            Logger.debug("Base") { "${javaClass.kotlin.simpleName} onVisibilityStateChanged $visible" }
        }
        isVisibleToUser = visible
    }


    /**
     * Called only through backPressedCallback, so it runs only after a subclass has enabled that
     * callback.
     */
    open fun onBackPressed2() {}
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        refreshFragmentVisibility()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added once per fragment lifecycle, not once per view.
        lifecycle.addLifecycleObserverOnDestroy {
            refreshFragmentVisibility()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.info("Base") { "onCreateView ${javaClass.kotlin.simpleName}" }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Uses the view's lifecycleScope, so the job is cancelled when the view is destroyed.
     */
    fun launchInViewLifecycle(
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job =
        viewLifecycleOwner.lifecycleScope.launch(MainDispatchers.main(), start, block)

    /** The same as [launchInViewLifecycle]. */
    fun launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchInViewLifecycle(block = block)

    fun launchOnView(block: suspend CoroutineScope.() -> Unit): Job = launchInViewLifecycle(block = block)

    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = launchInViewLifecycle(block = block)

    /** Runs [block] in the view's scope once the view is started (a value it collects before then would be dropped). */
    fun launchBlock(block: suspend CoroutineScope.() -> Unit): Job =
        launchInViewLifecycle { viewLifecycleOwner.withStarted {}; block() }

    /** Runs [block] each time the view is started, cancelling it when the view stops. */
    fun onStartedLaunch(block: suspend CoroutineScope.() -> Unit): Job =
        launchInViewLifecycle { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }

    private var isFirstKeyboardEvent = true
    open fun onKeyboardChanged(height: Int, isShown: Boolean) {
        Logger.debug("Base") { javaClass.simpleName + ": onKeyboardChanged height = $height" + "  isShown = $isShown" }
    }

    open fun onNavBarChanged(height: Int) {
        Logger.debug("Base") { javaClass.simpleName + ": onNavBarChanged nav-bar height = $height" }
    }

    override fun onStart() {
        super.onStart()
        Logger.info("Base") { "onStart ${javaClass.kotlin.simpleName}" }
    }

    override fun onResume() {
        super.onResume()
        Logger.verbose("Base") { "onResume ${javaClass.kotlin.simpleName}" }
    }


    override fun onPause() {
        super.onPause()
        Logger.info("Base") { "onPause ${javaClass.kotlin.simpleName}" }
    }

    override fun onStop() {
        super.onStop()
        Logger.info("Base") { "onStop ${javaClass.kotlin.simpleName}" }
    }

    /**
     * The observers are detached before super.onDestroyView, while viewLifecycleOwner can still be
     * read; runCatching keeps a failing owner lookup from aborting destruction. removeObservers
     * drops every observer bound to this view on both values, including any a subclass added.
     */
    override fun onDestroyView() {
        val base = activity as? BaseActivity
        base?.let {
            it.keyboardHeight.removeObserver(keyboardObserver)
            it.navBarHeight.removeObserver(navBarObserver)
            runCatching {
                it.keyboardHeight.removeObservers(viewLifecycleOwner)
                it.navBarHeight.removeObservers(viewLifecycleOwner)
            }
        }

        super.onDestroyView()

        Logger.info("Base") { "onDestroyView ${javaClass.kotlin.simpleName}" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // The same observer instances are reused across recreated views, so they are detached from
        // any earlier view's owner before being bound to the new one.
        val base = activity as? BaseActivity
        base?.let {
            it.navBarHeight.removeObserver(navBarObserver) // 防止重复注册
            it.keyboardHeight.removeObserver(keyboardObserver) // 防止重复注册
            it.navBarHeight.observe(viewLifecycleOwner, navBarObserver)
            it.keyboardHeight.observe(viewLifecycleOwner, keyboardObserver)
        }
    }

    /**
     * Negative heights are dropped; the others reach onNavBarChanged only while the fragment has a
     * context.
     */
    private fun dispatchNavBarHeight(height: Int) {
        if (height < 0) return
        if (!navBarInitialized && context != null) {
            onNavBarChanged(height)
        }
        navBarInitialized = false
    }

    /**
     * The flag is set false after the first value and never set back, so only the first height
     * this fragment instance receives is skipped and later views get every height; a height of 0
     * is reported as isShown false, 300 as true.
     */
    private fun dispatchKeyboardHeight(height: Int) {
        if (!isFirstKeyboardEvent) { // 跳过第一次注册
            if (context != null) {
                onKeyboardChanged(height, height > 0)
            }
        }
        isFirstKeyboardEvent = false
    }

    override fun onRefresh() {}

    /**
     * Dismisses through getLoadingDialog, so a subclass that overrides it decides which dialog is
     * closed.
     */
    override fun onDestroy() {
        getLoadingDialog()?.dismiss()
        super.onDestroy()
    }
    /**
     * Both return 0 when the host is not a BaseActivity or no height has been set yet.
     */
    fun getNavBarHeight(): Int = (activity as? BaseActivity)?.navBarHeight?.value ?: 0
    fun getKeyboardHeight(): Int = (activity as? BaseActivity)?.keyboardHeight?.value ?: 0

    /** Stops the activity's keyboard heights reaching [onKeyboardChanged]; the fragment follows the keyboard itself. */
    fun disableDefaultImeInsets() {
        (activity as? BaseActivity)?.keyboardHeight?.removeObserver(keyboardObserver)
    }

    fun hideLoading() {
        getLoadingDialog()?.dismiss()
    }

    fun getLazyViewModel(): T = lazyViewModel
    /**
     * The dialog is created on the first request made while attached and then reused; when
     * detached with none created it returns null, so the callers' ?. turns show and dismiss into
     * no-ops.
     */
    open fun getLoadingDialog(): LoadingDialog? {
        if (context != null && loadingDialog == null) {
            loadingDialog = LoadingDialog(requireContext())
        }
        return loadingDialog
    }

    open fun setLoadingDialog(loadingDialog: LoadingDialog?) {
        this.loadingDialog = loadingDialog
    }

    /**
     * Clearing the field makes the next getLoadingDialog build a fresh dialog on the current
     * context.
     */
    fun releaseLoadingDialog() {
        getLoadingDialog()?.dismiss()
        setLoadingDialog(null)
    }

    /**
     * The default content calls getString, which needs an attached fragment; with explicit text, a
     * detached fragment that has no dialog does nothing.
     */
    fun showBlockAlert(
        content: String = getString(pdb.app.wording.R.string.loading),
        cancelable: Boolean = false
    ) {
        getLoadingDialog()?.show(content, cancelable)
    }

    /** The blocking loading dialog, under the name its callers use. */
    fun showLoading(
        content: String = getString(pdb.app.wording.R.string.loading),
        cancelable: Boolean = false
    ) = showBlockAlert(content, cancelable)

    fun showLoadingDialog(
        content: String = getString(pdb.app.wording.R.string.loading),
        cancelable: Boolean = false
    ) = showBlockAlert(content, cancelable)
}
