package unnamed

import androidx.annotation.StringRes
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show

/** A plain toast with the text of [messageRes], from wherever the app is. */
fun showToast(@StringRes messageRes: Int) = AppToast.show(messageRes)
