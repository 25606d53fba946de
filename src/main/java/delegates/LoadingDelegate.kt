package delegates

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** A form that follows its view model's loading state: [isSubmitting] is true while it loads or sends. */
interface LoadingDelegate {
    var isSubmitting: Boolean

    fun observeBindings(loading: LiveData<Boolean>, owner: LifecycleOwner) {
        // A null value counts as not loading.
        loading.observe(owner) { isSubmitting = it == true }
    }
}
