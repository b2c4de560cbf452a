/*
 * Runnable whose run() calls expand() on the given ReadMoreTextView.
 */
package pdb.app.base.wigets

import android.view.View

class ReadMoreRunnable(private val view: View, private val readMoreTextView: ReadMoreTextView) : Runnable {

  override fun run() {
    readMoreTextView.expand()
  }
}
