package delegates

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.swp.R
import offline.OfflineScreenHandler
import org.koin.core.context.GlobalContext
import repository.AppStateRepository
import state.ApprovalState

/**
 * A form screen's other states over its [contentView]: the offline screen when its data cannot be
 * loaded ([showEmptyState], with a retry) and, for a user who may not use the form yet (not signed
 * in or not verified), a notice whose cancel and next actions the screen gives.
 */
interface OfflineScreenDelegate : OfflineScreenHandler {
    var isOfflineShown: Boolean
    val isFormVisible: Boolean
    val contentView: View?

    override val rootView: View? get() = contentView

    fun showScreen(
        owner: LifecycleOwner,
        mode: OfflineScreenView.Mode,
        screenType: Any,
        showNotice: Boolean,
        onCancel: () -> Unit,
        onNext: () -> Unit,
    ) {
        setupOfflineScreen(owner, mode, screenType)
        // The notice appears only when it is asked for and only in ALL_TYPE_OF_SCREENS mode.
        if (!showNotice || mode != OfflineScreenView.Mode.ALL_TYPE_OF_SCREENS) return
        // Without a contentView no notice is shown.
        val context = contentView?.context ?: return
        var notice: AlertDialog? = null
        // This observer lives as long as owner and runs again on each state change.
        GlobalContext.get().get<AppStateRepository>().liveData.observe(owner) { state ->
            val allowed = state?.approvalState == ApprovalState.SIGNED_IN || state?.approvalState == ApprovalState.VERIFIED
            // Once the user is signed in or verified, an open notice closes.
            if (allowed) notice?.dismiss()
            // While a notice is showing, no second one is built.
            if (allowed || notice?.isShowing == true) return@observe
            // It cannot be cancelled, so the user must choose close or sign in.
            notice = AlertDialog.Builder(context)
                .setMessage(R.string.report_notice)
                .setCancelable(false)
                .setNegativeButton(R.string.close) { _, _ -> onCancel() }
                .setPositiveButton(R.string.report_notice_sign_in) { _, _ -> onNext() }
                .show()
        }
    }

    fun showEmptyState(show: Boolean, retry: (() -> Unit)? = null) {
        // The flag is set before the screen changes, so it already matches during
        // showOfflineScreen.
        isOfflineShown = show
        showOfflineScreen(show, retry)
    }
}
