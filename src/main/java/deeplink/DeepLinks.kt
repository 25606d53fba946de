package deeplink

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.config.BuildingConfig
import com.mitanix.swp.ui.activity.AppActivity

/**
 * Pending intents that open the main activity on one of the app's deep links
 * (BuildingConfig.appLink://path), for notifications and widgets.
 */
object DeepLinks {

    /**
     * The link to [path] with each of [parameters] as a query parameter (null values are left
     * out); the parameters also go with the intent as extras.
     */
    fun createPendingIntent(context: Context, path: String, parameters: Bundle = Bundle()): PendingIntent {
        val uri = Uri.parse("${BuildingConfig.appLink}://$path").buildUpon().apply {
            // Keys are sorted, so the same parameters always build the same uri, and with it the
            // same request code below.
            parameters.keySet().sorted().forEach { key ->
                parameters.get(key)?.let { appendQueryParameter(key, it.toString()) }
            }
        }.build()
        val intent = deepLinkIntent(uri.toString())
            .setClass(context, AppActivity::class.java)
            .putExtras(parameters)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code is the uri's hash, so each distinct link gets its own pending intent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same code.
        return PendingIntent.getActivity(context, uri.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
