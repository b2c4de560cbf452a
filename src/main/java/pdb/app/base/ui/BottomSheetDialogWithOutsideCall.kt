/*
 * A BottomSheetDialog that tells a ClickCancelListener when it is cancelled and drops that
 * listener on cancel or dismiss, so it is notified at most once.
 */
package pdb.app.base.ui

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.ClickCancelListener

open class BottomSheetDialogWithOutsideCall(
    context: Context,
    styleRes: Int,
    canTouchOutSideCancel: Boolean,
    private val cancelable: Boolean,
    private var clickCancelListener: ClickCancelListener?
) : BottomSheetDialog(context, styleRes) {

    init {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(canTouchOutSideCancel)
    }

    override fun cancel() {
        clickCancelListener?.notifyCancel()
        super.cancel()
        clickCancelListener = null
    }

    override fun dismiss() {
        super.dismiss()
        clickCancelListener = null
    }

    override fun onBackPressed() {
        // Back press is ignored when not cancelable, or when a listener exists and
        // allowsBackPress() does not return true.
        if (cancelable && (clickCancelListener == null || clickCancelListener?.allowsBackPress() == true)) {
            super.onBackPressed()
        }
    }
}
