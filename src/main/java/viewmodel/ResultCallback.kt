package viewmodel

/** What a [ResultViewModel] reports its outcome to. */
interface ResultCallback<T> {
    /**
     * Each callback takes the outcome and returns a value of the same type.
     */
    fun onSuccess(value: T): T

    fun onFailure(value: T): T
}
