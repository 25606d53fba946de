package offline

import androidx.lifecycle.LifecycleOwner
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import content.OfflineContentType

/** An [OfflineScreenHandler] set up for the lifetime of a view's [LifecycleOwner]. */
interface OfflineScreenSupport : OfflineScreenHandler {
    /**
     * Lets a view's lifecycle owner set up the screen with a typed mode and content type.
     */
    fun LifecycleOwner.setupOfflineScreen(mode: OfflineScreenView.Mode, type: OfflineContentType) =
        setupOfflineScreen(this, mode, type)
}
