package format

/** Ids as analytics reports them: the decimal digits, with no grouping. */
object IdFormatter {
    /**
     * This is Long.toString with no grouping or locale: 1234567 gives "1234567", and negatives
     * keep their '-'.
     */
    @JvmStatic
    fun format(id: Long): String = id.toString()
}
