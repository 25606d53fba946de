/*
 * Renders a wallet card whose look follows the card's issuing state in a ConfigViewModel. The
 * entry composable asks the view model to refresh once, then observes its issuingProgress LiveData
 * and picks one private card body per state. The loading body is shown until a value arrives, and
 * for any state not listed. Most bodies draw on AccessCardBackground and place children in its
 * ConstraintLayout scope through the small helpers at the end, which pin a logo, header, user name
 * or body text to the card's edges. The generated and missing-permission states hand taps to
 * onCardClicked, while the ready state issues the card from its action icon.
 */
@file:JvmName("WalletCardViewComposeKt")

package access.cardview

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.access.cardstates.MissingAccessPermissionLayout
import app.access.cardstates.SimpleActionCardLayoutKt
import app.asset.model.AssetType
import app.cards.CardProvider
import app.cards.IssuingProgress
import app.cards.WalletCardCommand
import reservation3.AccessItem
import reservation3.ItemCategory
import app.resources.AccessColors
import app.resources.AccessDimens
import app.resources.AccessIcons
import app.resources.StringIds
import app.viewmodel.ConfigViewModel
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.library_access.SharryAccess
import java.util.Locale

/**
 * Compose view that is displayed for displaying a card in the Wallet.
 *
 * @param viewModel Access Wallet View Model.
 * @param onCardClicked Callback called when the user clicks on the card.
 */
@Composable
public fun WalletCardViewCompose(
    viewModel: ConfigViewModel,
    onCardClicked: (CardProvider) -> Unit,
) {
    // Keyed on viewModel, so refreshState runs once when this enters composition and again only if
    // a different view model is passed, not on every recomposition.
    LaunchedEffect(viewModel) {
        viewModel.refreshState()
    }

    // observeAsState starts at null before the LiveData emits, so the first frame falls through to
    // the else branch and shows Loading.
    when (viewModel.issuingProgress.observeAsState().value) {
        IssuingProgress.CardRevoking -> CardRevoking(viewModel.card)

        IssuingProgress.WaitingForCompletion -> Generated(viewModel, onCardClicked)

        IssuingProgress.ReadyToGenerate -> ReadyToGenerate(viewModel.card)

        IssuingProgress.MissingAccessPermissions -> MissingAccessPermission(viewModel.card, onCardClicked)

        IssuingProgress.Issuing -> IssuingCard()

        else -> Loading()
    }
}

@Composable
private fun CardRevoking(
    card: CardProvider
) {
    // Passes the REVOKING category with the revoking title and description string ids. The
    // trailing composer and two zeros are given explicitly, not supplied by the Compose plugin.
    SimpleActionCardLayoutKt.SimpleActionCardLayout(
        card,
        ItemCategory.REVOKING,
        StringIds.revokingTitle,
        StringIds.revokingDescription,
        null, false, emptyList(), currentComposer, 0, 0
    )
}

@Composable
private fun IssuingCard() {
    // Refs are created but nothing is constrained to them, so only the plain background shows,
    // with no icon and no click handling.
    AccessCardBackground(
        background = AccessColors.background,
        isSelected = false,
        icon = null,
        onCardClicked = null,
        constraintSet = {
            val (backgroundImage, contentText, userText) = createRefs()
        }
    )
}

/**
 * Only body whose whole card is clickable. The tap reports viewModel.card as it is at click time.
 */
@Composable
private fun Generated(
    viewModel: ConfigViewModel,
    onCardClicked: (CardProvider) -> Unit,
) {
    // Observed separately from issuingProgress, so the user label can appear or change while the
    // card stays in this state.
    val user by viewModel.user.observeAsState()

    AccessCardBackground(
        background = AccessColors.background,
        isSelected = false,
        onCardClicked = { onCardClicked(viewModel.card) },
        icon = AccessIcons.icon,
        iconSize = AccessDimens.iconSize,
        constraintSet = {
            val (backgroundImage, contentText, userText) = createRefs()

            BuildingLogo(backgroundImage)

            val currentUser = user
            if (currentUser != null) {
                // Skipped while the user LiveData has no value, leaving only the building logo.
                UserLabel(
                    user = currentUser,
                    userText = userText
                )
            }
        }
    )
}

@Composable
private fun Loading() {
    // Same empty layout as IssuingCard: background only, not clickable.
    AccessCardBackground(
        background = AccessColors.background,
        isSelected = false,
        icon = null,
        onCardClicked = null,
        constraintSet = {
            val (backgroundImage, logoImage, contentText) = createRefs()
        }
    )
}

@Composable
fun ReadyToGenerate(card: CardProvider) {
    // The card itself takes no taps here (onCardClicked is null); issuing starts only from the
    // action image below.
    AccessCardBackground(
        background = AccessColors.background,
        isSelected = false,
        icon = null,
        onCardClicked = null,
        constraintSet = {
            val (backgroundImage, logoImage, contentText) = createRefs()

            HeaderText(logoImage)

            ContentText(
                contentText = contentText,
                logoImage = logoImage,
                backgroundImage = backgroundImage,
                textId = StringIds.readyToGenerateText
            )

            Image(
                painter = painterResource(AccessIcons.readyIcon),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(backgroundImage) {
                        // The backgroundImage ref holds this action icon at top-end; ContentText
                        // ends at its start edge.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
                    .clickable {
                        // Every tap sends the issue command for this card, with no guard against
                        // repeated taps.
                        SharryAccess.performAccessWalletAction(
                            card,
                            WalletCardCommand.IssueWalletCardCommand
                        )
                    },
            )
        }
    )
}

@Composable
private fun MissingAccessPermission(
    card: CardProvider,
    onCardClicked: (CardProvider) -> Unit
) {
    val context = LocalContext.current
    // The label text is a bold title, then a space, then the plain description, e.g. "Title
    // Description" with only "Title" in bold.
    val label = AccessItem(
        ItemCategory.MISSING_PERMISSION,
        buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(
                    context.getString(StringIds.missingPermissionTitle)
                )
            }
            append(
                " " + context.getString(
                    StringIds.missingPermissionDescription
                )
            )
        },
        StringIds.missingPermissionAction,
        null,
    )
    // The icon for the virtual asset is read back from the label just built.
    MissingAccessPermissionLayout(
        assetType = AssetType.Virtual(card, label.iconResId),
        label = label,
        onCardClicked = onCardClicked,
    )
}

@Composable
private fun ConstraintLayoutScope.BuildingLogo(backgroundImage: ConstrainedLayoutReference) {
    // Pinned to the top-start corner of the card.
    Image(
        painter = painterResource(AccessIcons.buildingLogo),
        contentDescription = null,
        modifier = Modifier.constrainAs(backgroundImage) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
        }
    )
}

@Composable
private fun ConstraintLayoutScope.UserLabel(
    user: User,
    userText: ConstrainedLayoutReference
) {
    // A user with a null name gets an empty label rather than being skipped.
    Text(
        text = user.name ?: "",
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .constrainAs(userText) {
                // Pinned top-end, opposite the building logo. Padding comes after constrainAs, so
                // it pushes the text down inside its constrained box.
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }
            .padding(top = dimensionResource(AccessDimens.labelPadding)),
        color = colorResource(AccessColors.label),
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun ConstraintLayoutScope.HeaderText(logoImage: ConstrainedLayoutReference) {
    // Locale.ROOT keeps the uppercasing independent of the device locale, so letters such as "i"
    // do not change under locale-specific rules.
    Text(
        text = stringResource(StringIds.readyToGenerateHeader).uppercase(Locale.ROOT),
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier
            .constrainAs(logoImage) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }
            .padding(top = dimensionResource(AccessDimens.labelPadding)),
        color = colorResource(AccessColors.label),
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
private fun ConstraintLayoutScope.ContentText(
    contentText: ConstrainedLayoutReference,
    logoImage: ConstrainedLayoutReference,
    backgroundImage: ConstrainedLayoutReference,
    textId: Int
) {
    // The explicit fontSize of 14.sp and lineHeight of 28.sp override the sizes in bodyMedium,
    // giving lines twice the font size.
    Text(
        text = stringResource(textId),
        fontSize = 14.sp,
        lineHeight = 28.sp,
        // Placed between the header and the action image, spanning the full height.
        modifier = Modifier
            .padding(8.dp)
            .constrainAs(contentText) {
                start.linkTo(logoImage.end)
                top.linkTo(parent.top)
                // With top and bottom both linked to the parent, the text is centred vertically.
                bottom.linkTo(parent.bottom)
                end.linkTo(backgroundImage.start)
            },
        color = Color.White,
        style = MaterialTheme.typography.bodyMedium,
    )
}
