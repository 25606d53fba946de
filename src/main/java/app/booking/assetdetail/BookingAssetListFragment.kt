/*
 * Shows a filterable list of bookable assets as a Compose screen hosted in a fragment. The screen
 * collects the view model's tags, filtered assets, selected time and selected tags as Compose
 * state. It renders them as chips, a time selector, a timezone label and an item list. User
 * actions are forwarded back to the view model, and a refresh is started when the content first
 * enters composition.
 */
package app.booking.assetdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.booking.R
import app.theme.SwpTheme
import app.theme.swpColors
import androidx.compose.runtime.currentComposer
import app.ui.builders.BaseComposeLayout
import booking.ui.components.SwpChipComposeKt
import booking.ui.components.SwpTimeSelectorComposeKt
import com.mitanix.component_booking.data.json.entity.Tag
import org.joda.time.MutableInterval
import com.mitanix.baseapp.ui.activity.BaseActivity
import com.mitanix.feature_booking.ui.viewmodel.BookingAssetListViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BookingAssetListFragment : Fragment() {

    // The fragment arguments, when present, are handed to the view model as parameters
    private val viewModel: BookingAssetListViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    /**
     * The UI is built in code with a ComposeView on the fragment's context, so the inflater and
     * container go unused.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())

        view.setContent {
            SwpTheme {
                // remember keeps the same flow instance across recompositions so collection is not
                // restarted; both lists read as empty until the first emission.
                val tags by remember { viewModel.tags }.collectAsState(initial = listOf())
                val filteredAssets by remember { viewModel.assets }.collectAsState(initial = listOf())
                // Collected without an initial value, so these two are state flows that already
                // hold a current value.
                val time by remember { viewModel.selectedTimeState }.collectAsState()
                val selectedTags by remember { viewModel.selectedTagsState }.collectAsState()
                // The progress LiveData reads as null until its first value arrives, and nothing
                // is shown while it is null.
                val isLoading by viewModel.progress.observeAsState()

                // This runs on every recomposition that has a value, and the cast throws if the
                // host activity is not a BaseActivity.
                isLoading?.let { (requireActivity() as BaseActivity).showProgress(it) }

                // The back button goes through the view tree's back dispatcher so it gets the same
                // handling as system back, and it does nothing if no owner is found.
                BaseComposeLayout(
                    title = stringResource(id = R.string.booking_asset_list_title),
                    null,
                    null,
                    onBackButton = {
                        view.findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed()
                    }
                ) {
                    // A tapped chip is passed to toggleTag, and the highlighted chips are always
                    // taken from selectedTagsState.
                    SwpChipComposeKt.SwpChipCompose(
                        tags,
                        selectedTags,
                        { selectedTag: Tag -> viewModel.toggleTag(selectedTag) }, currentComposer, 0)

                    Divider(
                        modifier = Modifier.padding(16.dp),
                        color = swpColors.colorDivider
                    )

                    // The shown interval comes from selectedTimeState, and each new interval
                    // picked by the user goes to updateSelectedTime.
                    SwpTimeSelectorComposeKt.SwpTimeSelectorCompose(this,
                        time, null, null,
                        { newSelectedTime: MutableInterval -> viewModel.updateSelectedTime(newSelectedTime) }, currentComposer, 0, 6
                    )

                    BookingAssetListFragmentKt.TimezoneLabel(currentComposer, 0)

                    // A tap on an asset row passes its booking id to openBookingDetail.
                    BookingAssetListFragmentKt.accessShowAssetItemList(filteredAssets, { bookingId: String -> viewModel.openBookingDetail(bookingId) }, currentComposer, 0)
                }

                // Keyed on the view model, so refresh runs once on entering composition rather
                // than on each recomposition.
                LaunchedEffect(viewModel) { viewModel.refresh() }
            }
        }

        return view
    }
}
