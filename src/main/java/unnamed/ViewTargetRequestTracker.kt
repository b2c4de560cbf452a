package unnamed

import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewTargetRequestTracker(
  private val view: View,
) : View.OnAttachStateChangeListener {
  private var requestInfo: RequestInfo? = null
  private var job: Job? = null
  private var delegate: ViewTargetRequestDelegate? = null
  private var attached = false


  @Synchronized
  fun clearRequest() {
    job?.cancel()
    // Dispatchers.Main.immediate runs the clear inline when already on the main thread.
    job = GlobalCoroutineScope.launch(Dispatchers.Main.immediate) {
      setDelegate(null)
    }
    requestInfo = null
  }

  @Synchronized
  fun obtainRequest(request: SuspendJob): RequestInfo {
    val oldRequest = requestInfo
    // The old request is reused only on the main thread after a reattach. Resetting attached
    // allows one reuse per attach.
    if (oldRequest != null && isOnMainThread() && attached) {
      attached = false
      oldRequest.update(request)
      return oldRequest
    } else {
      job?.cancel()
      // Cancels a pending clear so it cannot drop the delegate of the new request.
      job = null
      val newRequest = RequestInfo(view, request)
      requestInfo = newRequest
      return newRequest
    }
  }

  fun setDelegate(newDelegate: ViewTargetRequestDelegate?) {
    delegate?.a()
    delegate = newDelegate
  }

  override fun onViewAttachedToWindow(v: View) {
    val delegate = delegate ?: return
    attached = true
    delegate.b()
  }

  override fun onViewDetachedFromWindow(v: View) {
    delegate?.a()
  }
}
