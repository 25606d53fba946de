/*
 * Renders a paged list of bookings in a ComposeView that the fragment builds itself. The view
 * model's bookings flow is collected as state starting from an empty list, and each item hands its
 * booking id back to the view model to open its detail. Progress from the view model's LiveData is
 * forwarded to the host activity. A one-pixel spacer after the list loads further pages while it
 * is visible, and a refresh is requested when the content enters composition.
 */
package app.booking.assetdetail

import com.mitanix.baseapp.ui.activity.BaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import com.mitanix.feature_booking.ui.viewmodel.BookingListViewModel
import app.ui.builders.BaseComposeLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import res.R
import app.theme.SwpTheme as AppTheme

class BookingListFragment : Fragment() {

    // The fragment arguments, if any, are handed to the view model as its parameters
    private val viewModel: BookingListViewModel by viewModel(parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() })

    /**
     * Builds the UI entirely in Compose instead of inflating a layout, creating a new ComposeView
     * on every call.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())

        view.setContent {
            AppTheme {
                // remember keeps the same flow instance across recompositions so collection is not
                // restarted; the list is empty until the first emission.
                val stateBookings = remember { viewModel.bookings }.collectAsState(emptyList())
                val progress = viewModel.progress.observeAsState()

                // Runs on every recomposition while progress is non-null, and the host must be a
                // BaseActivity or the cast fails.
                progress.value?.let { (requireActivity() as BaseActivity).showProgress(it) }

                // No toolbar actions here; back goes through the view tree's back-press
                // dispatcher, and the tap does nothing if no owner is found.
                BaseComposeLayout(
                    title = stringResource(R.string.booking_list_title),
                    null,
                    actions = emptyList(),
                    onBackButton = { view.findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed() },
                    content = {
                        stateBookings.value?.let { bookingsData ->
                            BookingListFragmentKt.bookingItemList(bookingsData, { bookingId: String ->
                                viewModel.openBookingDetail(bookingId)
                            }, currentComposer, 0)
                        }
                        // the list's end: while it is on screen (scrolled into view, or a list shorter
                        // than the screen), each new page brings the next one
                        val endShown = remember { mutableStateOf(false) }
                        Spacer(Modifier.fillMaxWidth().height(1.dp).onGloballyPositioned { end ->
                            endShown.value = !end.boundsInWindow().isEmpty
                        })
                        LaunchedEffect(endShown.value, stateBookings.value?.size) { if (endShown.value) viewModel.loadMore() }
                    }
                )

                // Keyed on the view model, so the initial refresh runs once when this content
                // enters composition, not on each recomposition.
                LaunchedEffect(viewModel) { viewModel.refresh() }
            }
        }

        return view
    }
}
