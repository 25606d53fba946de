package messages

import resources.ErrorMessage
import toast.Toaster

/** Error messages for the user, shown as short toasts (from any thread). */
object Messages {

    fun showError(message: ErrorMessage) = Toaster.show(message.textRes)

    /** A message as the server or the use case worded it. */
    fun showErrorMessage(text: String) = Toaster.show(text)
}
