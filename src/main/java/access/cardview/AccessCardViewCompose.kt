/*
 * Chooses and draws the access card for the view model's current card-issuing state. The state
 * comes from LiveData and is re-read on every recomposition. In generated mode the full generated
 * card is always drawn. Otherwise a `when` chain maps each state to a loading, blocked, request,
 * processing or generated layout. Remaining states go through `buildActionItem`, which prefers a
 * primary access message over a state-based item. Small private composables wrap
 * `SimpleActionCardLayout` with a fixed category and fixed strings for each simple state.
 */
package access.cardview

import android.bluetooth.BluetoothManager
import android.content.Context
import android.view.Gravity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.access.cardstates.AccessCardBackground
import app.access.cardstates.AccessCardNotGrantedKt
import app.access.cardstates.AccessItemCard
import app.access.cardstates.AppAccessNotGrantedKt
import app.access.cardstates.GeneratedAccessCard
import app.access.cardstates.HeaderText
import app.access.cardstates.RequestAccessCardKt
import app.access.cardstates.SimpleActionCardLayoutKt
import app.asset.model.AssetType.Virtual
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import app.config.BuildingConfig
import app.resources.AccessIcons
import app.resources.AppColors
import app.resources.StringIds
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import com.mitanix.library_access.domain.entity.SdkAccessCard
import mail.Mailer
import org.joda.time.DateTime
import reservation3.AccessItem
import reservation3.AccessItemAction
import reservation3.ItemCategory
import ui.unlock.UnlockHint

@Composable
fun AccessCardViewCompose(
	viewModel: AccessCardViewModel,
	isGenerated: Boolean = false,
	onIssueCardClicked: () -> Unit,
	onCardClicked: (AccessItem) -> Unit,
) {
	// Keyed on the view model, so this runs once per view model instance, not on every
	// recomposition. The SDK cards are refreshed before the card lists.
	LaunchedEffect(viewModel) {
		viewModel.deactivateCard()
		viewModel.refreshCards()
	}

	val context = LocalContext.current

	val cardState = viewModel.cardStateLiveData.observeAsState()
	// `remember` has no keys, so the Bluetooth check runs once while this composable stays in the
	// composition. A null adapter means the device has no Bluetooth, and that result is passed to
	// the request-card layout.
	val isBTAvailable = remember {
		val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
		manager.adapter != null
	}
	
	if (isGenerated) {
		// Before any state arrives, a placeholder card is built with both `DateTime` arguments set
		// to the current time, so the generated card can still be drawn.
		val cardProvider =
			cardState.value?.card ?: SdkAccessCard("", true, DateTime.now(), DateTime.now())
		val badgeDataProvider = cardState.value?.badgeData ?: null
		// Passing `true` as `isPreview` makes `CardGenerated` hand `false` as the last argument to
		// `GeneratedAccessCard`.
		CardGenerated(
			CardIssuingState.CardDefault(cardProvider, badgeDataProvider),
			true,
			viewModel,
			onCardClicked
		)
	} else {
		// Branches are tested top to bottom and the first match wins, so a state listed twice is
		// handled only by its first branch.
		when {
			// A null value covers the time before the LiveData emits for the first time.
			cardState.value == null || cardState.value == CardIssuingState.Unknown || cardState.value == CardIssuingState.Issuing -> {
				CardLoading(viewModel.accessSession)
			}
			
			cardState.value == CardIssuingState.BlackListedDevice -> {
				BlackListedDevice(viewModel.accessSession)
			}
			
			cardState.value == CardIssuingState.AccessCardPermissionNotGranted -> {
				AccessCardNotGrantedKt.AccessCardNotGranted(viewModel, currentComposer, 0)
			}
			
			cardState.value == CardIssuingState.AppAccessNotGranted -> {
				AppAccessNotGrantedKt.AppAccessNotGranted(viewModel, currentComposer, 0)
			}
			
			cardState.value == CardIssuingState.CardRevoking -> {
				CardRevoking(viewModel.accessSession)
			}
			
			// A failed issue shows the same request card as a fresh start, so the user can ask for
			// a card again.
			cardState.value == CardIssuingState.ReadyToGenerate || cardState.value == CardIssuingState.IssuingFailed -> {
				RequestAccessCardKt.RequestAccessCard(viewModel, isBTAvailable, onIssueCardClicked, currentComposer, 0)
			}
			
			cardState.value == CardIssuingState.NotSupportedDevice -> {
				NotSupportedDevice(viewModel.accessSession)
			}
			
			// `CardPresent` is matched by type, not equality, and is drawn as "activating" rather
			// than as the card itself.
			cardState.value is CardIssuingState.CardPresent -> {
				CardActivating(viewModel.accessSession)
			}
			
			cardState.value is CardIssuingState.CardExpired -> {
				// An expired card still shows the full generated card; `CardGenerated` passes the
				// expired flag on.
				CardGenerated(cardState.value!!, false, viewModel, onCardClicked)
			}
			
			else -> {
				// The last access messages are observed only in this fallback branch.
				val accessActions = viewModel.getLastAccessMessage().observeAsState()
				val primaryAction =
					accessActions.value?.firstOrNull { it.category == ItemCategory.Primary }
				// For example, `CardDefault` with no primary message shows the generated card. The
				// same state with a primary message shows that message as an item card.
				if (primaryAction == null && cardState.value is CardIssuingState.CardDefault) {
					CardGenerated(cardState.value!!, false, viewModel, onCardClicked)
				} else {
					// Because `buildActionItem` returns any primary message first, `sessionAction`
					// equals `primaryAction` whenever one exists.
					val sessionAction = buildActionItem(viewModel, cardState.value!!, context, accessActions.value)
					val accessGranted = Virtual(viewModel.accessSession, sessionAction?.iconResId)
					// The card opens on click only for the states listed here or for
					// `CardValidated`. For example, `DifferentUser` or `Suspended` get a null
					// `onClick` and stay inert.
					val canOpenCard =
						(cardState.value is CardIssuingState.CardDefault && accessActions.value?.firstOrNull { it.category == ItemCategory.Primary } == null)
								|| cardState.value is CardIssuingState.CardReady
								|| cardState.value is CardIssuingState.CardIssued
								|| cardState.value is CardIssuingState.CardActive
								|| cardState.value is CardIssuingState.ActivationFailed
					AccessItemCard(
						accessGranted,
						sessionAction!!,
						onClick = if (cardState.value is CardIssuingState.CardValidated || canOpenCard) onCardClicked else null
					)
				}
			}
		}
	}
}

@Composable
private fun BlackListedDevice(accessSession: CardProvider) {
	// The blacklisted layout uses the primary category and shows a title only, with no subtitle or
	// actions.
	SimpleActionCardLayoutKt.SimpleActionCardLayout(
		accessSession,
		ItemCategory.Primary,
		StringIds.blackListedDeviceTitle,
		null, null, false, emptyList(), currentComposer, 0, 0
	)
}

@Composable
private fun CardActivating(accessSession: CardProvider) {
	SimpleActionCardLayoutKt.SimpleActionCardLayout(
		accessSession,
		ItemCategory.Status,
		StringIds.cardActivatingTitle,
		StringIds.cardProcessingSubtitle, null, false, emptyList(), currentComposer, 0, 0
	)
}

@Composable
private fun CardGenerated(
	cardState: CardIssuingState,
	isPreview: Boolean,
	viewModel: AccessCardViewModel,
	onCardClicked: (AccessItem) -> Unit,
) {
	// Signed-in user, photo and access messages are each observed, so a change in any of them
	// recomposes the card.
	val userProvider = viewModel.getSignInUser().observeAsState()
	val userPhotoProvider = viewModel.getUserPhoto().observeAsState()
	val accessMessage = viewModel.getAccessMessages().observeAsState()
	val badgeData = cardState.badgeData ?: null
	// The provider from badge data is preferred, and the view model's session is the fallback.
	val cardProvider = badgeData?.virtualCardProvider ?: viewModel.accessSession
	// Only the first card in the badge data supplies the number shown, and the text is empty when
	// there are no cards.
	val cardNumber = badgeData?.cards?.firstOrNull()?.cardNumber ?: ""
	GeneratedAccessCard(
		Virtual(cardProvider),
		cardNumber,
		cardState,
        userProvider.value,
        userPhotoProvider.value!!,
		onCardClicked,
        {
            // The door-open callback sends `OpenDoorCommand` through `SharryAccess` for the view
            // model's session, not for the badge-data provider.
            SharryAccess.performAccessAction(viewModel.accessSession, CardCommand.OpenDoorCommand)
        },
		accessMessage.value, (cardState is CardIssuingState.CardExpired),
		!isPreview
	)
}

@Composable
private fun CardLoading(accessSession: CardProvider) {
	AccessCardBackground(AppColors.cardBackground, false, null, null) {
		// The two refs place the header and the hint inside the constraint scope that
		// `AccessCardBackground` provides.
		val (headerText, unlockHint) = createRefs()
		HeaderText(
			color = colorResource(id = AppColors.loadingText),
			acessGranted = Virtual(accessSession),
			constrainAs = headerText
		)
		// Linking all four edges to the parent centres the 56dp hint box in both directions.
		Box(
			Modifier
				.height(56.dp)
				.constrainAs(unlockHint) {
					start.linkTo(parent.start)
					top.linkTo(parent.top)
					end.linkTo(parent.end)
					bottom.linkTo(parent.bottom)
				}, contentAlignment = Alignment.Center
		) {
			UnlockHint(color = AppColors.loadingText)
		}
	}
}

@Composable
private fun CardRevoking(accessSession: CardProvider) {
	// Revoking shares the processing subtitle with the activating layout, but it uses the primary
	// category instead of the status category.
	SimpleActionCardLayoutKt.SimpleActionCardLayout(
		accessSession,
		ItemCategory.Primary,
		StringIds.cardRevokingTitle,
		StringIds.cardProcessingSubtitle, null, false, emptyList(), currentComposer, 0, 0
	)
}

@Composable
private fun NotSupportedDevice(accessSession: CardProvider) {
	// A colored category carries its own background color and icon for the unsupported-device
	// case.
	SimpleActionCardLayoutKt.SimpleActionCardLayout(
		accessSession,
		ItemCategory.Colored(AppColors.cardBackground, AccessIcons.notSupportedDeviceIcon),
		StringIds.notSupportedDeviceTitle,
		StringIds.notSupportedDeviceSubtitle, null, false, emptyList(), currentComposer, 0, 0
	)
}

/**
 * Returns the item to show for a state, or null when no primary message exists and no branch below
 * matches.
 */
private fun buildActionItem(
	viewModel: AccessCardViewModel,
	cardState: CardIssuingState,
	context: Context,
	accessActions: List<AccessItem>?
): AccessItem? {
	val primaryAction = accessActions?.firstOrNull { it.category == ItemCategory.Primary }
	// A primary access message overrides every state-based item, so the branches below run only
	// when there is none.
	if (primaryAction != null) {
		return primaryAction
	}
	return when {
		cardState == CardIssuingState.DifferentUser -> {
			AccessItem(ItemCategory.Primary, StringIds.differentUserTitle, null, null)
		}
		
		cardState == CardIssuingState.DifferentDevice -> {
			// A different device offers PIN access, placed at the end, which calls
			// `performAccessByPin` on the view model.
			AccessItem(
				ItemCategory.Primary, StringIds.differentDeviceTitle, null,
				actions = listOf(
					AccessItemAction(
						StringIds.accessByPinAction,
						AccessIcons.accessByPinIcon,
						Gravity.END,
						action = { viewModel.performAccessByPin() })
				)
			)
		}
		
		cardState == CardIssuingState.WaitingForRetryIssuing -> {
			// The retry action sends `RevokeCardCommand` for the session through `SharryAccess`.
			AccessItem(
				ItemCategory.Primary,
				StringIds.retryIssuingTitle,
				null,
				actions = listOf(
					AccessItemAction(
						StringIds.retryIssuingAction,
						AccessIcons.retryIssuingIcon,
						Gravity.START,
						action = {
							SharryAccess.performAccessAction(
								viewModel.accessSession,
								CardCommand.RevokeCardCommand
							)
						})
				)
			)
		}
		
		cardState == CardIssuingState.Suspended -> {
			AccessItem(
				ItemCategory.Primary,
				StringIds.suspendedTitle,
				null,
				actions = listOf(
					AccessItemAction(
						StringIds.contactSupportAction,
						AccessIcons.contactSupportIcon,
						Gravity.START,
						action = {
							val subject = context.getString(StringIds.supportMailSubject)
							val title = context.getString(StringIds.supportMailTitle)
							val message = context.getString(
								StringIds.supportMailMessage,
								viewModel.getSignInUser().value?.name,
								BuildingConfig.buildingName2
							)
							Mailer.send(context, subject, title, message)
						})
				)
			)
		}
		
		cardState == CardIssuingState.Revoked -> {
			AccessItem(ItemCategory.Primary, StringIds.revokedTitle, null, null)
		}
		
		// Activation failure offers the same PIN action as the different-device case.
		cardState == CardIssuingState.ActivationFailed -> {
			AccessItem(
				ItemCategory.Primary,
				StringIds.activationFailedTitle,
				null,
				actions = listOf(
					AccessItemAction(
						StringIds.accessByPinAction,
						AccessIcons.accessByPinIcon,
						Gravity.END,
						action = { viewModel.performAccessByPin() })
				)
			)
		}
		
		// Issued and validated cards share one item, whose only action calls `activateCard` on the
		// view model.
		cardState is CardIssuingState.CardIssued || cardState is CardIssuingState.CardValidated -> {
			AccessItem(ItemCategory.Primary, StringIds.cardNotActivatedTitle, StringIds.cardNotActivatedSubtitle, actions = listOf(
				AccessItemAction(
					StringIds.activateCardAction,
					action = { viewModel.activateCard() }
				)
			))
		}
		
		cardState is CardIssuingState.CardReady -> {
			// The title is an annotated string: a bold part, a space, then the regular text.
			val title = buildAnnotatedString {
				withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
					append(context.getString(StringIds.cardReadyTitleBold))
				}
				append(" " + context.getString(StringIds.cardReadyTitle))
			}
			AccessItem(ItemCategory.Status, title, StringIds.cardNotActivatedSubtitle, null)
		}
		
		// Pending uses the status category with the not-activated strings and no actions.
		cardState is CardIssuingState.CardPending -> {
			AccessItem(ItemCategory.Status, StringIds.cardNotActivatedTitle, StringIds.cardNotActivatedSubtitle, null)
		}
		
		// The active title is built the same way as the ready title, from the active-card strings.
		cardState is CardIssuingState.CardActive -> {
			val title = buildAnnotatedString {
				withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
					append(context.getString(StringIds.cardActiveTitleBold))
				}
				append(" " + context.getString(StringIds.cardActiveTitle))
			}
			AccessItem(ItemCategory.Status, title, StringIds.cardActiveSubtitle, null)
		}
		
		else -> {
			// By this point the primary lookup above has already found nothing, so this yields
			// null.
			accessActions?.firstOrNull { it.category == ItemCategory.Primary }
		}
	}
}
