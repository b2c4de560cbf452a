package unnamed

import androidx.recyclerview.widget.RecyclerView

/** [RecyclerViewScrollHelper.scrollToOffsetIfLinear] in the extension form its callers use. */
fun RecyclerView.scrollToOffsetIfLinear(position: Int = 0, offset: Int = 0) =
    RecyclerViewScrollHelper.scrollToOffsetIfLinear(this, position, offset)
