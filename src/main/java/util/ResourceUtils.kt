package util

import android.content.ContentResolver
import android.content.Context

/** Resources as the image loaders take them. */
object ResourceUtils {
    /** The address of the resource [res] of the app: `android.resource://<package>/<id>`. */
    @JvmStatic
    fun load(context: Context, res: Int): String =
        "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$res"
}
