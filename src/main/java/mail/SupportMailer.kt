package mail

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** E-mails the support through the user's mail app. */
object SupportMailer {
    /** A new e-mail to [address] with [subject] and [body]. */
    fun sendEmail(activity: Activity, address: String, subject: String, body: String) {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(mail, subject))
    }
}
