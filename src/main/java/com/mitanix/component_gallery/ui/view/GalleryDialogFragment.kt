/*
 * Full-screen image gallery dialog. create blurs the activity's blur view, packs the image list
 * and start index into JSON arguments, shows the dialog, and removes the blur once the dismissal
 * result arrives. GalleryViewModel receives those arguments and publishes images, the current
 * index and caption text. observeData binds these to a ViewPager2 and two text views. Swipes go
 * back to the view model through pageChangeCallback, and the activity is held in portrait while
 * the dialog is resumed.
 */
package com.mitanix.component_gallery.ui.view

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager2.widget.ViewPager2
import app.images.ImageListAdapter
import viewext.blur
import extensions.hide
import viewext.removeBlur
import extensions.show
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.ui.view.fragment.BaseDialogFragment
import com.mitanix.baseapp.ui.view.view.realtimeblurview.RealtimeBlurView
import com.mitanix.baseapp.ui.viewmodel.ProgressViewModel
import com.mitanix.component_gallery.domain.entity.Gallery
import galleryjson.GalleryJsonConverter
import com.mitanix.component_gallery.ui.viewmodel.GalleryViewModel
import resources.ResourceIds
import resources.ResourceLayouts
import resources.ResourceValues
import galleryconfig.DialogConfigs
import dialogs.DialogConfig
import databinding.GalleryBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class GalleryDialogFragment : BaseDialogFragment<GalleryBinding>(ResourceLayouts.galleryDialog), LifecycleObserver {

    init {
        // Reads the ProgressViewModel companion; the value is not used.
        ProgressViewModel
    }

    companion object {

        fun Fragment.create(fragmentManager: FragmentManager, image: Image, images: List<Image>?): GalleryDialogFragment {
            val dialog = GalleryDialogFragment()
            val blur: RealtimeBlurView = requireActivity().findViewById(ResourceIds.blurView)
            this.blur(blur)

            // A null or empty images list falls back to the single tapped image, so the index is
            // 0. If a non-empty list lacks image, indexOf yields -1.
            val list = if (images.isNullOrEmpty()) listOf(image) else images

            dialog.arguments = bundleOf(
                "galleryJson" to GalleryJsonConverter.toJson(Gallery(list, list.indexOf(image)))
            )
            dialog.show(fragmentManager, "galleryDialog")
            // The key matches the result set in onDismiss, so this runs once the dialog closes and
            // undoes the blur applied above.
            dialog.setFragmentResultListener("galleryDialog") { _, _ ->
                val blur: RealtimeBlurView = dialog.requireActivity().findViewById(ResourceIds.blurView)
                dialog.removeBlur(blur)
            }
            return dialog
        }

    }

    /**
     * The whole arguments bundle, holding galleryJson, is handed to the view model as a Koin
     * parameter. Without arguments, an empty parameter list is passed.
     */
    override val viewModel: GalleryViewModel by viewModel(
        parameters = { arguments?.let { parametersOf(it) } ?: parametersOf() }
    )

    override val dialogConfig: DialogConfig = DialogConfigs.DEFAULT

    override val layoutResId: Int = ResourceValues.galleryLayoutId

    private fun onNavigationClick(view: View) {
        dismiss()
    }

    private fun observeData() {

        viewModel.images.observe(viewLifecycleOwner) { images ->
            if (images != null) {
                // A new adapter is installed on every non-null emission. A tap shows both text
                // views if the title is hidden, and hides both otherwise.
                binding.viewPager.adapter = ImageListAdapter(
                    type = ImageListAdapter.ImageSize.LARGE,
                    images,
                    onItemClick = { _, _ ->
                        val show = binding.txtTitle.visibility != View.VISIBLE
                        listOf(
                            binding.txtTitle,
                            binding.txtDescription
                        ).forEach { view ->
                            if (show) view.show() else view.hide()
                        }
                    }
                )
            }

            // This sits outside the null check, so it is added on every emission, including null
            // ones. It starts the postponed enter transition just before the pager next draws.
            OneShotPreDrawListener.add(binding.viewPager) {
                startPostponedEnterTransition()
            }
        }


        viewModel.currentIndex.observe(viewLifecycleOwner) { index ->
            if (index != null) {
                // The pager jumps without animation only when it is on another page. User swipes
                // reach the view model through pageChangeCallback.
                if (binding.viewPager.currentItem != index) {
                    binding.viewPager.setCurrentItem(index, false)
                }

                // A missing image list or an index outside it leaves the title null.
                binding.txtTitle.text = viewModel.images.value?.getOrNull(index)?.title


                // Each index change makes the text visible again, even if a tap had hidden it.
                listOf(
                    binding.txtTitle,
                    binding.txtDescription
                ).forEach { view ->
                    if (view.visibility != View.VISIBLE) {
                        view.show()
                    }
                }
            }
        }

        viewModel.captionText.observe(viewLifecycleOwner) { text ->
            binding.txtDescription.text = text
        }

    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onPause() {
        super.onPause()
        // This releases the portrait lock set in onResume.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the page callback is registered.
        observeData()

        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * This is initialized when the fragment is constructed, so it exists before onViewCreated uses
     * it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.onPageSelected(position)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An empty bundle is enough, because the listener in create only reacts to the key.
        setFragmentResult("galleryDialog", bundleOf())
    }

}
