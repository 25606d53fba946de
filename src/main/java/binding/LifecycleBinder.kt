package binding

import androidx.lifecycle.DefaultLifecycleObserver

/** A view model bound to its screen's lifecycle (added as the screen's lifecycle observer). */
interface LifecycleBinder : DefaultLifecycleObserver
