package toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import app.core.AppContext

/** Short toasts from code that has no screen at hand; shown on the main thread. */
object Toaster {
    /**
     * The handler is made on the first toast and is bound to the main looper, so show may be
     * called from any thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun show(text: String) {
        // The toast is posted, so it appears after show has returned.
        mainHandler.post { Toast.makeText(AppContext.context(), text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun show(@StringRes text: Int) {
        mainHandler.post { Toast.makeText(AppContext.context(), text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showText(text: String) = show(text)
}
