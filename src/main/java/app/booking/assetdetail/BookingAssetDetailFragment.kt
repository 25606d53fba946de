/*
 * Hosts a Compose screen for booking one asset: choosing a time, filtering by tags, and picking
 * either an instance or a timeslot. The Koin view model is built from the fragment arguments. The
 * screen collects the view model's flows and LiveData as state and sends each user choice back
 * through view model calls. Submitting is enabled only once a time is selected, and the
 * repositories are cleared after the screen first enters composition.
 */
package app.booking.assetdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.theme.SwpTheme as AppTheme
import app.theme.swpColors
import androidx.compose.runtime.currentComposer
import com.mitanix.component_booking.data.json.entity.Tag
import org.joda.time.MutableInterval
import app.ui.builders.BaseComposeLayout
import booking.ui.components.SwpChipComposeKt
import booking.ui.components.SwpTimeSelectorComposeKt
import com.mitanix.baseapp.ui.activity.BaseActivity
import com.mitanix.feature_booking.R
import com.mitanix.feature_booking.ui.viewmodel.BookingAssetDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BookingAssetDetailFragment : Fragment() {

    private val viewModel: BookingAssetDetailViewModel by viewModel {
        // A present arguments Bundle becomes the single injection parameter; without arguments the
        // view model is requested with an empty parameter list.
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Create a ComposeView and set the Compose content
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // Here `this` is the ComposeView from `apply`, because the content lambdas
                    // have no receiver; composeScreen uses it to find the back-press dispatcher.
                    composeScreen(this)
                }
            }
        }
    }
    @Composable
    private fun composeScreen(view: View) {
        // `remember` keeps the same flow reference across recompositions so collection is not
        // restarted. These two flows start from empty lists, while the later calls with no initial
        // value start from each StateFlow's current value.
        val availableTags by remember { viewModel.availableTags }.collectAsState(emptyList())
        val availableAssets by remember { viewModel.filteredInstances }.collectAsState(emptyList())
        val selectedTime by remember { viewModel.selectedTime }.collectAsState()
        val asset by remember { viewModel.asset }.collectAsState()
        val selectedTags by remember { viewModel.selectedTags }.collectAsState()
        val selectedAsset by remember { viewModel.selectedAsset }.collectAsState()
        val selectedSlot by remember { viewModel.selectedSlot }.collectAsState()
        val isSingleInstance by remember { viewModel.singleInstance }.collectAsState()
        val booking by remember { viewModel.booking }.collectAsState()
        val occupancies by remember { viewModel.occupancyRanges }.collectAsState()

        // Progress is LiveData, so the value is null until the first emission and nothing is
        // forwarded before then.
        val isLoading by viewModel.progress.observeAsState()
        // Forward the loading state to the hosting activity
        isLoading?.let { (requireActivity() as BaseActivity).showProgress(it) }
        // Each action is a triple of icon, enabled flag and click handler. A null asset gives an
        // empty title and no app-bar icon. Tag chips appear only when singleInstance is false.
        // Only true shows the timeslot manager, so null also falls to the asset list. Occupancies
        // are keyed by start time, so two ranges that start at the same local time collapse into
        // the later one.
        BaseComposeLayout(
            title = asset?.name ?: "",
            appbarIconDrawable = asset?.images?.firstOrNull()?.file,
            actions = listOf(
                Triple(
                    painterResource(R.drawable.ic_submit),
                    selectedTime != null,
                    { viewModel.submit()}
                )
            ),
            onBackButton = { view.findViewTreeOnBackPressedDispatcherOwner()?.onBackPressedDispatcher?.onBackPressed() },
            content = {
                SwpTimeSelectorComposeKt.SwpTimeSelectorCompose(this,
                    selectedTime,
                    asset?.settings?.timeConstraints?.default,
                    viewModel.siteZone(asset),
                    { it: MutableInterval ->
                        viewModel.updateSelectedTime(it)
                        // Every new interval both updates the selected time and selects the
                        // matching slot, which keeps the two in step.
                        viewModel.selectSlot(it)
                    }, currentComposer, 0, 0
                )
                Divider(
                    modifier = Modifier.padding(16.dp),
                    color = swpColors.colorDivider
                )
                if(isSingleInstance == false)
                    SwpChipComposeKt.SwpChipCompose(availableTags, selectedTags, { tag: Tag -> viewModel.toggleTag(tag) }, currentComposer, 0)
                BookingAssetListFragmentKt.TimezoneLabel(currentComposer, 0)

                if(isSingleInstance == true)
                    TimeslotManager(
                        selectedSlot = selectedSlot!!,
                        occupiedSlots = occupancies?.associate { it.fromDate.toLocalTime() to it.toDate.toLocalTime() }?.toList() ?: emptyList(),
                        onSelectedSlotChanged = { viewModel.selectSlot(it) }
                    )
                else
                    availableAssets?.let {  showAssetItemList(it, selectedAsset, onSelect = { asset ->  viewModel.selectAsset(asset)})}
                        ?: AssetListEmpty()
            }
        )

        // Keyed on the view model, so within this fragment it runs once, after the first
        // composition, not on every recomposition.
        LaunchedEffect(viewModel) {
            viewModel.clearRepositories()
        }

    }
}
