package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.swp.R

/**
 * View binding of layout fragment_content_block_list (written by hand: the data binding generator is not part of
 * this build): the list of blocks.
 */
class ContentBlockListBinding private constructor(val root: View, val contentBlockList: RecyclerView) {
    companion object {
        @JvmStatic
        fun bind(view: View) = ContentBlockListBinding(view, view.findViewById(R.id.content_block_list))
    }
}
