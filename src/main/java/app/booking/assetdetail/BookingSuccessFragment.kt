/*
 * Shows a confirmation screen for a completed booking inside a ComposeView. It reads the booking
 * from the view model, observes the asset details and progress LiveData, and forwards progress to
 * the host activity. The screen has a single finish action that sends the user to the bookings
 * home. A refresh is requested once when the content enters composition.
 */
package app.booking.assetdetail

import com.mitanix.baseapp.ui.activity.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.mitanix.feature_booking.ui.viewmodel.BookingSuccessViewModel
import app.ui.builders.BaseComposeLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import app.theme.SwpTheme as AppTheme

class BookingSuccessFragment: Fragment() {

    // The fragment arguments, if any, are handed to the view model as its parameters
    private val viewModel: BookingSuccessViewModel by viewModel(parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())

        view.setContent {
            AppTheme {
                val booking = viewModel.booking
                val assetData = viewModel.assetDetails.observeAsState()
                val progress = viewModel.progress.observeAsState()

                progress.value?.let { (requireActivity() as BaseActivity).showProgress(it) }

                BaseComposeLayout(
                    title = stringResource(R.string.booking_success_title),
                    null,
                    actions = listOf(Triple(stringResource(R.string.btn_finish), true, { viewModel.openBookingsHome() })),
                    onBackButton = { view.findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed() },
                    content = { BookingSuccessFragmentKt.bookingSuccessScreen(booking, assetData.value, currentComposer, 0) }
                )

                // Keyed on the view model, so refresh runs once on entering composition rather
                // than on each recomposition.
                LaunchedEffect(viewModel) {
                    viewModel.refresh()
                }
            }
        }

        return view
    }
}
