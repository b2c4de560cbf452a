/*
 * Tracks the Coil request and request delegate tied to one view. obtainRequest and clearRequest
 * are synchronized and share requestInfo and job. clearRequest drops the delegate through a
 * main-thread coroutine, which obtainRequest cancels when it creates a new disposable. Attach
 * restarts the delegate and detach disposes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.view.View
import coil.request.ImageResult
import coil.request.ViewTargetDisposable
import coil.request.ViewTargetRequestDelegate
import coil.util.isMainThread
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewTargetRequestTracker(
  private val view: View,
) : View.OnAttachStateChangeListener {
  private var requestInfo: ViewTargetDisposable? = null
  private var job: Job? = null
  private var delegate: ViewTargetRequestDelegate? = null
  private var attached = false


  @Synchronized
  fun clearRequest() {
    job?.cancel()
    job = GlobalScope.launch(Dispatchers.Main.immediate) {
      setDelegate(null)
    }
    requestInfo = null
  }

  @Synchronized
  fun obtainRequest(request: Deferred<ImageResult>): ViewTargetDisposable {
    val oldRequest = requestInfo
    // Reuse happens only on the main thread after an attach that found a delegate; clearing the
    // flag limits reuse to the first request after each attach.
    if (oldRequest != null && isMainThread() && attached) {
      attached = false
      oldRequest.job = request
      return oldRequest
    } else {
      job?.cancel()
      job = null
      val newRequest = ViewTargetDisposable(view, request)
      requestInfo = newRequest
      return newRequest
    }
  }

  fun setDelegate(newDelegate: ViewTargetRequestDelegate?) {
    // The previous delegate is disposed before being replaced.
    delegate?.dispose()
    delegate = newDelegate
  }

  override fun onViewAttachedToWindow(v: View) {
    val delegate = delegate ?: return
    attached = true
    delegate.restart()
  }

  override fun onViewDetachedFromWindow(v: View) {
    delegate?.dispose()
  }
}
