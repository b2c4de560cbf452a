package pdb.app.base.ui

import android.content.Context
import android.widget.Space

/** A list's empty footer row: shows nothing. */
class EmptyFooterViewHolder<T>(context: Context, adapter: BaseAdapter<*>) :
    BaseViewHolder<T>(Space(context), adapter)
