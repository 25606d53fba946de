/*
 * A swipeable image gallery view. Assigning a list first loads its first image into a placeholder
 * ImageView through Glide. When that load succeeds or fails, the list goes to the pager adapter
 * and the dot indicator is wired up. The pager and its adapter are built in a step posted from
 * init, and postImages relies on the adapter that step installs. A coroutine started on attach
 * turns the page at each interval, and a user touch cancels it for the rest of the view's life.
 */
package com.mitanix.component_gallery.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.navigation.fragment.FragmentNavigator
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.ui.view.view.dotsindicator.SwpWormDotsIndicator
import app.images.ImageListAdapter as GalleryPagerAdapter
import resources.Styleables
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceLayouts
import imageloading.CardImageLoader
import imageloading.buildImageUrl
import imageloading.forContext
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import utils.ViewUtils

@SuppressLint("ClickableViewAccessibility")
class ImageGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var images: List<Image>? = null
        set(value) {
            // The Glide callbacks use the list passed here, not the field. An empty or null list,
            // or a first image with a null url, starts no load and never reaches postImages, so
            // the pager keeps its previous contents.
            loadFirstImage(value)
            field = value
        }
    /**
     * Invoked from the adapter's item click with the clicked image and navigator extras. When it
     * is null, clicks do nothing.
     */
    var onImageClickListener: ((Image, FragmentNavigator.Extras) -> Unit)? = null
    private val viewPager by lazy { findViewById<ViewPager2>(ResourceIds.viewPager) }
    private val imgPlaceholder by lazy { findViewById<ImageView>(ResourceIds.imgPlaceholder) }
    private val dotsIndicator by lazy { findViewById<SwpWormDotsIndicator>(ResourceIds.dotsIndicator) }
    private var autoScrollEnabled = true
    /**
     * Fixed at 5000 ms between page turns; none of the shown code changes it.
     */
    private var autoScrollIntervalMillis: Long = 5000
    /**
     * The notNull delegate throws if this is read before init assigns it. setupViewPager reads it
     * only from the posted block, after init has run.
     */
    private var dotsIndicatorBottomMargin: Float by Delegates.notNull()
    /**
     * Starts when the view is attached and runs until cancelled; a touch on the pager or
     * detaching the view cancels it.
     */
    private var autoScrollJob = GlobalScope.launch(start = CoroutineStart.LAZY) {
        while (true) autoScrollLoop()
    }
    /**
     * Set only by the pager's touch listener. It stops onAttachedToWindow from relaunching the
     * scroll loop.
     */
    private var autoScrollStoppedByUser = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled Job cannot be restarted, so a freshly launched one replaces it. If the user
        // stopped scrolling, the cancelled job stays, and calling start() on it does nothing. On
        // first attach the lazy job is simply started.
        if (autoScrollJob.isCancelled && !autoScrollStoppedByUser) {
            autoScrollJob = GlobalScope.launch { while (true) autoScrollLoop() }
        }
        autoScrollJob.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling interrupts the loop at its delay, so no further page turns are queued after
        // detach.
        autoScrollJob.cancel()
        super.onDetachedFromWindow()
    }

    init {
        // When attrs is null the defaults apply: auto-scroll on, and the margin comes from the
        // dimension resource.
        val attributes = context.obtainStyledAttributes(attrs, Styleables.imageGallery)
        autoScrollEnabled = attributes.getBoolean(
            Styleables.imageGalleryAutoScroll, true
        )
        dotsIndicatorBottomMargin = attributes.getDimension(
            Styleables.imageGalleryDotsBottomMargin,
            this.context.resources.getDimension(DimenIds.dotsIndicatorBottomMargin)
        )
        attributes.recycle()
        (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            ResourceLayouts.imageGalleryView,
            this,
            true
        ).post {
            // Inflating with attachToRoot returns this gallery, and `this` inside the lambda is
            // the gallery too, so the setup runs once the constructor has finished.
            setupViewPager(this)
        }
    }

    private suspend fun autoScrollLoop() {
        delay(autoScrollIntervalMillis)
        // With three images the pages go 0, 1, 2, 0; with one image or none the pager never moves.
        if (autoScrollEnabled && images?.size ?: 0 > 1) {
            val currentIndex: Int = viewPager.currentItem
            // Wraps around to the first page after the last one
            val nextItem = if (images?.lastIndex == currentIndex) 0 else currentIndex + 1
            // the page is turned on the main thread, where views may be changed
            viewPager.post { viewPager.currentItem = nextItem }
        }
    }

    private fun loadFirstImage(imageList: List<Image>?) {
        imageList?.firstOrNull()?.url?.let {
            // The URL is built for a 1.7777778 (16:9) aspect ratio.
            Glide.with(context)
                .load(
                    CardImageLoader.buildImageUrl(
                        CardImageLoader.forContext(context),
                        it,
                        aspectRatio = 1.7777778f
                    )
                )
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide's target handle the failure; the pager is
                        // still filled.
                        postImages(imageList)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Both outcomes forward the same list, so the pager fills whether or not
                        // the placeholder image arrived. Returning false lets Glide set the
                        // drawable into imgPlaceholder.
                        postImages(imageList)
                        return false
                    }

                })
                .into(imgPlaceholder)
        }
    }

    private fun postImages(imageList: List<Image>?) {
        // The cast assumes setupViewPager has already installed a GalleryPagerAdapter.
        viewPager.post {
            (viewPager.adapter as GalleryPagerAdapter).apply {
                images = imageList ?: emptyList()
                notifyDataSetChanged()
            }
            dotsIndicator.setViewPager2(viewPager)
            // The dots show only when there is more than one image and auto-scroll is enabled. For
            // example, a single image hides them.
            ViewUtils.setVisible(
                dotsIndicator, imageList?.size ?: 0 > 1 && autoScrollEnabled
            )
        }
    }

    companion object {
        /**
         * Takes the gallery explicitly so it can reach its private views and fields.
         */
        private fun setupViewPager(view: ImageGalleryView) {
            val viewPager = view.viewPager
            ViewUtils.prepareViewPager(viewPager)
            viewPager.adapter = GalleryPagerAdapter(GalleryPagerAdapter.ImageSize.SMALL, onItemClick = { image, extras ->
                view.onImageClickListener?.invoke(image, extras)
            }, onFirstBind = { ViewUtils.refreshPager(viewPager) })
            // Any touch on the pager stops the automatic scrolling
            viewPager.getChildAt(0).setOnTouchListener { _, _ ->
                view.autoScrollStoppedByUser = true
                view.autoScrollJob.cancel()
                // Returning false leaves the event unconsumed, so swiping still works after
                // scrolling stops.
                false
            }

            view.dotsIndicator.apply {
                setViewPager2(view.viewPager)
                val params =
                    (layoutParams as RelativeLayout.LayoutParams).apply {
                        // The cast requires the indicator's parent in the layout to be a
                        // RelativeLayout. Only the bottom margin is set from the attribute; the
                        // other three sides become 0.
                        setMargins(
                            0, 0, 0, view.dotsIndicatorBottomMargin.toInt()
                        )
                    }
                // Reassigning layoutParams is what applies the new margin.
                layoutParams = params
                ViewUtils.requestLayout(this)
            }
        }
    }
}
