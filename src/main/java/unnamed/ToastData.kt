/*
 * Mutable fields carry the toast's settings with their defaults (3000 ms, top gravity,
 * dismissible), and the accessor functions are what a view reads. Most return a field, some return
 * a field under another name, and the rest return a fixed value that no field can change, such as
 * no vibration, a 12 dp corner, three lines and empty icon URLs.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.Gravity
import java.lang.ref.SoftReference

/**
 * What an app toast shows: AppToast.ToastBuilder fills it in, SundayToastView reads it through
 * the accessor functions. The duration is in ms.
 */
class ToastData {
    /**
     * Held softly, so the listener may be collected under memory pressure, and clickHandlerRef's
     * reader can find it cleared.
     */
    var clickListenerRef: SoftReference<ToastClickListener>? = null
    var url: String? = null
    var message: CharSequence? = null
    var title: CharSequence? = null
    var iconRes: Int = 0
    var iconTint: Int? = null
    var duration: Long = 3000L
    var gravity: Int = Gravity.TOP
    var enterAnim: Int = 0
    var exitAnim: Int = 0
    var bgColor: Int? = null
    var linkUrl: String? = null
    var linkMaxLength: Int = 0
    var dismissible: Boolean = true
    /**
     * Read raw by extras, and by analyticsParams with each value turned into its string.
     */
    var params: Map<String, Any>? = null
    var label: String? = null
    var priority: Int = 0
    var iconResAlt: Int = 0
    var animation: Int = 0
    var sourceName: CharSequence = "PDB"
    var isShown: Boolean = false

    fun shouldVibrate(): Boolean = false

    /** The analytics event: "name" is the event name, the other entries its parameters. */
    fun analyticsParams(): Map<String, String>? = params?.mapValues { it.value.toString() }

    fun isFullWidth(): Boolean = false

    /** In dp. */
    fun cornerRadius(): Int = 12

    fun verticalPadding(): Float? = null

    fun horizontalPadding(): Float? = null

    fun gravity(): Int = gravity

    fun iconUrl(): String = ""

    fun iconCircleCrop(): Int = 0

    fun iconRes(): Int = iconRes

    fun subContent(): CharSequence? = null

    fun maxLines(): Int = 3

    fun title(): CharSequence? = title

    fun content(): CharSequence? = message

    fun contentTextColor(): Int? = null

    fun endIconDrawable(): Drawable? = null

    fun backgroundRes(): Int? = bgColor

    fun actionText(): CharSequence? = null

    fun actionTextColor(): Int? = null

    fun actionBackgroundColor(): Int? = null

    fun endIconUrl(): String = ""

    fun endIconRes(): Int = iconResAlt

    fun duration(): Long = duration

    /**
     * url wins over linkUrl; with url null and linkUrl "a" the route is "a", and with both null it
     * is empty.
     */
    fun route(): String = url ?: linkUrl ?: ""

    fun clickHandlerRef(): SoftReference<ToastClickListener>? = clickListenerRef

    fun extras(): Map<String, Any>? = params

    fun payload(): String? = label

    fun enterAnimRes(): Int = enterAnim

    fun exitAnimRes(): Int = exitAnim
}
