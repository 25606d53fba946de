package card

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import android.transition.ChangeBounds

/**
 * A screen shown as a card that opens out of the view tapped on the screen before (the shared
 * element move). [cardViews] are the views that take part in the move (null: the whole screen);
 * they stay hidden while the screen is restored from a saved state, until its view is laid out.
 */
interface Card {

    val cardViews: List<View>?

    /** Sets the card's open and close moves (call from onCreate). */
    fun initCard() {
        // Non-Fragment implementers get no transitions.
        val fragment = this as? Fragment ?: return
        fragment.sharedElementEnterTransition = ChangeBounds()
        fragment.sharedElementReturnTransition = ChangeBounds()
    }

    /** Shows the card views again once the restored view is laid out (call from onViewStateRestored). */
    fun restoreCard(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        val views = cardViews ?: return
        // Hidden so the restored views don't show in place before the move.
        views.forEach { it.visibility = View.INVISIBLE }
        // post runs after the first view is laid out; with no views, nothing is hidden or posted.
        views.firstOrNull()?.post { views.forEach { it.visibility = View.VISIBLE } }
    }
}
