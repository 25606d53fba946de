package message

import androidx.annotation.StringRes
import toast.Toaster

/** Messages for the user from view models: a server's text or a string resource. */
object MessagePresenter {

    /** [duration] is Toast's length (0 short, 1 long); the text is shown short either way. */
    @JvmStatic
    fun showMessage(text: String, duration: Int) = Toaster.show(text)

    @JvmStatic
    fun showMessage(@StringRes text: Int) = Toaster.show(text)
}
