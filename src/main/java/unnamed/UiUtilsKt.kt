/*
 * Small Android helpers for the UI layer: device facts cached in lazies, locale and country
 * lookups with fallbacks, window and popup adjustments, lifecycle callbacks and intent launching.
 * The memory size and the screen-size array behind cpuFirst/cpuSecond are computed once per
 * process, on first access, from AppContext.get(). Each lifecycle helper that registers a
 * LifecycleEventObserver first stores the observer in a local var, so the observer can remove
 * itself on ON_DESTROY. Intents built in this file are started through startActivitySafely, which
 * ignores a null intent.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.Browser
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.coroutineScope

import com.safedk.android.utils.Logger

import kotlinx.coroutines.launch

import java.util.Locale

import kotlin.math.min

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showMessage
import pdb.app.base.web.WebBrowserActivity
import pdb.app.wording.R
import unnamed.Logger as AppLog

/**
 * Holds the array returned by DisplayUtils.getScreenSize for the application context; it is
 * computed on first access and then reused. cpuInfo, cpuFirst and cpuSecond read it.
 */
val cpuInfoLazy: Lazy<IntArray> = lazy {
    DisplayUtils.getScreenSize(AppContext.get())
}

/**
 * Caches totalMemoryMb, so the memory query and its log line run only once per process.
 */
val totalMemoryLazy: Lazy<Long> = lazy {
    totalMemoryMb(AppContext.get())
}

/**
 * Walks up from the content view: one parent when no background is set, two when a background is
 * set. A null parent or a non-View parent makes the cast throw, and the catch turns that into
 * null.
 */
fun PopupWindow.popupRootView(): View? {
    return try {
        if (background == null) {
            contentView.parent as View
        } else {
            (contentView.parent.parent) as View
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Queries ActivityManager.MemoryInfo and returns total RAM in whole megabytes.
 */
private fun totalMemoryMb(context: Context): Long {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val mi = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(mi)
    val totalMemory: Long = mi.totalMem
    val availMemory: Long = mi.availMem

    // The logged values are bytes divided by 1024, so they are kilobytes, not megabytes.
    AppLog.log {
        "RAM  TOTAL:${totalMemory / 1024}  AVAILABLE:${availMemory / 1024}"
    }

    // Integer division truncates; for example, 4294967296 bytes gives 4096.
    return totalMemory / (1024 * 1024)
}

val totalMemory: Long
    get() = totalMemoryLazy.value

val cpuInfo: IntArray
    get() = cpuInfoLazy.value

/**
 * Index 0 of the cached screen-size array; cpuSecond reads index 1. Both throw if the array has
 * fewer elements.
 */
val cpuFirst: Int
    get() = cpuInfo[0]

val cpuSecond: Int
    get() = cpuInfo[1]

/**
 * Returns the smaller pixel dimension of the current display metrics, so the result does not
 * depend on orientation.
 */
fun Context.shortestScreenSide(): Int {
    val widthPixels = resources.displayMetrics.widthPixels
    val heightPixels = resources.displayMetrics.heightPixels
    return min(widthPixels, heightPixels)
}

/**
 * 将一个资源ID转化为Uri
 *
 * @param resId 资源ID
 * @return 即将这个资源转化成的Uri
 */
fun resourceUri(@DrawableRes resId: Int): Uri {
    val resources = AppContext.get().resources
    return Uri.parse(
        StringBuilder()
            .append(ContentResolver.SCHEME_ANDROID_RESOURCE).append("://")
            .append(resources.getResourcePackageName(resId)).append('/')
            .append(resources.getResourceTypeName(resId)).append('/')
            .append(resId).toString()
    )
}

/**
 * 通过国家两位字符的代码，生成UNICODE编码的国旗图案
 */
fun countryFlagEmoji(countryCode: String): String {
    // Shifts each ASCII letter into the Unicode regional indicator range, where 0x1F1E6 is the
    // indicator for A. For example, "us" gives 'U' (0x55) - 0x41 = 20, which maps to 0x1F1FA.
    // Input shorter than two characters throws.
    val firstLetter = Character.codePointAt(countryCode.uppercase(), 0) - 0x41 + 0x1F1E6
    val secondLetter = Character.codePointAt(countryCode.uppercase(), 1) - 0x41 + 0x1F1E6
    return String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
}

/**
 * 获取当前国家代码：优先取系统区域设置，取不到时依次回退到SIM卡/网络运营商、应用区域设置和默认区域设置
 */
fun currentCountryCode(): String {
    // Reads the first locale of the system (not app) configuration; an empty list gives null.
    // orElse then supplies resolveCountryCode as the fallback.
    val cc = ConfigurationCompat.getLocales(Resources.getSystem().configuration)
        .let { if (it.isEmpty) null else it[0] }?.country
    return cc.orElse { resolveCountryCode() }
}

/**
 * Fallback order: telephony country, then the app configuration's first locale, then the JVM
 * default locale.
 */
private fun resolveCountryCode(): String {
    return getSimOrNetworkCountry(AppContext.get())
        ?: AppContext.get().resources.configuration.locales[0]?.country
        ?: Locale.getDefault().country
}

/**
 * Any exception, such as a failed cast or a telephony error, yields null, so the caller moves on
 * to the locale fallbacks.
 */
private fun getSimOrNetworkCountry(context: Context): String? {
    return try {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // 优先取 SIM 卡国家码
        val simCountry = tm.simCountryIso
        // Only two-letter ISO codes are accepted; the code is upper-cased with Locale.US so the
        // result does not depend on the device locale. A code equal to RU returns null instead of
        // continuing.
        if (simCountry != null && simCountry.length == 2) {
            val res = simCountry.uppercase(Locale.US)
            return if (res.equals("RU", ignoreCase = true)) null else res
        }

        // 没有 SIM 时回退使用网络运营商国家
        if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            // Only reached when no usable SIM code exists; the network country is skipped entirely
            // on CDMA phones.
            val networkCountry = tm.networkCountryIso
            if (networkCountry != null && networkCountry.length == 2) {
                val res = networkCountry.uppercase(Locale.US)
                return if (res.equals("RU", ignoreCase = true)) null else res
            }
        }

        null
    } catch (e: Exception) {
        null
    }
}

/**
 * 设置Activity的导航栏为透明,模拟全面屏
 */
fun Activity.setNavBarColorForActivity(@ColorInt color: Int = Color.TRANSPARENT) {
    this.window.setImmersiveNavBar(color)
}

/**
 * 设置Activity的导航栏为透明,模拟全面屏
 */
fun Window.setImmersiveNavBar(@ColorInt color: Int = Color.TRANSPARENT) {
    // Lets the content draw behind the system bars; if WindowCompat throws, the legacy layout
    // flags below give the same edge-to-edge layout.
    try {
        WindowCompat.setDecorFitsSystemWindows(this, false)
    } catch (e: Throwable) {
        decorView.systemUiVisibility = decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        AppLog.w("Home", e.message ?: "immersionNavBar error")
    }
    // Applied whether or not the edge-to-edge call succeeded.
    navigationBarColor = color
}

/**
 * getPackageInfo throws NameNotFoundException for packages that are absent or not visible to this
 * app, which maps to false.
 */
fun isPackageInstalled(context: Context, packageName: String): Boolean {
    return try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun Context.isDarkMode(): Boolean {
    return (this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun isMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

/**
 * 给lifecycle添加事件回调，销毁时自动移除观察者
 */
inline fun Lifecycle.addLifecycleObserverOnDestroy(crossinline block: (Lifecycle.Event) -> Unit) {
    // The var lets the lambda refer to its own observer, which does not exist until the lambda has
    // been built.
    var observer: LifecycleEventObserver? = null
    val lifecycleObserver = LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removes the observer first, then still passes ON_DESTROY to block, so block sees
            // every event, including the last one.
            observer?.let(this::removeObserver)
        }
        block(event)
    }
    observer = lifecycleObserver
    addObserver(lifecycleObserver)
}

// 将值转换为适合各种屏幕的数值
fun Int.adjustForInsets(): Int {
    // For example, if 12dp, 16dp and 8dp convert to 36, 48 and 24 px: 0 becomes 36, -10 becomes
    // 26, 40 becomes 64, and 50 stays 50.
    return when {
        this <= 0 -> this + DisplayUtils.dpToPxRounded(12, AppContext.get())
        this <= DisplayUtils.dpToPxRounded(16, AppContext.get()) -> this + DisplayUtils.dpToPxRounded(8, AppContext.get())
        else -> this
    }
}

/**
 * 打开系统设置中应用详情页面
 */
fun openAppSettings(context: Context) {
    // 调用系统方法打开应用详情页面
    val intent = Intent()
    intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
    val uri: Uri = Uri.fromParts("package", context.packageName, null)
    intent.data = uri
    // Exceptions from startActivity, such as no matching settings screen, reach the caller
    // uncaught.
    startActivitySafely(context, intent)
}

/**
 * 寻找decorView的Holder，目前支持弹框
 */
fun Activity.findDecorViewHolder(dialogOnly: Boolean = true, needChild: Boolean = true): Pair<ViewGroup, Boolean> {
    // With needChild false, the activity's own decor view is returned at once, and the flag is
    // always true.
    if (!needChild) {
        val holder = this.window.decorView as ViewGroup
        val isDecorRoot = true
        return Pair(holder, isDecorRoot)
    }
    val holder: View = if (this is FragmentActivity) {
        // Picks the last top-level fragment that has a view and is resumed and visible; the order
        // of the fragment list decides ties.
        val lastShowedFragment =
            supportFragmentManager.fragments.findLast { it.view != null && it.isResumed && it.isVisible }
        if (lastShowedFragment != null) {
            var dialog: Fragment? = lastShowedFragment
            var result: Fragment? = null
            // 逐层查找子Fragment中最后一个有视图的Fragment
            while (dialog?.childFragmentManager?.fragments?.findLast {
                    var pass = it.view != null
                    if (dialogOnly) {
                        pass = pass && it is DialogFragment
                    }
                    pass
                }.also { dialog = it } != null) {
                result = dialog
            }
            // A dialog fragment's own window decor is preferred; when it has no dialog or window
            // yet, the activity decor is used.
            if (result is DialogFragment) {
                result.dialog?.window?.decorView ?: this.window.decorView
            } else if (lastShowedFragment is DialogFragment) {
                lastShowedFragment.dialog?.window?.decorView ?: this.window.decorView
            } else {
                this.window.decorView
            }
        } else {
            this.window.decorView
        }
    } else {
        this.window.decorView
    }
    // Reference equality tells the caller whether the holder is the activity root or a dialog
    // window.
    val isDecorRoot = holder == this.window.decorView
    return Pair(holder as ViewGroup, isDecorRoot)
}

/**
 * 使用浏览器打开 url
 */
fun openUrl(
    context: Context,
    url: String,
    showChooser: Boolean = false,
    inAppBrowser: Boolean = false
) {
    // An empty URL does nothing; a URL that is not empty but malformed still goes on to Uri.parse.
    if (url.isEmpty()) {
        return
    }
    if (inAppBrowser) {
        WebBrowserActivity.open(context, url)
        return
    }
    val uri = Uri.parse(url)
    // The application id extra is added only to the direct view intent; the per-app intents built
    // for the chooser do not carry it.
    val browserIntent = Intent(Intent.ACTION_VIEW, uri).apply {
        if (!showChooser) {
            putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        }
    }
    try {
        // Store URLs are limited to this app's own package, so the intent resolves only to this
        // app's activities.
        if (url.startsWith("https://play.google.com/store")) {
            browserIntent.setPackage(context.packageName)
        }
        // A non-activity context needs NEW_TASK to start an activity; the chooser intent gets the
        // same flag below.
        if (context !is Activity) {
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (showChooser) {
            // Lists every activity that can view the URI and excludes this app, then builds one
            // explicit intent per remaining activity.
            val packBrowserList = context.packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)
                .filterNot { it.activityInfo.packageName == context.packageName }
                .map { info ->
                    Intent(Intent.ACTION_VIEW).apply {
                        data = uri
                        component = ComponentName(info.activityInfo.packageName, info.activityInfo.name)
                    }
                }
            // The first handler becomes the chooser's target, and the rest are passed as extra
            // initial intents, so each handler appears once.
            val firstChooseIntent = packBrowserList.firstOrNull()
            if (firstChooseIntent != null) {
                val chooserIntent = Intent.createChooser(firstChooseIntent, null).apply {
                    putExtra(Intent.EXTRA_INITIAL_INTENTS, packBrowserList.drop(1).toTypedArray())
                    if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivitySafely(context, chooserIntent)
            } else {
                // No external handler remains, so a generic error toast is shown instead of an
                // empty chooser.
                AppToast.showMessage(context.getString(R.string.common_error_state))
            }
        } else {
            startActivitySafely(context, browserIntent)
        }
    } catch (throwable: Throwable) {
        // Any failure, including none or a start failure, is only logged; the caller gets no
        // signal.
        AppLog.e(message = "viewURL $url")
        AppLog.error(throwable = throwable)
    }
}

/**
 * Changes the dim behind a popup that is already showing by editing its root window's layout
 * params.
 */
fun PopupWindow.setDimAmount(amount: Float = 0.3f) {
    // The root view is attached to a window only while the popup is showing, so calling this
    // earlier throws.
    if (isShowing) {
        val rootView: View? = popupRootView()
        rootView?.let {
            val layoutParams = it.layoutParams as WindowManager.LayoutParams
            // A positive amount turns on FLAG_DIM_BEHIND; zero or a negative amount clears it, and
            // the dim amount is stored either way.
            if (amount > 0f) {
                layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                layoutParams.dimAmount = amount
            } else {
                layoutParams.flags = layoutParams.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
                layoutParams.dimAmount = amount
            }
            val windowManager = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.updateViewLayout(rootView, layoutParams)
        }
    } else {
        throw RuntimeException("should call after method show() or in onShowEnd()")
    }
}

/**
 * 在Lifecycle销毁时执行action，若已销毁则立即执行
 */
fun Lifecycle.doOnDestroySafely(action: () -> Unit) {
    // A lifecycle that is already destroyed will emit no more events, so the action runs at once.
    if (currentState == Lifecycle.State.DESTROYED) {
        action()
        return
    }
    // addObserver is called only on the main thread; from other threads, registration is posted to
    // the lifecycle's coroutine scope, which runs on the main dispatcher.
    if (isMainThread()) {
        observeOnDestroy(action)
    } else {
        coroutineScope.launch {
            observeOnDestroy(action)
        }
    }
}

private fun Lifecycle.observeOnDestroy(action: () -> Unit) {
    // The var lets the observer remove itself before running the action, so the action runs at
    // most once.
    var ojb: LifecycleEventObserver? = null
    val observer = LifecycleEventObserver { source, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            ojb?.let { removeObserver(it) }
            action()
        }
    }
    ojb = observer
    addObserver(ojb)
}

/**
 * 在Activity OnPause的时候做一些事情，已销毁时不注册
 */
inline fun Lifecycle.doOnPause(crossinline action: () -> Unit) {
    // Nothing is registered once destroyed, so the action never runs in that case.
    if (currentState == Lifecycle.State.DESTROYED) {
        return
    }
    var observer: LifecycleEventObserver? = null
    // Fires on every ON_PAUSE until destroy, then removes itself.
    val lifecycleObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                action()
            }

            Lifecycle.Event.ON_DESTROY -> {
                observer?.let { removeObserver(it) }
            }

            else -> {
                // do nothing
            }
        }
    }
    observer = lifecycleObserver
    addObserver(observer)
}

/**
 * 在Activity OnResume的时候做一些事情；当前已是RESUMED时立即执行一次
 */
inline fun Lifecycle.doOnResume(once: Boolean = false, crossinline action: () -> Unit): LifecycleEventObserver? {
    if (currentState == Lifecycle.State.DESTROYED) {
        return null
    }
    // Adding an observer in RESUMED replays ON_RESUME, so with once=false the action runs from
    // the replayed event.
    if (currentState == Lifecycle.State.RESUMED) {
        // With once set and the lifecycle already resumed, the action runs now and no observer is
        // registered, so the result is null.
        if (once) {
            action()
            return null
        }
    }
    // The returned observer lets the caller remove it early; null means nothing was registered.
    var observer: LifecycleEventObserver? = null
    val lifecycleObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                action()
                if (once) {
                    observer?.let { removeObserver(it) }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                observer?.let { removeObserver(it) }
            }
            else -> {
                //do nothing
            }
        }
    }
    observer = lifecycleObserver
    addObserver(observer)
    return observer
}

/**
 * 在Activity OnStart的时候做一些事情，已销毁时不注册
 * once: 是否只回调一次
 * action: 回调
 */
inline fun Lifecycle.doOnStart(once: Boolean = false, crossinline action: () -> Unit) {
    // Adding an observer while STARTED or RESUMED replays ON_START, so the action runs right after
    // registration in that case.
    if (currentState == Lifecycle.State.DESTROYED) {
        return
    }
    var observer: LifecycleEventObserver? = null
    val lifecycleObserver = LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_START -> {
                action()
                if (once) {
                    observer?.let { removeObserver(it) }
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                observer?.let { removeObserver(it) }
            }
            else -> {
                // do nothing
            }
        }
    }
    observer = lifecycleObserver
    addObserver(observer)
}

/**
 * Unwraps ContextWrapper layers until it reaches an Activity; it returns null when the chain ends
 * at a non-wrapper, such as the application context.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

// 获取当前系统语言代码（小写），失败时返回空串
fun getCurrentLanguage(): String {
    // Any exception, or a missing first locale, becomes an empty string.
    return runCatching {
        val currentLocale = ConfigurationCompat
            .getLocales(AppContext.get().resources.configuration)[0]
        currentLocale
            ?.language
            ?.lowercase(Locale.ROOT)
    }.getOrNull().orEmpty()
}

/**
 * 获得当前系统语言
 */
fun getCurrentLocale(): Locale {
    // Uses the app configuration's first locale; if that is null or the lookup throws, it uses the
    // JVM default locale.
    return runCatching {
        ConfigurationCompat.getLocales(AppContext.get().resources.configuration)[0]
    }.getOrNull() ?: Locale.getDefault()
}

/**
 * Writes a fixed debug log line before each launch; exceptions from startActivity are not caught
 * here.
 */
fun startActivitySafely(context: Context, intent: Intent?) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
    intent ?: return
    context.startActivity(intent)
}

/**
 * Same result as the function form below: a single-color state list for this color int.
 */
val Int.toColorStateList: ColorStateList get() = ColorStateList.valueOf(this)

fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
