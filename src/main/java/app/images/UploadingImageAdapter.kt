/*
 * Lists images being uploaded, with BaseListAdapter diffing each submitted list through
 * ImageDiffCallback. Each bound row shows a progress bar while the image's uri is among
 * uploadingImageUri, loads the card image and forwards card taps to onItemClick. The delete button
 * shows only when onRemoveClick is given. When selectedPosition is set, every other row is dimmed
 * to half opacity and the selected row fades in; while it is null, alpha is left untouched.
 */
package app.images

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.builders.BaseListAdapter
import extensions.setVisible
import app.ui.images.loadCardImage
import com.google.android.material.card.MaterialCardView
import com.mitanix.baseapp.domain.entity.Image
import resources.ResourceIds
import resources.ResourceLayouts

class UploadingImageAdapter(
  private val uploadingImageUri: List<Uri> = listOf(),
  private val onItemClick: (image: Image) -> Unit,
  private val onRemoveClick: ((image: Image) -> Unit)? = null,
) :  BaseListAdapter<Image, UploadingImageAdapter.UploadViewHolder>(ImageDiffCallback) {
  override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
    // An upload counts as pending when any Uri's toString equals the image's uri string.
    val image = getItem(position)

    // プログレスバー
    holder.progressBar.setVisible(uploadingImageUri.any { it.toString() == image.uri })

    // 画像
    holder.imageView.loadCardImage(
      image = image,
      r = 2f,
      ratio = 3.5555556f,
    )

    // アイテムクリック
    holder.cardView.setOnClickListener { onItemClick(image) }

    // 削除
    holder.deleteButton.setVisible(onRemoveClick != null)
    holder.deleteButton.setOnClickListener { onRemoveClick?.invoke(image) }

    // 選択中を強調
    selectedPosition?.let {
      // Rebinding the selected row replays the fade from 0.3 to full opacity over 300 ms.
      if (it != position) {
        holder.itemView.alpha = 0.5f
      } else {
        holder.itemView.alpha = 1f

        with(AlphaAnimation(0.3f, 1f)) {
          duration = 300
          holder.itemView.startAnimation(this)
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
    val view = LayoutInflater
      .from(parent.context)
      .inflate(ResourceLayouts.uploadingImageItem, parent, false)

    return UploadViewHolder(view)
  }

  private var selectedPosition: Int? = null

  /**
   * Items are the same image when their ids (or, before the upload, their uris) match; their
   * contents are the same when fully equal.
   */
  object ImageDiffCallback : DiffUtil.ItemCallback<Image>() {
    /**
     * Both id and uri must match, so two images with equal ids but different uris are treated as
     * different items, and the old row is removed rather than updated.
     */
    override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
      return oldItem.id == newItem.id && oldItem.uri == newItem.uri
    }

    override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
      // Uses Image's own equals to decide whether the row needs rebinding.
      return oldItem == newItem
    }
  }

  class UploadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val root: View = view

    // メイン画像
    val imageView: ImageView = view.findViewById(ResourceIds.imageView)

    // プログレスバー
    val progressBar: ProgressBar = view.findViewById(ResourceIds.progressBar)

    // カバー
    val cardView: MaterialCardView = view.findViewById(ResourceIds.cardView)

    // 削除ボタン
    val deleteButton: ImageView = view.findViewById(ResourceIds.deleteButton)
  }
}
