package pdb.app.base.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Follows the translation of a sibling view that has the [NestedContentBarScrollBehavior].
 *
 * CAUTION: Should set on a child of a [CoordinatorLayout] which also holds a view with the [NestedContentBarScrollBehavior]
 */
class NestedAppTopBarScrollBehavior : CoordinatorLayout.Behavior<View> {
    /**
     * Reads raw XML attribute names; any attribute that is absent keeps its field default.
     */
    constructor(context: Context, attrs: AttributeSet?)
        : super(context, attrs) {
        // parse xml attrs
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                if (attrs.getAttributeName(i) == "coordinator_header_alpha") {
                    alphaEnabled = attrs.getAttributeBooleanValue(i, true)
                } else if (attrs.getAttributeName(i) == "coordinator_header_translate") {
                    translateEnabled = attrs.getAttributeBooleanValue(i, true)
                } else if (attrs.getAttributeName(i) == "coordinator_header_translate_pull") {
                    translatePull = attrs.getAttributeBooleanValue(i, false)
                }
            }
        }
    }

    /** id of the view with the [NestedContentBarScrollBehavior] */
    private var dependencyId: Int? = null

    /** follow the dependency also while it is pulled down */
    private var downwardEnabled = false

    /** compute view translate alpha */
    private var alphaEnabled = true

    /** compute view translate Y */
    private var translateEnabled = true

    /** enable this behavior */
    var enabled = true

    /** ratio of the dependency's translation applied to the child */
    var translateRatio = 0.25f

    /** don't translate the child while the dependency is pulled down */
    private var translatePull = false

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Resolves the dependency once: the sibling whose behavior is
        // NestedContentBarScrollBehavior and whose id matches. Views without an id share NO_ID and
        // could match each other.
        if (dependencyId == null) {
            for (i in 0 until parent.childCount) {
                val it = parent.getChildAt(i)
                if ((it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is NestedContentBarScrollBehavior
                    && dependency.id == it.id) {
                    dependencyId = it.id
                    return true
                }
            }
        }

        return dependencyId != null && dependencyId == dependency.id
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        if (!enabled) return true
        if (!downwardEnabled && dependency.translationY > 0f) return true

        if (translateEnabled
            && (!translatePull || dependency.translationY <= 0f)) {
            // With the default ratio 0.25, a dependency at -200px moves this child to -50px.
            child.translationY = dependency.translationY * translateRatio
        }

        if (alphaEnabled && child.height > 0) {
            // Fades out as the dependency moves up. For a child 100px high, a translation of -50
            // gives alpha 0.5, and -100 or beyond gives 0 or less. A zero height leaves alpha as is.
            child.alpha = 1 + (dependency.translationY / child.height)
        }

        return true
    }
}
