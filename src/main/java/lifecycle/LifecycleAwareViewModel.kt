package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver

/** A view model that follows its screen's lifecycle (the screen adds it as an observer). */
interface LifecycleAwareViewModel : DefaultLifecycleObserver
