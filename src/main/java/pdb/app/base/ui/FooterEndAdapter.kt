/*
 * Builds the footer row in code, not from a layout: a full-width frame with a small gray bar
 * centered in it, all fixed when the holder is made.
 */
package pdb.app.base.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import unnamed.dpToPxRounded

/** The end-of-list footer: a short line centered in a 48dp row, shown when a list is complete. */
class FooterEndAdapter : AbsOneItemAdapter<FooterEndAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val row = FrameLayout(context).apply {
            // Spans the list's width; the 48 is in dp, turned into px for this context.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dpToPxRounded(context))
        }
        /**
         * The bar is 24dp by 2dp, centered both ways in the row by Gravity.CENTER.
         */
        row.addView(View(context).apply { setBackgroundResource(R.color.gray_05) },
            FrameLayout.LayoutParams(24.dpToPxRounded(context), 2.dpToPxRounded(context), Gravity.CENTER))
        return ViewHolder(row)
    }

    /**
     * Nothing to bind, since the row carries no data.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
}
