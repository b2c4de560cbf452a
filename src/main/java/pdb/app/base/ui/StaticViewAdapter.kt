/*
 * Wraps one externally supplied view as the single row. view must be assigned before the list asks
 * for a holder, or reading the lateinit property throws UninitializedPropertyAccessException.
 */
package pdb.app.base.ui

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 0)
class StaticViewAdapter : AbsOneItemAdapter<StaticViewAdapter.ViewHolder>() {
  lateinit var view: View

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(view)
  }

  inner class ViewHolder(view: View) : RecyclerView.ViewHolder(
    view.apply {
      /**
       * Full-width, wrap-content params replace any params the view already had.
       */
      setLayoutParams(
        RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT
        )
      )
    }
  )


  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
  }
}
