package utils

/** Runs block only when both values are present; returns its result, or null when one is missing. */
inline fun <A : Any, B : Any, R> safeRun(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null
