package app.access.cardstates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.asset.model.AssetType
import app.cards.CardIssuingState
import app.cards.UnlockState
import com.mitanix.library_access.SharryAccess
import app.resources.AppColors
import app.resources.StringIds
import coil.compose.AsyncImage
import com.mitanix.baseapp.domain.entity.Image
import com.mitanix.baseapp.domain.entity.User
import reservation3.AccessItem
import ui.unlock.SlideToUnlock

/**
 * The issued card: the holder's photo (else the placeholder) and name, the card number, the access
 * messages and, on a card that opens doors ([openDoor]; not the plastic or parking card), the last
 * door's result, and the slide that opens the door (also the card's accessibility action, busy while
 * a door opens) while [unlockEnabled]. A tap on the card hands an item of the card to [onCardClicked].
 */
@Composable
fun GeneratedAccessCard(
    assetType: AssetType,
    cardNumber: String,
    cardState: CardIssuingState?,
    user: User?,
    photo: Pair<Image?, Int>,
    onCardClicked: (AccessItem) -> Unit,
    openDoor: (() -> Unit)? = null,
    messages: List<AccessItem>? = null,
    expired: Boolean,
    unlockEnabled: Boolean = true,
) {
    // The item built from the card number alone is both the item a tap hands on and the source of
    // the card's icon.
    val card = AccessItem(reservation3.ItemCategory.Active, cardNumber, null, null)
    // While this reads OpeningStarted the slide shows busy, so a second opening cannot be started
    // from it.
    val opening by SharryAccess.openingEvent.collectAsState()
    // This stays null until the library posts a message, and then no door result is shown.
    val door by SharryAccess.userMessage.observeAsState()
    // The card shows its icon only once an issuing state exists; a null state leaves it out.
    AccessCardBackground(AppColors.cardBackground, expired, cardState?.let { card.iconResId }, { onCardClicked(card) }) {
        val (header, holder, unlock) = createRefs()
        HeaderText(colorResource(AppColors.loadingText), assetType, header)
        // The slide needs a door action, an enabled unlock and an unexpired card. Without it the
        // holder row reaches the card's bottom instead of leaving 72 dp for the slide.
        val slide = openDoor != null && unlockEnabled && !expired
        // below the header and above the slide, the card growing with its messages
        Row(Modifier.constrainAs(holder) { start.linkTo(parent.start); top.linkTo(parent.top, 28.dp); bottom.linkTo(parent.bottom, if (slide) 72.dp else 0.dp) }, verticalAlignment = Alignment.CenterVertically) {
            val url = photo.first?.url
            // With no photo URL the drawable in the pair's second value is shown at the same 48
            // dp.
            if (url != null) AsyncImage(url, null, Modifier.size(48.dp).clip(CircleShape)) else DrawableIcon(photo.second, Modifier.size(48.dp))
            Column(Modifier.padding(start = 12.dp)) {
                // A missing user shows an empty name line, not a placeholder text.
                Text(user?.fullName.orEmpty(), fontWeight = FontWeight.Bold)
                Text(cardNumber)
                messages.orEmpty().forEach { Text(messageText(it.text)) }
                // Only Unlocked and FailedToUnlock add a line; any other state, or null, adds
                // nothing.
                if (openDoor != null) when (door) {
                    UnlockState.Unlocked -> Text(stringResource(StringIds.title_door_opened), fontWeight = FontWeight.Bold)
                    UnlockState.FailedToUnlock -> Text(stringResource(StringIds.title_your_door_is_locked), fontWeight = FontWeight.Bold)
                }
            }
        }
        if (slide) {
            // The label is read here because the semantics block is not composable.
            val label = stringResource(StringIds.openDoorAction)
            // The accessibility click runs the same door action as the slide and reports the click
            // as handled.
            SlideToUnlock(opening == SharryAccess.OpeningState.OpeningStarted, openDoor, Modifier.constrainAs(unlock) { bottom.linkTo(parent.bottom) }.semantics { onClick(label) { openDoor(); true } })
        }
    }
}
