package com.mitanix.feature_poll.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mitanix.swp.R

/** View binding of layout fragment_poll_list (written by hand: the view binding generator is not part of this build). */
class FragmentPollListBinding private constructor(val root: View) {
    /**
     * Each view is found once, when bind runs.
     */
    val txtPollsState: TextView = root.findViewById(R.id.txt_polls_state)
    val btnPollsRetry: Button = root.findViewById(R.id.btn_polls_retry)
    val pollList: RecyclerView = root.findViewById(R.id.poll_list)

    companion object {
        // Callable from Java as a static method.
        @JvmStatic
        fun bind(view: View) = FragmentPollListBinding(view)
    }
}
