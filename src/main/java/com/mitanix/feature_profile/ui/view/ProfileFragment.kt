/*
 * Shows a user profile: it colours the collapsing toolbar's title, may drop the header background,
 * and redraws the user's picture and company logo each time the view model's user LiveData emits.
 * Tapping the contacts card opens the user's contact link. As a Card, it calls initCard in
 * onCreate, before any view exists, and restoreCard once the view's saved state is back.
 */
package com.mitanix.feature_profile.ui.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import card.Card
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.mitanix.baseapp.ui.view.fragment.BaseFragment
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.feature_profile.ui.viewmodel.ProfileViewModel
import databinding.ProfileBinding
import imageloading.ImageOwner
import imageloading.ImageScale
import imageloading.loadImage
import links.openLink
import res.AccessCardProvider
import res.Layouts
import res.PacketUtils
import usecase.DecidePrivacyPolicyUseCase

class ProfileFragment : BaseFragment<ProfileBinding>(Layouts.fragment_profile), Card{
    override val screen = DecidePrivacyPolicyUseCase.Profile
    override val viewModel by ProgressViewModel.viewModelWithArguments<ProfileViewModel>(this)
    override val cardViews: List<View>? = null

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets(view)

        // findViewById gives null when the layout has no such toolbar, and then the title
        // colouring is skipped.
        view.findViewById<CollapsingToolbarLayout>(AccessCardProvider.collapsing_toolbar)?.let { ctl ->
            val color = ctl.context.getColor(PacketUtils.toolbar_title)

            // Both states get the same colour, so the title keeps one colour as the toolbar
            // collapses.
            ctl.setExpandedTitleColor(color)
            ctl.setCollapsedTitleTextColor(color)
        }

        if (viewModel.hideHeaderBackground){
            binding.layoutHeader.background = null
        }

        // Bound to viewLifecycleOwner, so updates stop with the view; a null user passes null
        // image and logo to loadImage.
        viewModel.user.observe(viewLifecycleOwner) { user ->
            binding.imgUser.loadImage(
                user?.image,
                ImageScale.RESIZE,
                4f,
                4f,
                ImageOwner.USER to binding.txtInitials
            )
            // The !! throws if the layout has no view with the img_company id.
            val imgCompany = view.findViewById<ImageView>(AccessCardProvider.img_company)!!
            imgCompany.loadImage(
                user?.company?.logo,
                aspectRatio = 1.7777778f
            ) {
                // Without a loaded logo the placeholder fills the view
                if (imgCompany.drawable == null) {
                    imgCompany.scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
        }

        binding.cardViewContacts.setOnClickListener{
            // The value is read at tap time, so the latest user is used; with no user or no link
            // the tap does nothing.
            val link = viewModel.user.value?.contactLink ?: return@setOnClickListener
            openLink(requireContext(), link)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initCard()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after super, so the views' own state is restored before the card's.
        restoreCard(savedInstanceState)
    }
}
