/*
 * Hosts a web page in a bridge-enabled WebView with a top bar, a back/forward/refresh footer and a
 * load-state view. The static open() builds the launch intent and stores a night-mode choice,
 * which the instance initializer applies before the activity is created. onCreate reads the intent
 * extras and shapes the bars, then sets session cookies; only when that finishes does it bind the
 * WebView and load the URL. Page callbacks for progress, title, UI config and base64 image saving
 * update the bars and layout, and an image save may first pass through a storage permission
 * request. The activity also sends keyboard changes to the page, hands file chooser results back
 * to the pending callback, and posts events or analytics based on substrings of the URL it was
 * opened with.
 */
package pdb.app.base.web

import android.Manifest
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.smallbuer.jsbridge.core.BridgeWebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import pdb.app.base.R
import pdb.app.base.databinding.ActivityWebBrowserBinding
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showError
import pdb.app.base.toast.showSuccess
import pdb.app.base.ui.BaseActivity
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.AppTopBar
import pdb.app.base.wigets.StateLayout
import pdb.app.wording.R as WordingR
import unnamed.AlbumSaver
import unnamed.AppContext as AppContextHolder
import unnamed.DeviceIdentity
import unnamed.DisplayUtils
import unnamed.EventBus
import com.smallbuer.jsbridge.core.FileChooserCall
import unnamed.FileChooserHost as FileChooserHandler
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.Insets2
import unnamed.Logger
import unnamed.Base64Image as PreviewImage
import unnamed.SimilarPageClosedEvent
import unnamed.StoragePermissionDialog
import unnamed.WebPageClosedEvent
import unnamed.adjustForInsets
import unnamed.bindWebView
import unnamed.getColorCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.openUrl
import unnamed.reloadPage
import unnamed.setEnabledWithAlpha
import unnamed.setNavBarColorForActivity

class WebBrowserActivity : BaseActivity(
    detectScreenshot = true
), View.OnClickListener, FileChooserHandler {

    companion object {
        /**
         * Static, so it outlives any instance. Every open() call overwrites it, and a null
         * argument resets it. An instance created without open(), such as a recreated one, reads
         * whatever value was stored last.
         */
        private var nightMode: kotlin.Boolean? = null

        fun open(
            context: Context,
            url: String,
            enableTitleBar: Boolean = true,
            enableNavBar: Boolean = true,
            nightMode: kotlin.Boolean? = null,
        ) {
            // An empty URL starts nothing.
            if (url.isEmpty()) return
            val fullUrl = if (url.startsWith("http")) url else "https://$url"
            WebBrowserActivity.nightMode = nightMode
            val intent = Intent(context, WebBrowserActivity::class.java)
            intent.putExtra("Url", fullUrl)
            intent.putExtra("enableTitleBar", enableTitleBar)
            intent.putExtra("enableNavBar", enableNavBar)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private var fileChooserCall: FileChooserCall? = null

    private var binding: ActivityWebBrowserBinding? = null
    private var currentUrl: String? = null
    private var titleBarHidden: kotlin.Boolean = false
    private var refreshAnimator: Animator? = null

    /**
     * Runs during construction, before onCreate, so the local night mode is set before any view is
     * inflated. A null value leaves the delegate's mode untouched.
     */
    init {
        nightMode?.let {
            if (it) {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            } else {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            }
        }
    }

    /**
     * Set by the bridge when the page opens a file chooser. onActivityResult reads it and clears
     * it.
     */
    override fun setFileChooserCall(fileChooserCall: FileChooserCall) {
        this.fileChooserCall = fileChooserCall
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_browser)
        // Binds to the root that setContentView has already inflated, so binding and findViewById
        // reach the same view instances.
        binding = ActivityWebBrowserBinding.bind(findViewById<View>(R.id.webRoot)!!)
        this.setNavBarColorForActivity(getColorCompat(R.color.content_bg))
        
        val appTopBar = findViewById<AppTopBar>(R.id.appTopBar)!!
        appTopBar.addIconButton(R.id.openWithNewBrowser, R.drawable.ic_open_in_new, getColorCompat(R.color.gray_01))
        val appTopBarShare = appTopBar.addIconButton(R.id.appTopBarShare, R.drawable.ic_share_to, getColorCompat(R.color.gray_01))
        val tvWebTitle = appTopBar.createTitleView("").apply {
            maxLines = 1
            // Caps the title width at the screen width minus two toolbar icon sizes. For example,
            // a 1080 px screen with 144 px icons allows 1080 − 2×144 = 792 px before the end is
            // ellipsized.
            maxWidth = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(R.dimen.toolbar_icon_size) * 2
            ellipsize = android.text.TextUtils.TruncateAt.END
        }
        val progressBar = findViewById<android.widget.ProgressBar>(R.id.progressBar)!!
        val webView = findViewById<BridgeWebView>(R.id.webView)!!
        val stateLayout = findViewById<StateLayout>(R.id.stateLayout)!!

        stateLayout.addContentViews(webView)

        binding!!.ivNavBack.setOnClickListener(this)
        binding!!.ivNavForward.setOnClickListener(this)
        binding!!.ivNavRefresh.setOnClickListener(this)
        // Both arrows start disabled. updateNavButtons re-enables them from the history state when
        // a page starts loading or fails.
        binding!!.ivNavBack.setEnabledWithAlpha(false)
        binding!!.ivNavForward.setEnabledWithAlpha(false)

        val url = intent.getStringExtra("Url") ?: return
        currentUrl = url
        val enableTitleBar = intent.getBooleanExtra("enableTitleBar", true)
        val enableNavBar = intent.getBooleanExtra("enableNavBar", true)
        if (!enableNavBar) {
            binding?.bottomNavLayout?.visibility = View.GONE
        }
        // Removing the BELOW rule lets the WebView start at the top, under the now transparent
        // bar. titleBarHidden turns on the scroll fade below.
        if (!enableTitleBar) {
            tvWebTitle.visibility = View.GONE
            appTopBarShare.visibility = View.GONE
            appTopBar.background = null
            val layoutParams = webView.layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.BELOW)
            webView.layoutParams = layoutParams
            appTopBar.setDividerVisible(false)
            titleBarHidden = true
        }

        val factor = DisplayUtils.dpToPxSystem(44)
        webView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (this.titleBarHidden && appTopBar.measuredHeight > 0) {
                // Alpha reaches 0 once (scrollY / factor) * 1.5 reaches 1, and the cap keeps it
                // from going negative. The measuredHeight check skips fading before the bar has
                // been laid out.
                val alpha = 1.0f - ((scrollY / factor) * 1.5f).coerceAtMost(1.0f)
                appTopBar.alpha = alpha
            }
        })

        // 注入 access token 到 Cookie，然后加载页面
        lifecycleScope.launch {
            // Session cookies are set first, and bindWebView runs only in their completion lambda,
            // so the first page request is made after the cookies are in place.
            Logger.info { "injectAccessTokenToCookie $url" }
            DeviceIdentity.INSTANCE.setSessionCookies(webView, url) {
                bindWebView(
                    lifecycle = lifecycle,
                    bridgeWebView = webView,
                    stateLayout = stateLayout,
                    url = url,
                    xDeviceId = DeviceIdentity.INSTANCE.getDeviceId(),
                    onError = {
                        updateNavButtons(webView)
                    },
                    onProgress = { progress ->
                        progressBar.progress = progress
                        progressBar.visibility = if (progress < 100) View.VISIBLE else View.GONE
                    },
                    onTitle = { title ->
                        tvWebTitle.text = title
                    },
                    uiConfigCallback = { uiConfig ->
                        Logger.debug { "uiConfigCallback $uiConfig" }
                        appTopBarShare.visibility = if (uiConfig.disableShare) View.GONE else View.VISIBLE
                        binding?.bottomNavLayout?.visibility = if (uiConfig.disableFooter) View.GONE else View.VISIBLE
                        if (uiConfig.disableHeader || uiConfig.immersionBar) {
                            // A disabled header and an immersive bar both make the top bar
                            // transparent with no divider. Its buttons stay visible.
                            appTopBar.background = null
                            appTopBar.setDividerVisible(false)
                        }
                        if (uiConfig.disableTitle) {
                            appTopBar.setTitle("").visibility = View.GONE
                        }
                        binding?.webView?.let { webView ->
                            val layoutParams = webView.layoutParams as RelativeLayout.LayoutParams
                            // In immersive mode the page sits directly below the status bar,
                            // offset by its height and no longer positioned under the top bar.
                            // Otherwise it is placed below the top bar with no extra margin.
                            if (uiConfig.immersionBar) {
                                layoutParams.topMargin = Insets2.statusBarHeight()
                                layoutParams.removeRule(RelativeLayout.BELOW)
                            } else {
                                layoutParams.topMargin = 0
                                layoutParams.addRule(RelativeLayout.BELOW, appTopBar.id)
                            }
                            // Recomputed on every config: the scroll fade stays off only when the
                            // page is not immersive and the intent enabled the title bar.
                            titleBarHidden = if (!uiConfig.immersionBar && enableTitleBar) {
                                false
                            } else {
                                true
                            }
                            webView.layoutParams = layoutParams
                        }
                    },
                    saveBase64Image = { result ->
                        this@WebBrowserActivity.previewImage = result
                        if (!StoragePermissionDialog.isBelowAndroid10()) {
                            // On Android 10 and above the image is saved directly. Below that, if
                            // checkAndRequestStorage returns false, both storage permissions are
                            // requested. The launcher callback then calls saveImageToAlbum
                            // whatever the user answered.
                            saveImageToAlbum()
                        } else if (!StoragePermissionDialog.checkAndRequestStorage(this@WebBrowserActivity, permissionLauncher2)) {
                            permissionLauncher2.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))
                        }
                    },
                    onStart = {
                        updateNavButtons(webView)
                    },
                )
                // The error view's retry simply reloads the WebView.
                stateLayout.onErrorRetryClick = {
                    webView.reload()
                }
            }
        }

        appTopBar.clickListener = View.OnClickListener { btn ->
            val context = this
            when (btn.id) {
                R.id.nav_back -> finish()
                R.id.appTopBarShare -> {
                    // Shares the URL currently shown and falls back to the launch URL only when
                    // the WebView reports none.
                    val shareUrl = binding?.webView?.url ?: url
                    // URLs containing any of these four prefixes open the app's own share sheet
                    // with scene "chemistry" and empty share content. All others go through the
                    // system chooser.
                    if (shareUrl.contains("https://styx.site-one.example/chemistry") ||
                        shareUrl.contains("https://styx.site-two.example/chemistry") ||
                        shareUrl.contains("https://www.site-one.example/chemistry") ||
                        shareUrl.contains("https://www.site-two.example/chemistry")) {
                        Router.shareToV2()?.apply {
                            arguments = Bundle().apply {
                                putString("shareContent", "")
                                putString("shareUrl", shareUrl)
                                putString("scene", "chemistry")
                            }
                            show(supportFragmentManager, "ShareToSheet")
                        }
                    } else {
                        Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareUrl)
                            type = "text/plain"
                            // The chooser has no title. A failure to start it is logged but not
                            // shown to the user.
                            val shareIntent = Intent.createChooser(this, null)
                            try {
                                context.startActivity(shareIntent)
                            } catch (e: Throwable) {
                                Logger.warn("WebShare", e)
                            }
                        }
                    }
                }

                // A one-item overflow menu whose only entry opens the current page URL through
                // openUrl. Nothing happens if the WebView has no URL yet.
                R.id.appTopBarMore -> MenuPopup(context).showMenusArray(
                    arrayOf(MenuPopup.Menu(
                        id = R.id.appBarShare,
                        text = getString(WordingR.string.web_open_by_browser),
                        color = getColorCompat(R.color.gray_01)
                    )),
                    gravity = Gravity.END,
                    listener = { actionView ->
                        if (actionView.id == R.id.appBarShare) {
                            webView.url?.let {
                                openUrl(context, it, true)
                            }
                        }
                    }
                ).showAt(
                    anchorView = btn,
                    x = DisplayUtils.dpToPx(-12, context).toInt()
                ) { }
                R.id.openWithNewBrowser -> webView.url?.let {
                    openUrl(context, it, true)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivNavBack -> {
                binding?.webView?.goBack()
            }

            R.id.ivNavForward -> {
                binding?.webView?.goForward()
            }

            // The page reloads before the icon spins. Cancelling the previous animator makes rapid
            // taps restart the spin from 0° rather than run competing animations on the same view.
            R.id.ivNavRefresh -> {
                binding?.webView?.let {
                    it.reloadPage()
                }
                refreshAnimator?.cancel()
                refreshAnimator = android.animation.ObjectAnimator.ofFloat(v, View.ROTATION, 0f, 360f).apply {
                    duration = 500
                    interpolator = android.view.animation.AccelerateDecelerateInterpolator()
                    start()
                }
            }
        }
    }

    /**
     * Mirrors the WebView history into the footer arrows. It is called from the bind callbacks,
     * not after each tap.
     */
    private fun updateNavButtons(webView: WebView) {
        binding?.ivNavForward?.setEnabledWithAlpha(webView.canGoForward())
        binding?.ivNavBack?.setEnabledWithAlpha(webView.canGoBack())
    }

    /**
     * Holds the pending image from the page callback until the save completes, including while a
     * permission request is pending. It is cleared when the save job completes.
     */
    private var previewImage: PreviewImage? = null

    private fun saveImageToAlbum() {
        val previewImage = this.previewImage ?: return
        val scope = lifecycleScope
        scope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // Glide's submit().get() blocks, so it runs on the IO dispatcher. Memory and disk
                // caching are both turned off for this load.
                Glide.with(this@WebBrowserActivity).asBitmap().load(previewImage.url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit().get()
            }
            // This path returns normally, so the completion handler still runs with a null cause
            // and only clears previewImage.
            if (bitmap == null) {
                Logger.error(message = "No cache for preview image")
                AppToast.showError(getString(WordingR.string.image_save_to_album_error))
                return@launch
            }
            withContext(Dispatchers.IO) {
                // The millisecond timestamp keeps names distinct between saves. The name is "PDB_"
                // + stamp + "." + extension, saved under the "PDB" album.
                val dataFormat = SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.ENGLISH)
                val prefix = "PDB_"
                val suffix = dataFormat.format(Date())
                val displayName = prefix + suffix + "." + previewImage.extension
                with(AlbumSaver) {
                    bitmap.saveToAlbum(this@WebBrowserActivity, displayName, "PDB")
                }
            }
            AppToast.showSuccess(getString(WordingR.string.image_save_to_album_success))
        }.invokeOnCompletion(this::onSaveImageError)
    }

    /**
     * Runs through invokeOnCompletion after success, failure or cancellation, and clears
     * previewImage in every case. Only real errors are logged and shown. Cancellation, for example
     * when the lifecycle scope ends, stays silent.
     */
    private fun onSaveImageError(throwable: Throwable?) {
        previewImage = null
        if (throwable != null && throwable !is CancellationException) {
            Logger.exception(throwable = throwable)
            AppToast.showError(getString(WordingR.string.image_save_to_album_error))
        }
    }

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val permissionLauncher2: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            saveImageToAlbum()
            StoragePermissionDialog.markPermissionRequested()
        }

    /**
     * Drops any pending file chooser callback. The event choice uses currentUrl, which holds the
     * launch URL and never changes with navigation. It stays null if the Url extra was missing, in
     * which case no event is posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        fileChooserCall = null

        if (currentUrl?.contains("com/personality") == true) {
            EventBus.post(WebPageClosedEvent("personality_h5"))
        } else if (currentUrl?.contains("com/similar") == true) {
            EventBus.post(SimilarPageClosedEvent())
        }
    }

    /**
     * Sends a JSON string to the page's "imeChanged" handler. For example, an 800 px keyboard
     * shown over a 2000 px root gives {"imeHeight":800, "isShown":true, "windowHeight":2000}. The
     * page's reply is only logged.
     */
    override fun onKeyboardVisibilityChanged(imeHeight: kotlin.Int, isShown: kotlin.Boolean) {
        super.onKeyboardVisibilityChanged(imeHeight, isShown)
        val binding = binding ?: return
        binding.webView.callHandler("imeChanged", "{\"imeHeight\":$imeHeight, \"isShown\":$isShown, \"windowHeight\":${binding.root.measuredHeight}}") {
            Logger.debug { "JS callHandler $it" }
        }
    }

    override fun onNavBarHeightChanged(navBarHeight: kotlin.Int) {
        super.onNavBarHeightChanged(navBarHeight)
        val bottomNavLayout = binding?.bottomNavLayout ?: return
        // The footer's bottom padding follows the navigation bar height after adjustForInsets, so
        // the buttons stay clear of the system bar. The other sides keep their padding.
        val paddingBottom = navBarHeight.adjustForInsets()
        bottomNavLayout.setPadding(
            bottomNavLayout.paddingLeft,
            bottomNavLayout.paddingTop,
            bottomNavLayout.paddingRight,
            paddingBottom
        )
    }

    override fun onScreenshotDetected(uri: String) {
        super.onScreenshotDetected(uri)
        // The first matching substring of the launch URL picks the analytics event. URLs matching
        // none are not logged.
        if (currentUrl?.contains("com/personality") == true) {
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("personalityWebScreenshot", null)
        } else if (currentUrl?.contains("com/similar") == true) {
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("cardWebScreenshot", null)
        } else if (currentUrl?.contains("com/chemistry") == true) {
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent("chemistryWebScreenshot", null)
        }
    }

    override fun onActivityResult(requestCode: kotlin.Int, resultCode: kotlin.Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fileChooserCall = fileChooserCall
        if (fileChooserCall != null) {
            val uriCallback = fileChooserCall.filePathCallback
            if (uriCallback != null) {
                // parseResult returns null for a non-OK result or no data. The fallback wraps a
                // single data URI. If both are null, null is delivered, which completes the page's
                // file request with no files.
                val uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data) ?: data?.data?.let { arrayOf(it) }
                uriCallback.onReceiveValue(uris)
            }
        }
        // Cleared whether or not a callback existed, so a later activity result cannot reach a
        // stale chooser.
        this.fileChooserCall = null
    }

    override fun onBackPressed() {
        // Back first walks the WebView history and closes the activity only when there is nothing
        // left to go back to.
        if (binding?.webView?.canGoBack() == true) {
            binding?.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

}
