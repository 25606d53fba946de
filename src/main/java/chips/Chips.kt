package chips

import android.content.Context
import android.view.View
import com.google.android.material.chip.Chip

/** A checkable chip showing [name], tagged with [id] (what its group's selection reads). */
fun createChip(context: Context, id: Long, name: String): Chip = Chip(context).apply {
    // A fresh view id keeps ids in a group unique; the real id stays in the tag.
    this.id = View.generateViewId()
    tag = id
    text = name
    isCheckable = true
}
