/*
 * Reacts to the story editor's scrolling with two one-shot actions: opening the imonial from the
 * entry and logging a vertical-scroll event. Each action is armed by a caller-owned Ref.BooleanRef
 * that this listener clears when the action fires, so it runs once until it is re-armed.
 */
package pdb.app.user.irl.editor

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import kotlin.jvm.internal.Ref
import kotlin.math.abs

import pdb.app.common.hasUserKey

import unnamed.DisplayUtils
import unnamed.getCpuSecond
import unnamed.trackEvent as trackEventWithParams

class StoryEditorScrollListener(
    private val pendingImonial: Ref.BooleanRef,
    private val fragment: StoryEditorFragment,
    private val pendingVerticalScroll: Ref.BooleanRef,
    private val userId: String?
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        if (pendingImonial.element && abs(oldScrollY) > 0) {
            // Fires when the view can no longer scroll down, or when scrollY reaches 1.5 times
            // getCpuSecond().
            if (!v.canScrollVertically(33) || v.scrollY >= getCpuSecond() * 1.5) {
                pendingImonial.element = false
                fragment.showImonialFromEntry()
            }
        }
        if (pendingVerticalScroll.element && abs(scrollY) > DisplayUtils.dpToPxSystemRounded(20)) {
            pendingVerticalScroll.element = false
            trackEventWithParams("storyVerticalScroll") {
                putTrackParams(userId, this)
            }
        }
    }

    private fun putTrackParams(userId: String?, bundle: Bundle) {
        bundle.putString("from", "irl_preview")
        // A null userId, or one whose hasUserKey is false, is reported as other.
        bundle.putString(
            "type", if (userId?.hasUserKey == true)
                "self" else "other"
        )
    }
}
