package mail

import android.content.Context
import android.content.Intent
import android.net.Uri

/** E-mails through the user's mail app. */
object Mailer {
    /** A new e-mail with [subject] and [message], in a chooser titled [title]. */
    fun send(context: Context, subject: String, title: String, message: String) {
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, message)
        context.startActivity(Intent.createChooser(mail, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
