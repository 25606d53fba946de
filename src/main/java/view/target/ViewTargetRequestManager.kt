/*
 * Keeps one request and one delegate for a view, and listens to the view's attach and detach
 * events. track reuses the current request when possible and otherwise creates a new one. reset
 * schedules the delegate's removal on the main dispatcher.
 */
package view.target

import Yg.U_2
import android.view.View
import coil.request.ViewTargetRequestDelegate
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.isMainThread

class ViewTargetRequestManager(private val view: View) : View.OnAttachStateChangeListener {

    private var job: Job? = null
    private var request: ViewTargetRequest? = null
    private var delegate: ViewTargetRequestDelegate? = null
    private var attached = false

    @Synchronized
    fun reset() {
        job?.cancel()
        // Main.immediate runs the clear at once when already on the main thread. The job is kept
        // so a later track or reset can cancel it.
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            setDelegate(null)
        }
        request = null
    }

    @Synchronized
    fun track(request: U_2<*>): ViewTargetRequest {
        // Reuse the current request if the view was attached again since it was last reused.
        val previous = this.request
        // Clearing attached allows only one reuse per attach. A second track without a new attach
        // creates a new request.
        if (previous != null && isMainThread() && attached) {
            this.attached = false
            previous.track(request)
            return previous
        }

        // Only create a new request if we can't reuse the existing request.
        job?.cancel()
        // Cancelling the pending clear before this keeps the current delegate for the new request.
        this.job = null

        return ViewTargetRequest(view, request)
            .also { this.request = it }
    }

    fun setDelegate(delegate: ViewTargetRequestDelegate?) {
        // The outgoing delegate has b() called before the new one is stored.
        this.delegate?.b()
        this.delegate = delegate
    }

    override fun onViewAttachedToWindow(view: View) {
        // With no delegate, attaching leaves attached unchanged, so track will not reuse the
        // request.
        val delegate = this.delegate ?: return
        this.attached = true
        delegate.c()
    }

    override fun onViewDetachedFromWindow(view: View) {
        delegate?.b()
    }
}
