/*
 * Hosts a web page inside a bridge-enabled WebView; the companion helpers start it with the page
 * address, and optionally a top-bar flag, as intent extras. onCreate reads those extras and adds a
 * share button for chemistry addresses. It wires the bridge in setupBridge only after the
 * session-cookie call finishes; the bridge callbacks set the title, hide the bar, pass in base64
 * preview images and relay MBTI results. A preview image is held in previewImage through the
 * permission step and saveImageToAlbum, and onSaveError then clears it. The bridge's file chooser
 * is held until onActivityResult answers it, and keyboard changes are pushed to the page through
 * the imeChanged handler.
 */
package pdb.app.common.web

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics
import com.smallbuer.jsbridge.core.FileChooserCall
import com.smallbuer.jsbridge.core.BridgeWebView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showError
import pdb.app.base.toast.showSuccess
import pdb.app.base.ui.BaseActivity
import pdb.app.base.web.JSBridgeMessage
import pdb.app.base.wigets.AppTopBar
import pdb.app.base.wigets.StateLayout
import pdb.app.common.R
import pdb.app.common.databinding.ActivityPdbHybirdBinding
import unnamed.AlbumSaver
import unnamed.AppContext as AppContextHolder
import unnamed.Logger as AppLogger
import unnamed.AppPreferences
import unnamed.EventBus
import unnamed.FileChooserHost
import unnamed.MbtiResultEvent
import unnamed.DeviceIdentity
import unnamed.WebPageClosedEvent as PageClosedEvent
import unnamed.Base64Image as PreviewImage
import unnamed.StoragePermissionDialog
import unnamed.bindWebView
import unnamed.getColorCompat

/**
 * Screenshot detection is enabled through the base constructor, and onScreenshotDetected below
 * maps the page address to an analytics event; FileChooserHost lets the bridge hand in its pending
 * file chooser.
 */
class PDBHybirdActivity : BaseActivity(detectScreenshot = true), FileChooserHost {

    /**
     * Stays null until onCreate binds it, so the null-safe access in onKeyboardVisibilityChanged
     * sends nothing before then.
     */
    private var binding: ActivityPdbHybirdBinding? = null
    /**
     * Set by setFileChooserCall, answered at most once in onActivityResult, and dropped there or
     * in onDestroy.
     */
    private var fileChooser: FileChooserCall? = null
    private var currentUrl: String? = null
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity reaches the started state.
     */
    private val storagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { granted -> onPermissionResult(granted) }

    /**
     * The image waiting to be saved; onSaveError clears it after every attempt, so each save needs
     * a fresh image from the page.
     */
    private var previewImage: PreviewImage? = null
    private var isChemistryPage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdb_hybird)
        binding = ActivityPdbHybirdBinding.bind(findViewById<View>(R.id.hybirdRoot)!!)
        // Without a deeplinkUrl extra onCreate stops here, leaving the inflated layout with no
        // page bound and currentUrl null.
        val deepLinkUrl = intent.getStringExtra("deeplinkUrl") ?: return
        currentUrl = deepLinkUrl
        // The bar is hidden only when the extra is present and false, so a missing extra (as in
        // openBubble) keeps it; INVISIBLE still reserves its space.
        if (intent.hasExtra("needTopBar") && !intent.getBooleanExtra("needTopBar", true)) {
            binding?.appTopBar?.visibility = View.INVISIBLE
        }
        // Plain substring checks, so any address containing one of these four prefixes, query
        // string included, counts as a chemistry page.
        val isChemistryPage = deepLinkUrl.contains("https://web.primary.example/chemistry") ||
            deepLinkUrl.contains("https://web.mirror.example/chemistry") ||
            deepLinkUrl.contains("https://www.primary.example/chemistry") ||
            deepLinkUrl.contains("https://www.mirror.example/chemistry")
        this@PDBHybirdActivity.isChemistryPage = isChemistryPage
        val appTopBar = findViewById<AppTopBar>(R.id.appTopBar)!!
        if (isChemistryPage) {
            appTopBar.addIconButton(
                pdb.app.base.R.id.appTopBarShare,
                pdb.app.base.R.drawable.ic_share_to,
                this@PDBHybirdActivity.getColorCompat(pdb.app.base.R.color.gray_01)
            ).setOnClickListener { view1 -> showShareSheet(deepLinkUrl, view1) }
        }
        val bridgeWebView = findViewById<BridgeWebView>(R.id.bridgeWebView)!!
        val stateLayout = findViewById<StateLayout>(R.id.stateLayout)!!
        stateLayout.addContentViews(bridgeWebView)
        // setupBridge runs only from the callback given to setSessionCookies, so the bridge is
        // wired after that call completes; lifecycleScope cancels the wait if the activity is
        // destroyed.
        lifecycleScope.launch {
            DeviceIdentity.INSTANCE.setSessionCookies(bridgeWebView, deepLinkUrl) {
                setupBridge(bridgeWebView, stateLayout, deepLinkUrl, appTopBar)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fileChooser = null
        // Tells listeners that a personality page closed; other addresses post nothing.
        currentUrl?.let { url ->
            if (url.contains("com/personality")) {
                EventBus.post(PageClosedEvent("personality_h5"))
            }
        }
    }

    override fun onScreenshotDetected(mediaUri: String) {
        super.onScreenshotDetected(mediaUri)
        val url = currentUrl
        // Branches are checked in order, so an address containing both "com/personality" and
        // "com/similar" logs the personality event; unmatched or null addresses log nothing.
        val event = when {
            url != null && url.contains("com/personality") -> "personalityWebScreenshot"
            url != null && url.contains("com/similar") -> "cardWebScreenshot"
            url != null && url.contains("com/chemistry") -> "chemistryWebScreenshot"
            else -> null
        }
        event?.let { evt ->
            FirebaseAnalytics.getInstance(AppContextHolder.context).logEvent(evt, null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When parseResult yields null, the single URI in data is tried; if that is missing too,
        // null reaches the callback, which the WebView treats as a cancelled choice.
        fileChooser?.let { fc ->
            fc.filePathCallback?.let { cb ->
                val uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                    ?: data?.data?.let { arrayOf(it) }
                cb.onReceiveValue(uris)
            }
        }
        // Cleared for every request code, so a later unrelated result cannot reuse the callback.
        fileChooser = null
    }

    override fun setFileChooserCall(fileChooserCall: FileChooserCall) {
        this.fileChooser = fileChooserCall
    }

    private fun setupBridge(
        bridgeWebView: BridgeWebView,
        stateLayout: StateLayout,
        deepLinkUrl: String,
        appTopBar: AppTopBar
    ) {
        bindWebView(
            lifecycle,
            bridgeWebView,
            stateLayout,
            deepLinkUrl,
            DeviceIdentity.INSTANCE.getDeviceId(),
            onTitle = { title ->
                appTopBar.setTitle(title.orEmpty())
            },
            uiConfigCallback = { config ->
                if (config.disableTitle) {
                    // The page's uiConfig can only hide the bar here; nothing in this callback
                    // shows it again.
                    appTopBar.setTitle("")
                        .setVisibility(View.GONE)
                }
            },
            saveBase64Image = ::onPreviewImageReady
        ) { message ->
            handleMbtiResult(message)
        }
    }

    /**
     * Below Android 10 a true result from checkAndRequestStorage ends this method without saving;
     * otherwise both storage permissions are requested and onPermissionResult carries on.
     */
    private fun onPreviewImageReady(data: PreviewImage) {
        previewImage = data
        if (StoragePermissionDialog.isBelowAndroid10()) {
            if (StoragePermissionDialog.checkAndRequestStorage(this, storagePermissionLauncher)) return
            storagePermissionLauncher.launch(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            )
        } else {
            saveImageToAlbum()
        }
    }

    /**
     * Runs the save after the permission dialog closes, then records that the request has been
     * made.
     */
    private fun onPermissionResult(granted: Map<String, Boolean>) {
        granted.values.any { it }
        saveImageToAlbum()
        StoragePermissionDialog.markPermissionRequested()
    }

    private fun saveImageToAlbum() {
        // Does nothing when no image is pending.
        val data = previewImage ?: return
        // The image is loaded on the IO dispatcher with both caches bypassed, and the blocking get
        // throws if the load fails; the completion handler receives that cause, a cancellation, or
        // null on success.
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                Glide.with(this@PDBHybirdActivity)
                    .asBitmap()
                    .load(data.url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
                    .get()
            }
            if (bitmap == null) {
                AppLogger.error(message = "No cache for preview image")
                AppToast.showError(getString(pdb.app.wording.R.string.image_save_to_album_error))
                return@launch
            }
            withContext(Dispatchers.IO) {
                // Locale.ENGLISH keeps ASCII digits on any device locale; a save at 13:05:09.123
                // gives PDB_<yyyyMMdd>_13_05_09_123.<extension>, so names differ per millisecond.
                val displayName = "PDB_" +
                    SimpleDateFormat("yyyyMMdd_HH_mm_ss_SSS", Locale.ENGLISH).format(
                        Date()
                    ) + "." + data.extension
                with(AlbumSaver) {
                    bitmap.saveToAlbum(this@PDBHybirdActivity, displayName, "PDB")
                }
            }
            AppToast.showSuccess(getString(pdb.app.wording.R.string.image_save_to_album_success))
        }.invokeOnCompletion { e -> onSaveError(e) }
    }

    /**
     * A null cause means the save finished, and cancellation (for example when lifecycleScope ends
     * on destroy) is ignored; any other throwable is logged and shown as an error toast.
     */
    private fun onSaveError(e: Throwable?) {
        previewImage = null
        if (e == null || e is CancellationException) return
        AppLogger.exception(throwable = e)
        AppToast.showError(getString(pdb.app.wording.R.string.image_save_to_album_error))
    }

    /**
     * Records the page's reply to a handler call at debug level.
     */
    private fun logJsCall(bridgeMsg: String?) {
        AppLogger.debug { "JS callHandler $bridgeMsg" }
    }

    /**
     * Only a "mbti_test_result" message whose payload holds a String under "mbti" acts: a payload
     * {"mbti":"INTJ"} posts MbtiResultEvent("INTJ") and closes the screen, while a non-string
     * value leaves the page open.
     */
    private fun handleMbtiResult(message: JSBridgeMessage) {
        if (message.type == "mbti_test_result") {
            val payload = message.payload
            if (payload != null) {
                val mbti = payload["mbti"] as? String
                if (mbti != null) {
                    EventBus.post(MbtiResultEvent(mbti))
                    finish()
                }
            }
        }
    }

    private fun showShareSheet(
        deepLinkUrl: String,
        view: View
    ) {
        // A null sheet shows nothing; otherwise the page address is shared under scene "chemistry"
        // with empty share content.
        val sheet = Router.shareToV2()
        if (sheet != null) {
            val args = Bundle().apply {
                putString("shareContent", "")
                putString("shareUrl", deepLinkUrl)
                putString("scene", "chemistry")
            }
            sheet.arguments = args
            sheet.show(supportFragmentManager, "ShareToSheet")
        }
    }

    /**
     * Hand-built JSON: a 300 px keyboard shown over an 1800 px root sends {"imeHeight":300,
     * "isShown":true, "windowHeight":1800}, using the root's last measured height.
     */
    override fun onKeyboardVisibilityChanged(imeHeight: Int, isShown: Boolean) {
        super.onKeyboardVisibilityChanged(imeHeight, isShown)
        binding?.let { b ->
            b.bridgeWebView.callHandler(
                "imeChanged",
                "{\"imeHeight\":$imeHeight, \"isShown\":$isShown, \"windowHeight\":${b.root.measuredHeight}}"
            ) { response ->
                logJsCall(response)
            }
        }
    }

    companion object {
        /**
         * Always sets both extras, so needTopBar = false is the only way from here to hide the
         * bar.
         */
        fun openUrl(
            context: Context,
            url: String,
            needTopBar: Boolean = true
        ) {
            val intent = Intent(context, PDBHybirdActivity::class.java)
                .putExtra("deeplinkUrl", url)
                .putExtra("needTopBar", needTopBar)
            context.startActivity(intent)
        }

        fun openBubble(context: Context, mbti: String = "") {
            val url = AppPreferences.INSTANCE.getMockBubbleEntranceUrl() ?: run {
                val sb = StringBuilder()
                if (AppPreferences.INSTANCE.isApiIsStaging()) {
                    sb.append("https://web.mirror.example/bubble")
                } else {
                    sb.append("https://web.primary.example/bubble")
                }
                if (mbti.length > 0) {
                    sb.append("?mbti=$mbti")
                }
                sb.toString()
            }
            context.startActivity(
                Intent(context, PDBHybirdActivity::class.java)
                    .putExtra("deeplinkUrl", url)
            )
        }

        fun openPlane(context: Context) {
            // The same mock entrance preference as openBubble takes precedence here, otherwise the
            // staging flag chooses the host.
            val url = AppPreferences.INSTANCE.getMockBubbleEntranceUrl() ?: run {
                if (AppPreferences.INSTANCE.isApiIsStaging()) {
                    "https://web.mirror.example/plane"
                } else {
                    "https://web.primary.example/plane"
                }
            }
            context.startActivity(
                Intent(context, PDBHybirdActivity::class.java)
                    .putExtra("deeplinkUrl", url)
            )
        }

        fun openSubscription(context: Context) {
            // Follows openPlane: the mock entrance preference wins, then the staging flag selects
            // the subscription host.
            val url = AppPreferences.INSTANCE.getMockBubbleEntranceUrl() ?: run {
                if (AppPreferences.INSTANCE.isApiIsStaging()) {
                    "https://web.mirror.example/subscription"
                } else {
                    "https://web.primary.example/subscription"
                }
            }
            context.startActivity(
                Intent(context, PDBHybirdActivity::class.java)
                    .putExtra("deeplinkUrl", url)
            )
        }
    }
}
