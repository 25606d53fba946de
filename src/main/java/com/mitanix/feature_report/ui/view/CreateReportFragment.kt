/*
 * Drives a report form made of building and location chip groups, a description field with
 * validation errors, and a list of uploading images. User input goes into CreateReportViewModel
 * LiveData, and observers in observeData push view model state back into the views. Checking a
 * building chip posts a site id, and that observer rebuilds the location chips for the site.
 * Picked or captured photos reach the view model through permissionCallback, and tapping a
 * thumbnail opens an action sheet to view or remove it.
 */
package com.mitanix.feature_report.ui.view

import state.ApprovalState as NoticeState
import app.images.UploadingImageAdapter
import analytics.AnalyticsScreen
import analytics.ScreenViewEvent
import analytics.logAnalyticsEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import appbar.AppBarDelegate
import chips.createChip
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.Chip
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.view.view.OfflineScreenView
import com.mitanix.component_gallery.ui.view.GalleryDialogFragment
import com.mitanix.feature_report.R
import com.mitanix.feature_report.ui.viewmodel.CreateReportViewModel
import databinding.CreateReportBinding
import delegates.ImagePickerDelegate
import delegates.LoadingDelegate
import delegates.OfflineScreenDelegate
import extensions.setVisible
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import screens.DecidePrivacyPolicyUseCase
import app.ui.builders.ScreenType
import app.ui.builders.createBottomSheet
import java.io.File

/**
 * The delegate interfaces require the overridden properties below, and helpers such as
 * setupAppBar, showScreen and handleImageResult take the fragment itself as an argument.
 */
class CreateReportFragment: BaseFragment<CreateReportBinding>(R.layout.fragment_create_report),
    LoadingDelegate, ImagePickerDelegate, OfflineScreenDelegate, AppBarDelegate {
    override val titleRes: Int? = R.string.create_report_title

    /**
     * Koin builds the view model with the fragment arguments Bundle as its parameter when
     * arguments exist, and with no parameters otherwise.
     */
    override val viewModel: CreateReportViewModel by viewModel {
        arguments?.let { parametersOf(it) } ?: parametersOf()
    }

    override val tracker: AnalyticsScreen = DecidePrivacyPolicyUseCase.Verified

    /**
     * The picked image Uri reaches the view model as a string.
     */
    override val permissionCallback: (Uri) -> Unit = { uri ->
        viewModel.onPhotoSelected(uri.toString())
    }

    /**
     * Both launchers are created as property initializers, so they exist as soon as the fragment
     * is constructed.
     */
    override val pickerLauncher = createPickerLauncher(this)
    override val cameraLauncher = createCameraLauncher(this)

    /**
     * A thumbnail tap stores the tapped image on the view model before showing the action sheet,
     * and the remove button passes its image to onPhotoRemoved.
     */
    private val adapter = UploadingImageAdapter(
        onItemClick = { image ->
            viewModel.image = image
            createActionSheet().show()
        },
        onRemoveClick = {
            viewModel.onPhotoRemoved(it)
        }
    )

    override var pendingCallback: ((Uri) -> Unit)? = null
    override var cameraFile: File? = null
    override var photoUri: Uri? = null
    override var isSubmitting: Boolean = false
    override var isOfflineShown: Boolean = false
    override val isFormVisible: Boolean = false
    /**
     * The lazy value is cached at first read, so reading it before the view exists would keep null
     * from then on.
     */
    override val contentView: View? by lazy { view }
    private val stateFlag: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * A result with request code 69 is handled as a camera capture, using the file kept in
     * cameraFile, and every other result goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 69) {
            handleImageResult(this, cameraFile)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // The app bar is refreshed every time the fragment resumes, not only when it is first
        // created.
        refreshAppBar(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is bound first, so layout expressions have it before the observers and
        // listeners below start.
        binding.viewModel = viewModel

        setupAppBar(this, view)
        observeBindings(viewModel.loadingState, viewLifecycleOwner)

        // The offline screen is shown for all screen types, tagged as a report screen, with cancel
        // and next wired to the view model.
        showScreen(
            viewLifecycleOwner,
            OfflineScreenView.Mode.ALL_TYPE_OF_SCREENS,
            ScreenType.REPORT,
            true,
            viewModel::onCancelClicked,
            viewModel::onNextClicked
        )

        observeData()
        setupListeners()
        attachRecyclerView()
        view.findViewById<View>(R.id.btn_add_photo).setOnClickListener { createImageSourceDialog(this).show() }
    }

    /**
     * This does nothing if the view or the RecyclerView id is missing.
     */
    private fun attachRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.recycler_images)?.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            adapter = this@CreateReportFragment.adapter
        }
    }

    private fun setupListeners() {
        // The tag of the first checked chip is cast to Long, and a missing chip or a non-Long tag
        // posts null.
        binding.chipGroupBuilding.setOnCheckedStateChangeListener { group, checkedIds ->
            viewModel.selectedSiteId.postValue(group.findViewById<Chip>(checkedIds.first())?.tag as? Long)
        }
        binding.chipGroupLocation.setOnCheckedStateChangeListener { group, checkedIds ->
            viewModel.selectedLocationId.postValue(group.findViewById<Chip>(checkedIds.first())?.tag as? Long)
        }
        binding.inputDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Any edit clears the validation status, which removes the error that the status
            // observer shows.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.status.value = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.inputDescription.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // This runs 300 ms after the field gains focus, and losing focus does nothing.
                binding.scrollViewContent.postDelayed({
                    // Ensure AppBar is collapsed
                    view?.findViewById<AppBarLayout>(R.id.app_bar)?.setExpanded(false)
                    // Scroll until the description field is at the top
                    binding.scrollViewContent.smoothScrollTo(0, binding.inputLayoutDescription.top)
                }, 300L)
            }
        }
    }

    private fun observeData() {
        // Description validation
        viewModel.status.observe(viewLifecycleOwner) { status ->
            binding.inputLayoutDescription.error = status?.let { getString(it) }
        }

        // Images
        viewModel.images.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }

        // Buildings (sites)
        viewModel.location.observe(viewLifecycleOwner) { locations ->
            showEmptyState(locations.isNullOrEmpty() && viewModel.locationsRequest.isCompleted.value == true) {
                // The empty state appears only when the list is null or empty and the request has
                // completed; its retry action hides it before retrying.
                showEmptyState(false)
                viewModel.locationsRequest.retry()
            }

            // Both groups are rebuilt on every emission, because location chips belong to a
            // building from the previous list.
            binding.chipGroupBuilding.removeAllViews()
            binding.chipGroupLocation.removeAllViews()

            // selectBuildingChip and the chip listener both read the chip tag, so each chip's tag
            // must carry the site id as a Long.
            locations?.forEach { b ->
                binding.chipGroupBuilding.addView(
                    createChip(
                        requireContext(),
                        b.id,
                        b.name
                    )
                )
            }

            // Checking a chip fires the checked-state listener, which posts that chip's id as the
            // selected site.
            selectBuildingChip()

        }

        // Spaces within selected building
        viewModel.selectedSiteId.observe(viewLifecycleOwner) { siteId ->
            viewModel.selectedLocationId.postValue(null)
            // If no site matches, no location chips are added, and the label and group below are
            // hidden.
            binding.chipGroupLocation.removeAllViews()
            // Sites are matched on locationId, the id the building chips are tagged with.
            val currentSite = viewModel.location.value?.firstOrNull { it.locationId == siteId }
            currentSite?.locations?.forEach { s ->
                binding.chipGroupLocation.addView(createChip(requireContext(), s.id, s.name))
            }
            // postValue applies later on the main thread, so the value read here can still be the
            // earlier location, which is rechecked if its chip exists.
            selectLocationChip()
            // The label and chip group are visible only when at least one location chip was added.
            binding.txtLocation.setVisible(binding.chipGroupLocation.childCount > 0)
            binding.chipGroupLocation.setVisible(binding.chipGroupLocation.childCount > 0)
        }

        viewModel.appState.observe(viewLifecycleOwner) { appState ->
            val screen = when (appState?.approvalState ?: NoticeState.DEFAULT) {
                NoticeState.DEFAULT -> DecidePrivacyPolicyUseCase.Anonymous
                NoticeState.NOT_VERIFIED -> DecidePrivacyPolicyUseCase.Unverified
                NoticeState.ANONYMOUS -> DecidePrivacyPolicyUseCase.Anonymous
                NoticeState.MANUAL_VERIFICATION_REQUIRED -> DecidePrivacyPolicyUseCase.Unverified
                NoticeState.MANUAL_VERIFICATION_WAITING -> DecidePrivacyPolicyUseCase.Unverified
                NoticeState.VERIFIED -> DecidePrivacyPolicyUseCase.Verified
                NoticeState.SIGNED_IN -> DecidePrivacyPolicyUseCase.Verified
            }
            // A screen view is logged on each appState emission, with the mapped screen's class in
            // the bundle.
            firebaseAnalytics.logAnalyticsEvent(
                ScreenViewEvent,
                DecidePrivacyPolicyUseCase.Verified,
                bundleOf("screen_class" to screen.screenClass)
            )
        }
    }

    /**
     * This does nothing when there are no chips. For example, with chips tagged 3 and 7 and a
     * selected id of 7, chip 7 is checked; with a selected id of 9, chip 3 is checked.
     */
    private fun selectBuildingChip() {
        if (binding.chipGroupBuilding.childCount > 0) {
            val chipToCheck = binding.chipGroupBuilding.children.firstOrNull { it.tag == viewModel.selectedSiteId.value } as? Chip
                ?: binding.chipGroupBuilding.getChildAt(0) as Chip
            chipToCheck.isChecked = true
        }
    }

    /**
     * Same matching as selectBuildingChip, but against selectedLocationId in the location group.
     */
    private fun selectLocationChip() {
        if (binding.chipGroupLocation.childCount > 0) {
            val chipToCheck = binding.chipGroupLocation.children.firstOrNull { it.tag == viewModel.selectedLocationId.value } as? Chip
                ?: binding.chipGroupLocation.getChildAt(0) as Chip
            chipToCheck.isChecked = true
        }
    }

    /**
     * The sheet's rows are looked up inside the inflated layout, and a row missing from that
     * layout gets no listener.
     */
    override fun createActionSheet(): BottomSheetDialog {
        val titleView: View = layoutInflater.inflate(R.layout.bottom_sheet_image_actions, null)
        val sheet = createBottomSheet(titleView).apply {
            findViewById<TextView>(R.id.txt_view_image)?.setOnClickListener {
                val image = viewModel.selectedImage
                if (image != null) {
                    // with makes the companion the receiver, so its create extension can be called
                    // on this fragment, with the full image list passed next to the chosen image.
                    with(GalleryDialogFragment) { this@CreateReportFragment.create(childFragmentManager, image, viewModel.images.value) }
                }
                // onImageViewed runs even when no image was selected and no gallery opened.
                viewModel.onImageViewed()
            }
            findViewById<TextView>(R.id.txt_remove_image)?.setOnClickListener { viewModel.removeImage() }
        }
        return sheet
    }
}
