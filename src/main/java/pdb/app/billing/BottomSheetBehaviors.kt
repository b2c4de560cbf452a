package pdb.app.billing

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Whether the sheet skips its collapsed state when it is hidden or dragged down. */
var BottomSheetBehavior<*>.isSkipCollapsed: Boolean
    get() = skipCollapsed
    set(value) {
        skipCollapsed = value
    }
