package databinding

import android.view.View
import android.widget.Button
import androidx.compose.ui.platform.ComposeView
import com.mitanix.swp.R

/** The view binding of fragment_parking_custom_release: the date picker's ComposeView and the release button. */
class FragmentParkingCustomReleaseBinding(val root: View, val calendarComposeView: ComposeView, val btnSendInvitation: Button) {
    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentParkingCustomReleaseBinding(view, view.findViewById(R.id.calendarComposeView), view.findViewById(R.id.btnSendInvitation))
    }
}
