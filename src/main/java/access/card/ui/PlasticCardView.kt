/*
 * Keeps a plastic card layout in step with the first badge of the view model's plastic card list
 * while the view is attached. Each list update either rebinds the card view already present or
 * clears the container, inflates a fresh card layout and binds it after the next layout pass.
 * Binding tints the texts, fills in the card number and title, sets the background and click
 * handling, then shows the signed-in user's name, avatar and photo.
 */
package access.card.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigator
import app.config.BuildingConfig
import imageloading.ImageOwner
import imageloading.ImageScale
import imageloading.ImageShape
import imageloading.loadImage
import app.images.loadUserAvatar
import resources.ColorIds
import resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import app.ui.resolveColor
import extensions.hide
import app.work.WorkLauncher
import com.google.android.material.card.MaterialCardView
import com.mitanix.component_access.ui.viewmodel.PlasticCardViewModel
import com.mitanix.library_access.data.json.response.BadgeDataJson
import org.koin.core.component.inject

internal class PlasticCardView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardContainer(context, attrs, defStyleAttr) {

    private val viewModel: PlasticCardViewModel by inject()
    /**
     * The same lazily built observer instance is passed to observeForever and removeObserver, so
     * detaching removes exactly the observer that attaching added.
     */
    private val plasticCardListObserver by lazy {
        Observer<List<BadgeDataJson>?> { list ->
            val cardView = findViewById<MaterialCardView>(ViewIds.cardView);
            // The badge is null when there is no card view yet, the list is null, or the list is
            // empty.
            val badge = if (cardView != null && list != null) list.firstOrNull() else null;

            /* Without a card view or a badge, inflate a fresh card layout and bind it once posted */
            if (cardView == null || badge == null) {
                removeAllViews();

                val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater;
                val cardLayout = layout.inflate(LayoutIds.plasticCard, this, false);
                // With an empty or null list the fresh layout is added but left unbound. Binding
                // is posted so it runs only after the inflated layout has been added to this
                // container.
                addView(cardLayout); post { list?.firstOrNull()?.let{ cardLayout.bindCard(it) }}; return@Observer;
            }
            cardView.bindCard(badge)
        }
    }

    // The card follows the plastic card list while it is on screen.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so this registration lasts until
        // onDetachedFromWindow removes it; attaching again registers it again.
        viewModel.plasticCards.observeForever(plasticCardListObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.plasticCards.removeObserver(plasticCardListObserver)
    }

    private fun View.bindCard(badge: BadgeDataJson) {
        applyTheme(ColorIds.plasticCardText);
        findViewById<TextView>(ViewIds.cardNumberText)?.text = badge.cardNumber?.let { this@PlasticCardView.context.getString(StringIds.cardNumberFormat, it) }
        findViewById<TextView>(ViewIds.titleText)?.setText(StringIds.plasticCardTitle)
        findViewById<ImageView>(ViewIds.cardIcon)?.hide();
        findViewById<MaterialCardView>(ViewIds.cardView)?.setCardBackgroundColor(this@PlasticCardView.context.getColor(ColorIds.plasticCardBackground))
        findViewById<ConstraintLayout>(ViewIds.cardContainer)?.setOnClickListener {
            // The first argument is always null; the extras map the user photo to its transition
            // name, or to an empty string when it has none.
            onCardClicked?.invoke(null, run {
                val extras = FragmentNavigator.Extras.Builder()
                findViewById<ImageView>(ViewIds.userPhoto)?.let {
                    extras.addSharedElement(it, ViewCompat.getTransitionName(it)?: "")
                }
                extras.build()
            })
        }
        bindUserInfo()
    }

    private fun View.applyTheme(color: Int) {
        // Only the four listed text views are recoloured; any missing from the layout are skipped.
        listOf<Int>(ViewIds.cardLabelText, ViewIds.titleText, ViewIds.userNameText, ViewIds.cardNumberText).forEach { id ->
            findViewById<TextView>(id)?.let { text -> text.setTextColor(resolveColor(text.context, color)) }
        }
        findViewById<ImageView>(ViewIds.themedIcon)?.imageTintList = ColorStateList.valueOf(this@PlasticCardView.context.getColor(color));
    }

    private fun View.bindUserInfo() {
        // The signed-in user is read once per bind, so later changes show only when the card is
        // bound again.
        val signedInUser = viewModel.signedInUser.value;
        findViewById<TextView>(ViewIds.userNameText)?.let { it.text = signedInUser?.fullName }
        findViewById<ImageView>(ViewIds.userAvatar)?.let { it.loadUserAvatar(signedInUser) }

        WorkLauncher.launchWorkOnIo {
            findViewById<ImageView>(ViewIds.userPhoto)?.let {
                // The photo is drawn as a circle when BuildingConfig.isSlgFamily() is true and as
                // a square otherwise, with the placeholder view paired with the USER owner.
                it.loadImage(
                    viewModel.userPhoto.value?.first, ImageScale.RESIZE,
                    2f, 2f, ImageOwner.USER to findViewById<View>(ViewIds.userPhotoPlaceholder),
                    if (BuildingConfig.isSlgFamily()) ImageShape.CIRCLE else ImageShape.SQUARE
                )
            }
        }
    }
}
