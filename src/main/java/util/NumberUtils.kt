package util

/** Small number comparisons. */
object NumberUtils {
    /** True when [a] differs from [b]. */
    @JvmStatic
    fun isNot(a: Int, b: Int): Boolean = a != b
}
