/*
 * Shows one booking's details in Compose, driven by BookingDetailViewModel. The view model's
 * booking state and progress feed the header title, the instance name and a formatted date range.
 * The header's edit and close icons call back into the view model, and its back action goes to the
 * back-press dispatcher. The view model's refresh is started once, when the content first enters
 * composition.
 */
package app.booking.assetdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import app.booking.icons.BookingIcons
import app.theme.SwpTheme
import app.theme.swpColors
import app.ui.builders.BaseComposeLayout
import app.work.DateTimeUtils
import com.mitanix.baseapp.ui.activity.BaseActivity
import com.mitanix.feature_booking.R
import com.mitanix.feature_booking.ui.viewmodel.BookingDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BookingDetailFragment : Fragment() {

    // The fragment arguments, when present, are handed to the view model.
    private val viewModel: BookingDetailViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached, so the view can only be built
        // while it is hosted.
        return ComposeView(requireContext()).apply {
            setContent {
                SwpTheme {
                    // remember keeps the same state object across recompositions, so
                    // collectAsState does not re-subscribe each time. Until a booking arrives, the
                    // title falls back to an empty string and the body shows nothing.
                    val booking by remember { viewModel.bookingState }.collectAsState()
                    val progress by viewModel.progress.observeAsState()

                    // Runs on every recomposition with a non-null value, and the host must be a
                    // BaseActivity or the cast throws.
                    progress?.let {
                        (requireActivity() as BaseActivity).showProgress(it)
                    }

                    BaseComposeLayout(
                        booking?.bookingAsset?.name ?: "",
                        null,
                        listOf(
                            Triple(painterResource(BookingIcons.edit), true, {
                                viewModel.openBookingAsset()
                            }),
                            Triple(painterResource(BookingIcons.close), true, {
                                viewModel.deleteBooking()
                            }),
                        ),
                        {
                            // If no dispatcher owner is found in the view tree, the back action
                            // does nothing.
                            this@apply.findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed()
                        },
                    ) {
                        // The instance name and its 16dp transparent spacer appear only when the
                        // name is non-null.
                        booking?.assetInstance?.name?.let {
                            Text(
                                text = it,
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                            Divider(
                                Modifier.height(16.dp),
                                color = swpColors.colorTransparent
                            )
                        }
                        // booking is a delegated property, so the null check cannot smart-cast it
                        // and the reads below need !!.
                        if (booking != null) {
                            Text(
                                text = DateTimeUtils.formatDateRange(
                                    startInstant = booking!!.fromDate,
                                    endInstant = booking!!.toDate,
                                    fromStr = this@apply.context.getString(R.string.booking_from),
                                    toStr = this@apply.context.getString(R.string.booking_to),
                                    durationStr = this@apply.context.getString(R.string.booking_duration)
                                ),
                                fontSize = 16.sp,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    }

                    // Keyed on viewModel, which stays the same across recompositions, so refresh
                    // runs once per composition rather than on every redraw.
                    LaunchedEffect(viewModel) {
                        viewModel.refresh()
                    }
                }
            }
        }
    }
}
