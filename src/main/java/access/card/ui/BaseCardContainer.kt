package access.card.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.navigation.fragment.FragmentNavigator
import app.cards.CardProvider
import org.koin.core.component.KoinComponent

/** The dashboard's card views: a frame holding one card face, reporting taps to [onCardClicked]. */
abstract class BaseCardContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), KoinComponent {

    /** The tapped card's provider (null where the card has none) and its shared-element extras. */
    var onCardClicked: ((CardProvider?, FragmentNavigator.Extras?) -> Unit)? = null
}
