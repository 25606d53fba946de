@file:JvmName("PermissionChecks")

package util

import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/** A cache duration of [minutes] minutes, in milliseconds. */
fun toDuration(minutes: Int): Long = TimeUnit.MINUTES.toMillis(minutes.toLong())

/**
 * The constant of enum [enumClass] named [value] (case-insensitive; '-' stands for '_'), or
 * [default] when there is none or [value] is null.
 */
fun <T : Any> resolve(enumClass: KClass<T>, value: String?, default: T? = null): T? {
    // A null value gives default without looking at the constants.
    if (value == null) return default
    // enumConstants is null when enumClass isn't an enum, and then default is returned.
    return enumClass.java.enumConstants?.firstOrNull {
        val name = (it as Enum<*>).name
        // IN_PROGRESS matches both "in_progress" and "in-progress", in any case.
        name.equals(value, ignoreCase = true) || name.replace('_', '-').equals(value, ignoreCase = true)
    } ?: default
}

/** The same as [resolve]. */
fun <T : Any> parseEnum(enumClass: KClass<T>, value: String?, default: T? = null): T? = resolve(enumClass, value, default)

/** Runs [block] with both values when neither is null. */
fun invokeQuery(first: String?, second: String?, block: (String, String) -> Unit) {
    if (first != null && second != null) block(first, second)
}
