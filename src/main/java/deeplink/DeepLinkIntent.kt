package deeplink

import android.content.Intent
import android.net.Uri

/** An intent that opens [deepLinkUrl] (the app's deep-link scheme; AppActivity handles it). */
fun deepLinkIntent(deepLinkUrl: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
