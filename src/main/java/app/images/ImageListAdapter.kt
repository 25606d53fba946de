/*
 * Shows a list of images in a RecyclerView, using a small or large item layout that ImageSize
 * fixes for the whole adapter. Binding a row schedules a delayed Glide load, calls onFirstBind
 * whenever position 0 is bound, and wires clicks on both the row and its image. A click gives the
 * image view a position-suffixed name through ViewTracker, then hands the image and the transition
 * extras built from that view to onItemClick. The images list is public and nullable, and a null
 * list counts as empty.
 */
package app.images

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import app.ui.builders.ViewTracker
import com.bumptech.glide.Glide
import com.mitanix.baseapp.domain.entity.Image
import resources.ResourceIds
import resources.ResourceLayouts

// 画像のリストを持つRecyclerViewの設定
class ImageListAdapter(
  private val type: ImageSize,
  var images: List<Image>? = null,
  val onItemClick: ((image: Image, extras: FragmentNavigator.Extras) -> Unit)? = null,
  val onFirstBind: (() -> Unit)? = null,
) : RecyclerView.Adapter<ImageListAdapter.GalleryViewHolder>() {
  enum class ImageSize {
    SMALL,
    LARGE,
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    val layout = when (type) {
      ImageSize.SMALL -> ResourceLayouts.imageItemSmall
      ImageSize.LARGE -> ResourceLayouts.imageItemLarge
    }
    val view = inflater.inflate(layout, parent, false)
    return GalleryViewHolder(view)
  }

  override fun getItemCount(): Int {
    // A null list yields zero rows, so rows are bound only while a list is set.
    return images?.size ?: 0
  }

  override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
    holder.bind(images!![position], position)
  }

  inner class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val imageView: ImageView = view.findViewById(ResourceIds.imageView)
    private val root: View = view

    // データのセット
    fun bind(image: Image, position: Int) {
      // The Glide load runs 300 ms after binding, posted to the image view's message queue.
      imageView.postDelayed(
      {
        loadImage(image)
      }, 300)

      if (position == 0) onFirstBind?.invoke()

      listOf(root, imageView).forEach {
        it.setOnClickListener {
          handleClick(position)
        }
      }
    }

    private fun loadImage(image: Image) {
      Glide.with(imageView.context)
        .load(image.url)
        .into(imageView)
    }

    private fun handleClick(position: Int) {
      ViewTracker
        .setViewNameWithSuffix(imageView, null, position)
      onItemClick?.invoke(
        images!![position],
        ViewTracker.buildTransitionExtras(listOf(ResourceIds.imageView), imageView),
      )
    }
  }
}
