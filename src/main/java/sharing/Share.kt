package sharing

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import app.config.BuildingConfig
import timber.log.Timber

/**
 * Opens the mail app on a new message to [email] with [subject]; with [withDeviceInfo] (a
 * tester's feedback) the body holds the app's version and the device's model and Android version.
 */
fun share(context: Context, email: String, subject: String, withDeviceInfo: Boolean) {
    // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps. The recipient travels
    // in EXTRA_EMAIL.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // The body starts with two blank lines, leaving room to type above the device details.
    if (withDeviceInfo) {
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n${BuildingConfig.appVersion}\n${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
    }
    // Without a mail app the failure is only logged; the caller gets no signal.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Timber.w(e, "No mail app for %s", email)
    }
}

/** Offers [content] with [subject] to the apps that share text, in a chooser titled [title]. */
fun share(context: Context, title: String, subject: String, content: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, content)
    context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Offers [content] with [subject] to the apps that share text; [tracker] (AnalyticsLogger.forUser) logs it. */
fun shareText(activity: android.app.Activity, subject: String, content: String, tracker: (String) -> Unit) {
    tracker("share")
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, subject)
        .putExtra(Intent.EXTRA_TEXT, content)
    // The tracker fires before the chooser opens, so a dismissed chooser still counts as a share.
    activity.startActivity(Intent.createChooser(intent, subject))
}
