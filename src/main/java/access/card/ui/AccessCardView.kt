/*
 * Builds an access-card panel from LiveData supplied by an injected view model, choosing among
 * card, message, status, blinking, error and request layouts. refreshAll starts the flow by
 * re-registering the card-state and blacklist observers. cardStateObserver records each accepted
 * state in cardState, clears the children and either shows a layout or registers further observers
 * on available cards, access messages or the virtual card list. Several show methods inflate a
 * layout, add it, then bind it inside post. Issue, revoke and open-door actions go to SharryAccess
 * with viewModel.accessSession, and host screens receive taps through the public callback
 * properties.
 */
package access.card.ui

import app.user.SendStatus as RequestStatus
import access2.AccessStatusViewModel.AccessState
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.FragmentNavigator
import app.cards.CardCommand
import app.cards.CardIssuingState
import app.cards.CardProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.mitanix.baseapp.domain.entity.User
import com.mitanix.component_access.ui.view.SlideToUnlockView
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.library_access.SharryAccess
import app.config.BuildingConfig
import imageloading.CardImageLoader
import imageloading.ImageOwner
import imageloading.ImageScale
import imageloading.ImageShape
import reservation3.AccessItem
import reservation3.AccessItemAction
import entity.AvailableCards
import reservation3.ItemCategory
import org.koin.core.component.inject
import app.util.SystemServiceChecks
import app.resources.AccessIcons
import resources.Colors
import resources.Dimens
import resources.Layouts
import app.resources.StringIds
import resources.Styleables
import app.resources.ViewIds
import sharing.share
import util.ViewUtils
import app.images.loadUserAvatar
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class AccessCardView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardContainer(context, attrs, defStyleAttr) {


    /**
     * Injected through Koin and read by every observer and binder below; all card state, user data
     * and the access session come from it.
     */
    private val viewModel: AccessCardViewModel by inject()
    /**
     * Read once from XML in init. When true, the messages observers treat any non-default state as
     * CardDefault, and the slide-to-unlock switch and card taps are suppressed.
     */
    private var isAccessEnabled = false
    /**
     * True when the device has a Bluetooth adapter at all. It is computed on first read and
     * cached, so it does not track whether Bluetooth is switched on.
     */
    private val bluetoothAvailable by lazy {
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        bluetoothAdapter != null
    }

    init {
        // The attribute set is read only here, so isAccessEnabled reflects the XML value. The
        // typed array must be recycled once read.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.unlockViewStyles)
        isAccessEnabled = typedArray.getBoolean(Styleables.unlockViewStyles_isAccessEnabled, false)
        typedArray.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If the view is re-attached while a blinking card is still in its tree, the animation
        // restarts. startBlinkTimer cancels the previous timer first, so this field never holds
        // two running timers.
        if (findViewById<View>(ViewIds.blinkImage) != null) startBlinkTimer(this)
    }

    /**
     * This is the only reference to the running timer, which lets a new start cancel the old one.
     */
    private var blinkTimer: Timer? = null

    // Highlights the blink image one step further every 150 ms, cycling through steps 1..8.
    private fun startBlinkTimer(view: View) {
        // The counter is shared by the timer task and the posted blocks. It is changed only inside
        // post, on the main thread.
        val counter = Ref.IntRef()
        counter.element = 1
        blinkTimer?.cancel()
        val timer = Timer().also { blinkTimer = it }
        // The period is 150 ms with no initial delay, so the first tick runs immediately.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // This check runs on the Timer thread. Once the host view leaves the window, the
                // task cancels its own timer and stops.
                if (!isAttachedToWindow) {
                    timer.cancel()
                    return
                }
                try {
                    // The lookup and recolouring are posted to the main thread rather than run on
                    // the Timer thread.
                    post {
                        val imageLoaderView = view.findViewById<ImageView>(ViewIds.blinkImage)
                        // The card's parent becomes null when a later state calls removeAllViews
                        // on this container. The next tick then cancels the timer instead of
                        // animating a card that is no longer shown.
                        if (imageLoaderView != null && view.parent != null) {
                            try {
                                // The highlight grows over the eight steps, then starts again.
                                imageLoaderView.imageAlpha = 32 * counter.element
                                imageLoaderView.setColorFilter(view.context.getColor(Colors.blink_highlight))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            imageLoaderView.invalidate()
                            // The step runs 1 to 8 and wraps. Step 1 gives alpha 32 and step 4
                            // gives 128, and after step 8 the next tick starts again at 32.
                            counter.element = if (counter.element == 8) 1 else counter.element + 1
                        } else {
                            timer.cancel()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0, 150)
    }

    /**
     * Binds one message action: its label, an optional icon placed by the action's gravity and the
     * button's layout direction, and a click handler. The button is shown even when the action has
     * no icon.
     */
    private fun bindMessageAction(button: TextView, action: AccessItemAction) {
        button.setText(action.label)
        // The drawable call takes absolute left and right. With gravity END in a right-to-left
        // layout, left is 0 and right is the icon, so start becomes the icon and lands on the
        // absolute left, which is the visual end.
        action.icon?.let { icon ->
            val left = if (action.gravity == Gravity.START) icon else 0
            val right = if (action.gravity == Gravity.END) icon else 0
            val isReverse = button.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val start = if (isReverse.not()) left else right
            val end = if (isReverse) left else right
            button.setCompoundDrawablesWithIntrinsicBounds(start, 0, end, 0)
        }

        ViewUtils.show(button)
        button.setOnClickListener { view ->
            onMessageActionClicked(button, action, view)
        }
    }

    /**
     * The button is disabled before the action runs, so a second tap cannot repeat it. It stays
     * disabled until the messages layout is inflated again.
     */
    private fun onMessageActionClicked(button: TextView, action: AccessItemAction, view: View) {
        button.isEnabled = false
        action.onClick.invoke()
    }

    /**
     * Shows the opened text after a completed slide; openingEventObserver sets it back to the
     * locked text.
     */
    private fun setStatusText(opened: Boolean) {
        findViewById<TextView>(ViewIds.statusText)?.setText(
            if (opened) StringIds.title_door_opened else StringIds.title_your_door_is_locked
        )
    }

    /**
     * Replaces all children with the status layout and binds it on the next main-thread pass, once
     * it is attached.
     */
    private fun showCardStatus(available: Boolean) {
        removeAllViews()
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_card_status, this, false)
        addView(cardView)
        post {
            bindCardStatus(cardView, available)
        }
    }

    /**
     * When available is true, the status icon and issue button are shown and the title reads
     * access granted. Otherwise both are hidden and the button gets no click listener.
     */
    private fun bindCardStatus(cardView: View, available: Boolean) {
        cardView.tintCardViews(Colors.card_text)
        cardView.findViewById<TextView>(ViewIds.cardSubtitle)?.visibility = View.GONE
        cardView.findViewById<ImageView>(ViewIds.cardStatusIcon)?.let {
            ViewUtils.setVisible(it, available)
        }
        cardView.findViewById<TextView>(ViewIds.cardTitle)?.let {
            val (titleResId, descResId) = if (available) StringIds.title_access_granted to StringIds.title_for_user else StringIds.title_access_not_available to StringIds.title_set_up_permission
            val spannableText = SpannableString("${it.context.getString(titleResId)} ${it.context.getString(descResId)}")
            // Only the title is bold. For the title "Access" and the description "granted", the
            // text is "Access granted" and indices 0 to 6 are bold.
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                it.context.getString(titleResId).length,
                0
            )
            it.text = spannableText
        }
        cardView.findViewById<MaterialButton>(ViewIds.issueCardButton)?.let {
            it.visibility = if (available) View.VISIBLE else View.GONE
            if (available){
                it.setOnClickListener { view ->
                    onSendRequestClicked(it, view)
                }
            }
        }
    }

    private fun onSendRequestClicked(
        it: MaterialButton,
        view: View
    ) {
        // The checks run in a fixed order, and the first that fails shows its toast and stops: a
        // card already issuing, no Bluetooth adapter, no message from the view model, then missing
        // location permission. Access is requested only when all of them pass.
        when (viewModel.cardStateLiveData.value) {
            CardIssuingState.Issuing -> Toast.makeText(
                it.context, it.context.getString(StringIds.txt_card_is_registering),
                Toast.LENGTH_SHORT
            ).show()

            else -> when {
                bluetoothAvailable.not() -> Toast.makeText(
                    it.context, it.context.getString(StringIds.enable_bluetooth), Toast.LENGTH_SHORT
                ).show()

                viewModel.hasMessage().not() -> Toast.makeText(
                    it.context, it.context.getString(StringIds.issuing_card_unavailable),
                    Toast.LENGTH_SHORT
                ).show()

                else -> {
                    if (SystemServiceChecks.areGPSPermissionsGranted(it.context)) {
                        requestAccess(view)
                    } else {
                        Toast.makeText(
                            it.context, it.context.getString(StringIds.enable_location), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Public entry point that starts or restarts the flow. It deactivates and reloads cards in the
     * view model, then re-registers the observers. cardState is not reset here, so a re-delivered
     * state of the same class as the last one leaves the current layout in place.
     */
    fun refreshAll() {
        viewModel.deactivateCard()
        viewModel.refreshCards()
        reobserveCardLiveData()
    }

    /**
     * Notifies the host first, then sends the issue command for the session's provider. Finally it
     * clears the button's listener, so a repeated tap issues nothing.
     */
    private fun requestAccess(button: View?) {
        onIssueCardClicked?.invoke(viewModel.accessSession)
        SharryAccess.performAccessAction(viewModel.accessSession, CardCommand.IssueCardCommand)
        button?.setOnClickListener(null)
    }

    /**
     * Only detaches the card-state, blacklist and card-list observers. reobserveCardLiveData calls
     * it first, so the observeForever calls that follow start from a clean set.
     */
    private fun observeCardLiveData() {
        viewModel.cardStateLiveData.removeObserver(cardStateObserver)
        viewModel.getBlackListedDevices().removeObserver(blackListedDeviceObserver)
        viewModel.getCardList().removeObserver(virtualCardListObserver)
    }

    /**
     * Calls observeCardLiveData first, then calls k for the card-state and blacklist observers.
     * The card list observer is passed to k again only while app access is not granted.
     */
    private fun reobserveCardLiveData() {
        observeCardLiveData()
        // The card-list observer is re-added only when the last handled state was
        // AppAccessNotGranted, which is when observeVirtualCards first attached it.
        if (cardState == CardIssuingState.AppAccessNotGranted) viewModel.getCardList().observeForever(virtualCardListObserver)
        // Forever-observers are not tied to a lifecycle; they stay attached until removed here or
        // by blackListedDeviceObserver. A newly added observer receives the current value right
        // away, so the current state is routed again.
        viewModel.cardStateLiveData.observeForever(cardStateObserver)
        viewModel.getBlackListedDevices().observeForever(blackListedDeviceObserver)
    }

    /**
     * When a card view already exists, it is re-tinted and re-bound in place without inflating
     * again. Tinting runs before bindCardView so that bindCardImage can clear the logo tint for
     * the hid provider afterwards.
     */
    private fun showCardState(refreshingCard: CardIssuingState?) {
        val cardView = findViewById<MaterialCardView>(ViewIds.cardView)
        if (cardView != null) {
            cardView.tintCardViews(Colors.card_text)
            cardView.bindCardView()
            cardView.applyCardOverlay(refreshingCard is CardIssuingState.CardExpired)
        } else {
            removeAllViews()
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val cardView = inflater.inflate(Layouts.layout_access_card, this, false)
            addView(cardView)
            post {
                cardView.tintCardViews(Colors.card_text)
                cardView.bindCardView()
                cardView.applyCardOverlay(refreshingCard is CardIssuingState.CardExpired)
            }
        }
    }


    /**
     * Adds the request layout without clearing the other children; the cardStateObserver path that
     * reaches this method has just called removeAllViews. The bind is queued on the card view
     * before it is added.
     */
    private fun showVirtualCardList() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_virtual_card_request, this, false)
        cardView.post {
            bindVirtualCardList(cardView)
        }
        addView(cardView)
    }

    private fun bindVirtualCardList(cardView: View) {
        cardView.tintCardViews(Colors.card_text)
        // The header depends on the signed-in user's request status. APPROVED leaves the inflated
        // layout unchanged. NOT_SEND and a missing user or status are handled alike and expose the
        // send button.
        when ((viewModel.getSignInUser().value as User?)?.sendStatus) {
            RequestStatus.REJECTED_BY_APPROVER -> {
                setActionLabel(StringIds.action_request_restricted, StringIds.txt_restricted_access_denied)
            }

            RequestStatus.SEND -> {
                setActionLabel(
                    StringIds.action_request_restricted,
                    StringIds.txt_restricted_access_pending
                )
            }

            RequestStatus.APPROVED -> {

            }

            RequestStatus.NOT_SEND, null -> {
                val button = cardView.findViewById<MaterialButton>(ViewIds.sendRequestButton)
                setActionLabel(StringIds.action_request_restricted, StringIds.txt_restricted_access)
                ViewUtils.show(button)
                button.setOnClickListener { view ->
                    onVirtualCardRequest(button, cardView, view)
                }
            }
        }
    }

    /**
     * The button is made invisible, keeping its space, while the progress view shows. When the
     * view model reports completion, both are hidden and the header switches to the pending text,
     * the same text bindVirtualCardList shows for SEND.
     */
    private fun onVirtualCardRequest(button: MaterialButton, cardView: View, view: View) {
        ViewUtils.makeInvisible(button)
        val loading = cardView.findViewById<View>(ViewIds.requestProgress)
        ViewUtils.show(loading)
        viewModel.requestCardPermission {
            ViewUtils.hide(button)
            ViewUtils.hide(cardView.findViewById<View>(ViewIds.requestProgress))
            setActionLabel(StringIds.action_request_restricted, StringIds.txt_restricted_access_pending)
        }
    }

    /**
     * The header view is looked up from this whole container. Because the text starts with the
     * label, the bold span begins at 0. For example, "REQUEST" followed by a description bolds
     * indices 0 to 7.
     */
    private fun setActionLabel(actionLabel: Int, description: Int) {
        val label = context.getString(actionLabel).uppercase()
        val description = context.getString(description)
        val headerTextView = findViewById<TextView>(ViewIds.headerText)
        val headerText = SpannableString("$label $description")
        headerText.setSpan(
            StyleSpan(Typeface.BOLD),
            headerText.toString().indexOf(label, 0),
            headerText.toString().indexOf(label, 0) + label.length,
            0
        )
        headerTextView.text = headerText
    }


    /**
     * Loads the virtual cards, then observes the list. virtualCardListObserver replaces all
     * children every time the list emits.
     */
    private fun observeVirtualCards() {
        viewModel.loadVirtualCards()
        viewModel.getCardList().observeForever(virtualCardListObserver)
    }

    /**
     * Builds a fixed-height, non-clickable message card with the Bluetooth-disabled text and icon
     * at the start edge. It is reached from the blacklisted-device state and from the blacklist
     * observer.
     */
    private fun showUnavailableCard() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_message_card, this, false)

        cardView.isClickable = false
        cardView.isFocusable = false
        cardView.foreground = null
        val params = cardView.layoutParams
        // Inflating with this container as root and attachToRoot false gives the view layout
        // params, which this height change depends on.
        params.height =
            cardView.context.resources.getDimension(Dimens.message_card_height).toInt()
        cardView.layoutParams = params


        val container = cardView.findViewById<FrameLayout>(ViewIds.messageContainer)
        val messageTextView = cardView.findViewById<TextView>(ViewIds.messageText)
        val buttonTextView = cardView.findViewById<TextView>(ViewIds.messageButton)

        container.setBackgroundColor(cardView.context.getColor(Colors.message_background))

        val bluetoothDisabledIcon = ContextCompat.getDrawable(messageTextView.context, AccessIcons.ic_bluetooth_disabled)
        messageTextView.setText(StringIds.txt_bluetooth_disabled)

        messageTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            bluetoothDisabledIcon, null, null, null
        )

        ViewUtils.show(buttonTextView)
        addView(cardView)
    }

    private fun showNoCards() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_no_cards, this, false)
        addView(cardView)
    }


    /**
     * Holds the messages observers registered by observeAvailableCards, so later calls can detach
     * them from the access messages LiveData.
     */
    private val pendingObservers: MutableList<Observer<List<AccessItem>>> = ArrayList()
    private fun observeAvailableCards() {
        // Starting message observation stops the available-cards status updates begun in
        // restartObservers. It also drops any earlier messages observer, so only one stays active.
        viewModel.getAvailableCards().removeObserver(availableCardsObserver)
        pendingObservers.forEach { viewModel.getAccessMessages().removeObserver(it) }
        pendingObservers.clear()
        val messagesObserver = Observer<List<AccessItem>> { value: List<AccessItem> ->
            val cardState = if (isAccessEnabled && viewModel.cardStateLiveData
                    .value !is CardIssuingState.CardDefault
            ) CardIssuingState.CardDefault() else
                viewModel.cardStateLiveData.value
            // Example: with isAccessEnabled true and the state Issuing, the state becomes
            // CardDefault, and with no ISSUE item the card is shown. With the state Suspended and
            // no ISSUE item, the messages layout is shown instead.
            val cardIssuesMessage = value.firstOrNull { it.category == ItemCategory.Card.ISSUE }
            if (cardIssuesMessage != null || (cardState !is CardIssuingState.CardDefault && cardState !is CardIssuingState.CardExpired))
                showMessages(cardState, value)
            else {
                showCardState(cardState)
            }
        }
        // The observer is kept so that restartObservers can take it off cardMessages and then
        // clear the list. Without this list the lambda could not be reached after this call.
        pendingObservers.add(messagesObserver)
        viewModel.getAccessMessages().observeForever(messagesObserver)
    }

    /**
     * Used for CardRevoking; the container was already cleared by cardStateObserver.
     */
    private fun showDisabledState() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_disabled_card, this, false)
        addView(cardView)
    }

    /**
     * The card is added before the timer starts, so its parent is set when the first posted tick
     * checks it.
     */
    private fun showBlinkingCard() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_blinking_card, this, false)
        addView(cardView)
        startBlinkTimer(cardView)
    }

    /**
     * inflate with a root and no attach flag attaches the layout to cardContainer and returns
     * cardContainer itself. The detail binding and tint below therefore run over the whole
     * container.
     */
    private fun showIssueCardButton(cardContainer: LinearLayout) {
        cardContainer.removeAllViews()
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val issueCardButtonView = inflater.inflate(
            Layouts.layout_card_details,
            cardContainer
        )
        issueCardButtonView.bindCardDetails()
        issueCardButtonView.tintCardViews(Colors.card_text)
    }

    /**
     * Replaces the children with the messages layout. States with fixed texts get a synthesized
     * ISSUE item. Other states take the first ISSUE item from the list, which may be null and
     * leaves the layout unbound.
     */
    private fun showMessages(cardState: CardIssuingState?, list: List<AccessItem>) {
        removeAllViews()
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val cardView = inflater.inflate(Layouts.layout_card_messages, this, false)

        addView(cardView)

        // DifferentUser and WaitingForRetryIssuing carry no actions, so neither action button is
        // bound. Revoked sends the revoke command. Suspended opens a share containing the user's
        // email and the building name.
        val cardIssuesMessage: AccessItem? = when (cardState) {
            CardIssuingState.DifferentUser -> {
                AccessItem(
                    ItemCategory.Card.ISSUE,
                    StringIds.txt_different_user, null, null
                )
            }

            CardIssuingState.DifferentDevice -> {
                AccessItem(
                    ItemCategory.Card.ISSUE,
                    StringIds.txt_different_device, null,
                    listOf(
                        AccessItemAction(
                            StringIds.action_try_again,
                            AccessIcons.ic_action_retry,
                            Gravity.END
                        ) { viewModel.retryIssuing() })
                )
            }

            CardIssuingState.Revoked -> {
                AccessItem(
                    ItemCategory.Card.ISSUE,
                    StringIds.txt_card_revoked, null,
                    listOf(AccessItemAction(
                        StringIds.action_revoke_card,
                        AccessIcons.ic_action_revoke,
                        Gravity.START
                    ) {
                        SharryAccess.performAccessAction(
                            viewModel.accessSession,
                            CardCommand.RevokeCardCommand
                        )
                    })
                )
            }

            CardIssuingState.Suspended -> {
                AccessItem(ItemCategory.Card.ISSUE, StringIds.txt_card_suspended_message, null,
                    listOf(AccessItemAction
                        (StringIds.action_contact_support, AccessIcons.ic_share, Gravity.START) {
                        share(
                            context,
                            context.getString(StringIds.title_card_suspended),
                            context.getString(StringIds.txt_card_is_suspended),
                            context.getString(
                                StringIds.txt_card_is_suspended_content,
                                (viewModel.getSignInUser().value as User?)?.email,
                                BuildingConfig.buildingName2
                            )
                        )
                    }))
            }

            CardIssuingState.WaitingForRetryIssuing -> {
                AccessItem(
                    ItemCategory.Card.ISSUE,
                    StringIds.txt_waiting_for_retry, null, null
                )
            }

            CardIssuingState.ActivationFailed -> {
                AccessItem(
                    ItemCategory.Card.ISSUE,
                    StringIds.txt_activation_failed, null,
                    listOf(
                        AccessItemAction(
                            StringIds.action_try_again,
                            AccessIcons.ic_action_retry,
                            Gravity.END
                        ) { viewModel.retryIssuing() })
                )
            }

            else -> {
                list.firstOrNull { it.category == ItemCategory.Card.ISSUE }
            }
        }
            // Binding is posted so the lookups run after the messages layout has been added.
            post {
                bindMessages(cardView, cardIssuesMessage)
            }
        }

        /**
         * The first action goes to the primary button and the second to the secondary one; further
         * actions are ignored. A message may be a string resource id, a SpannableString or a
         * String.
         */
        private fun bindMessages(cardView: View, cardIssuesMessage: AccessItem?) {
            cardView.findViewById<TextView>(ViewIds.primaryActionButton)?.let { textView ->
                cardIssuesMessage?.actions?.firstOrNull()?.let {
                    bindMessageAction(textView, it)
                }
            }

            cardView.findViewById<TextView>(ViewIds.secondaryActionButton)?.let { textView ->
                cardIssuesMessage?.actions?.getOrNull(1)?.let {
                    bindMessageAction(textView, it)
                }

            }

            cardIssuesMessage?.message?.let {
                cardView.findViewById<TextView>(ViewIds.messageText)?.let { textView ->
                    textView.text = (it as? Int)?.let { messageId ->
                        context.getString(messageId)
                    } ?: ((it as? SpannableString) ?: it as String)
                }
            }
        }

        /**
         * Shown for NotSupportedDevice. It adds the error layout without clearing, after
         * cardStateObserver has already removed the children.
         */
        private fun showErrorCard() {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val cardView = inflater.inflate(Layouts.layout_error_card, this, false)
            addView(cardView)
            post {
                bindErrorCard(cardView)
            }
        }

        private fun bindErrorCard(cardView: View) {
            cardView.tintCardViews(Colors.card_text)
        }


        /**
         * The same inflate rule applies as in showIssueCardButton. The door listener is attached
         * in post, so the slide view is already in the hierarchy when it is looked up from this
         * container.
         */
        private fun showSwitchBadgeButton(cardContainer: LinearLayout) {
            cardContainer.removeAllViews()
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(
                Layouts.layout_slide_to_unlock,
                cardContainer
            ).post { attachDoorListener() }
        }

        /**
         * Each completed slide sends the open-door command for the current session and shows the
         * opened text.
         */
        private fun attachDoorListener() {
            findViewById<SlideToUnlockView>(ViewIds.slideToUnlock)?.setOnDoorOpeningListener {
                SharryAccess.performAccessAction(
                    viewModel.accessSession,
                    CardCommand.OpenDoorCommand
                )
                setStatusText(true)
            }
        }

        /**
         * Runs for ReadyToGenerate and IssuingFailed. It shows the blinking card, takes every
         * messages observer off cardMessages, and empties the queue, so the issue button stays.
         */
        private fun restartObservers() {
            showBlinkingCard()
            pendingObservers.forEach {
                viewModel.getAccessMessages().removeObserver(it)
            }
            pendingObservers.clear()
            // The error observer is taken off as well.
            viewModel.getAccessMessages().removeObserver(accessErrorStateObserver)
            // The available-cards observer replaces the blinking card only when the card count's
            // zero or non-zero status differs from cardsAvailable. If cardsAvailable is already
            // false and the count is still 0, the blinking card stays.
            viewModel.getAvailableCards().observeForever(availableCardsObserver)
        }

        /**
         * Invoked when the overlay on an expired card is tapped.
         */
        var onSwitchActiveBadgeClicked: (() -> Unit)? = null
        /**
         * Sets the content alpha to 0.2 for an expired card and 1.0 otherwise. An expired card
         * also gets an overlay along its bottom edge, overlay_height tall with a card_margin
         * bottom margin, whose tap calls onSwitchActiveBadgeClicked.
         */
        private fun View.applyCardOverlay(isCardExpired: Boolean) {
            findViewById<ConstraintLayout>(ViewIds.cardContent).apply {
                alpha = if (isCardExpired) 0.2f else 1.0f
                removeView(this@AccessCardView.findViewById(ViewIds.cardNotice))
            }
            if (isCardExpired) {
                val inflater =
                    this@AccessCardView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val googleWalletView =
                    inflater.inflate(Layouts.layout_card_overlay, null, false) as FrameLayout
                this@AccessCardView.findViewById<MaterialCardView>(ViewIds.cardView)!!.apply {
                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        this.context.resources.getDimension(Dimens.overlay_height).toInt()
                    )
                    params.gravity = Gravity.BOTTOM
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        this.context.resources.getDimension(Dimens.card_margin).toInt()
                    )
                    addView(googleWalletView, params)
                    googleWalletView.findViewById<View>(ViewIds.cardOverlay)
                        .setOnClickListener { view ->
                            onOverlayClicked(view)
                        }
                }

            }
        }

        private fun onOverlayClicked(it: View) {
            onSwitchActiveBadgeClicked?.invoke()
        }


        private fun View.bindCardImage() {
            // Each provider maps to its own logo, and hid_google_wallet shares the HID logo.
            findViewById<ImageView?>(ViewIds.providerLogo)?.let { logo ->
                val resId = when (viewModel.accessSession) {
                    CardProvider.gallagher -> AccessIcons.logo_gallagher
                    CardProvider.hid, CardProvider.hid_google_wallet -> AccessIcons.logo_hid
                    CardProvider.biostar -> AccessIcons.logo_biostar

                    CardProvider.brivo -> AccessIcons.logo_brivo
                    CardProvider.stid -> AccessIcons.logo_stid
                    CardProvider.salto -> AccessIcons.logo_salto
                }
                logo.setImageResource(resId)
            }
            // Only plain hid clears the tint set by tintCardViews and keeps the logo's own
            // colours. Every other provider keeps the tint and gets the slide switch and the tap
            // toggle.
            if (viewModel.accessSession == CardProvider.hid) {
                findViewById<ImageView>(ViewIds.providerLogo).imageTintList = null
            }
            if (viewModel.accessSession != CardProvider.hid) {
                if (viewModel.accessSession == CardProvider.brivo) {
                    findViewById<ImageView>(ViewIds.providerLogo)?.apply {
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.width = this@AccessCardView.context.resources.getDimension(Dimens.brivo_logo_width).toInt()
                        this.layoutParams = params
                    }
                }
                // The slide switch is shown at once only when access is ON and isAccessEnabled is
                // false. accessOffObserver swaps in the card details when access turns off.
                findViewById<LinearLayout>(ViewIds.cardContainer)?.let { cardContainer: LinearLayout ->
                    if (viewModel.getAccessState().value == AccessState.ON && !isAccessEnabled) {
                        showSwitchBadgeButton(cardContainer)
                        viewModel.getAccessState().observeForever(accessOffObserver)
                    }
                }

                findViewById<LinearLayout>(ViewIds.cardContainer)?.setOnClickListener(cardTapListener)
            }

            // A tap on the card content passes the session and the user image as a shared element
            // to onCardClicked. An empty transition name is used when the image has none.
            findViewById<ConstraintLayout>(
                ViewIds.cardContent
            )?.setOnClickListener {
                onCardClicked?.let {
                    val sharedElements =
                        FragmentNavigator.Extras.Builder().apply {
                            findViewById<ImageView>(ViewIds.userImage)?.let { imageView ->
                                addSharedElement(
                                    imageView,
                                    ViewCompat.getTransitionName(imageView) ?: ""
                                )
                            }
                        }.build()
                    it.invoke(viewModel.accessSession, sharedElements)
                }
            }
        }


    /**
     * Lazy, so every card binds the same listener instance. A tap toggles between the slide switch
     * and the card details. It does nothing unless the state is CardDefault and isAccessEnabled is
     * false.
     */
    private val cardTapListener: View.OnClickListener by lazy {
        View.OnClickListener {
            if (viewModel.cardStateLiveData.value !is CardIssuingState.CardDefault || isAccessEnabled) return@OnClickListener
            val cardContainer = findViewById<LinearLayout>(ViewIds.cardContainer) ?: return@OnClickListener
            if (findViewById<View>(ViewIds.slideToUnlock) == null) {

                if (viewModel.getAccessState().value == AccessState.ON) {
                    showSwitchBadgeButton(cardContainer)
                    viewModel.getAccessState().observeForever(accessOffObserver)
                }
            } else {
                showIssueCardButton(cardContainer)
            }
        }
    }


    /**
     * Reacts only to OFF; ON and null leave the container as it is.
     */
    private val accessOffObserver: Observer<AccessState?> by lazy {
        Observer<AccessState?> {
            if (it == AccessState.OFF)
                findViewById<LinearLayout>(ViewIds.cardContainer)?.let { c -> showIssueCardButton(c) }
        }
    }

    /**
     * The image and logo are bound before the user details.
     */
    private fun View.bindCardView() {
        bindCardImage()
        bindCardDetails()
    }

    /**
     * Applies the colour to each listed text view present in this subtree and tints the provider
     * logo. The state icon is active only for CardDefault.
     */
    private fun View.tintCardViews(textColor: Int) {
        listOf(
            ViewIds.cardTitle,
            ViewIds.cardSubtitle,
            ViewIds.userName,
            ViewIds.cardNumber,
            ViewIds.headerText,
            ViewIds.cardDetailTitle,
            ViewIds.cardDetailValue,
            ViewIds.cardFooterTitle,
            ViewIds.cardFooterValue
        )
            .forEach { textViewId ->
                findViewById<TextView?>(textViewId)?.apply {
                    setTextColor(
                        context.getColor(textColor)
                    )
                }
            }
        findViewById<ImageView?>(ViewIds.providerLogo)?.apply {
            imageTintList = ColorStateList.valueOf(this@AccessCardView.context.getColor(textColor))
        }
        findViewById<ImageView?>(ViewIds.cardStateIcon)?.apply {
            setImageResource(if (viewModel.cardStateLiveData
                    .value is CardIssuingState.CardDefault
            ) AccessIcons.ic_card_active else AccessIcons.ic_card_inactive)
        }

    }

    /**
     * Lazy, so reobserveCardLiveData and blackListedDeviceObserver remove and add this same
     * instance.
     */
    private val cardStateObserver: Observer<CardIssuingState> by lazy {
        // Example: last state ReadyToGenerate and new IssuingFailed is skipped, so the current
        // layout stays. Last Issuing and new CardDefault is handled. A CardDefault followed by
        // another CardDefault with different data is also skipped, because only the classes are
        // compared.
        Observer<CardIssuingState> { cardIssuingState ->
            // Skips repeated states of the same class and switches between ReadyToGenerate and IssuingFailed
            if (this.cardState?.javaClass != cardIssuingState.javaClass &&
                !((this.cardState == CardIssuingState.ReadyToGenerate || this.cardState == CardIssuingState.IssuingFailed) &&
                        (cardIssuingState == CardIssuingState.ReadyToGenerate || cardIssuingState == CardIssuingState.IssuingFailed))
            ) {
                // The state is recorded before rebuilding; reobserveCardLiveData reads it to
                // decide whether to re-add the card-list observer.
                cardState = cardIssuingState
                removeAllViews()
                // After removeAllViews, CardValidated and any state not listed leave the container
                // empty.
                when (cardIssuingState) {
                    is CardIssuingState.CardIssued,
                    is CardIssuingState.CardReady,
                    is CardIssuingState.CardDefault,
                    is CardIssuingState.CardPending,
                    is CardIssuingState.CardActive,
                    CardIssuingState.WaitingForRetryIssuing,
                    CardIssuingState.DifferentUser, CardIssuingState.DifferentDevice,
                    CardIssuingState.Revoked,
                    CardIssuingState.Suspended -> observeAvailableCards()

                    CardIssuingState.AppAccessNotGranted ->
                        observeVirtualCards()

                    CardIssuingState.AccessCardPermissionNotGranted ->
                        showVirtualCardList()

                    CardIssuingState.Issuing,
                    CardIssuingState.Unknown -> showBlinkingCard()

                    CardIssuingState.ReadyToGenerate, CardIssuingState.IssuingFailed -> {
                        restartObservers()
                    }

                    CardIssuingState.NotSupportedDevice -> {
                        showErrorCard()
                    }

                    CardIssuingState.BlackListedDevice -> {
                        showUnavailableCard()
                    }

                    CardIssuingState.CardRevoking -> {
                        showDisabledState()
                    }

                    is CardIssuingState.CardPresent -> {
                        showNoCards()
                    }

                    CardIssuingState.ActivationFailed -> {
                        showMessages(cardIssuingState, emptyList())
                    }

                    is CardIssuingState.CardValidated -> {

                    }

                    is CardIssuingState.CardExpired -> {
                        showCardState(cardIssuingState)
                    }

                    else -> Unit
                }

            }
        }
    }

    /**
     * The last state accepted by cardStateObserver, or null before the first one.
     */
    private var cardState: CardIssuingState? = null
    /**
     * Called with the session provider just before the issue command is sent.
     */
    var onIssueCardClicked: ((provider: CardProvider) -> Unit)? = null


    private val availableCardsObserver: Observer<AvailableCards?> by lazy {
        // A null value or a count of 0 gives false. With cardsAvailable false, an emission of 0
        // changes nothing, while an emission of 3 shows the available status.
        Observer { t ->
            val cardsAvailable = (t?.count ?: 0) != 0
            if (this.cardsAvailable == null || this.cardsAvailable != cardsAvailable) {
                this.cardsAvailable = cardsAvailable
                showCardStatus(cardsAvailable)
            }
        }
    }

    /**
     * Null means no status has been shown yet, so the first emission always renders one.
     */
    private var cardsAvailable: Boolean? = null

    /**
     * Resets the slide view and marks it opening only for OpeningStarted, then restores the locked
     * status text.
     */
    private val openingEventObserver: Observer<SharryAccess.OpeningState> by lazy {
        Observer { it ->
            findViewById<SlideToUnlockView?>(ViewIds.slideToUnlock)?.apply {
                reset()
                setState(it == SharryAccess.OpeningState.OpeningStarted)
            }
            setStatusText(false)
        }
    }


    /**
     * Only true acts: it shows the unavailable card and detaches cardStateObserver so later states
     * cannot replace that card. refreshAll attaches it again.
     */
    private val blackListedDeviceObserver: Observer<Boolean?> by lazy {
        Observer { it ->
            if (it == true) {
                removeAllViews()
                showUnavailableCard()
                viewModel.cardStateLiveData.removeObserver(cardStateObserver)
            }
        }
    }

    private val virtualCardListObserver: Observer<List<*>?> by lazy {
        Observer { it ->
            val virtualCardsEnabled = it.isNullOrEmpty().not()
            val titleTextId = if (virtualCardsEnabled) StringIds.txt_virtual_cards_available else StringIds.txt_virtual_cards_unavailable
            val button = context.getString(if (virtualCardsEnabled) StringIds.txt_virtual_cards else StringIds.txt_virtual_card)
            removeAllViews()
            val inflater =
                this@AccessCardView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val cardView = inflater.inflate(Layouts.layout_message_card, this, false)
            cardView.isClickable = false
            cardView.isFocusable = false
            cardView.foreground = null
            val params = cardView.layoutParams
            params.height =
                cardView.context.resources.getDimension(Dimens.message_card_height).toInt()
            cardView.layoutParams = params
            val container = cardView.findViewById<FrameLayout>(ViewIds.messageContainer)
            val buttonIcon = cardView.findViewById<ImageView>(ViewIds.messageButtonIcon)
            val messageTextView = cardView.findViewById<TextView>(ViewIds.messageText)
            val buttonTextView = cardView.findViewById<TextView>(ViewIds.messageButton)
            container.setBackgroundColor(context.getColor(if (virtualCardsEnabled) Colors.message_background else Colors.message_background_disabled))
            val text = SpannableString(context.getString(titleTextId, button))
            text.setSpan(
                StyleSpan(Typeface.BOLD),
                text.toString().indexOf(button, 0),
                text.toString().indexOf(button, 0) + button.length,
                0
            )
            messageTextView.text = text

            messageTextView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, 0, 0
            )
            val textParams =
                messageTextView.layoutParams as ConstraintLayout.LayoutParams
            textParams.marginStart =
                cardView.context.resources.getDimension(Dimens.card_margin).toInt()
            ViewUtils.makeInvisible(buttonIcon)
            ViewUtils.show(buttonTextView)
            addView(cardView)
        }
    }

    private val accessErrorStateObserver: Observer<List<AccessItem>> by lazy {
        // Makes the same decision as the messages observer in observeAvailableCards, written the
        // other way round. restartObservers detaches it from the access messages.
        Observer { messages: List<AccessItem> ->
            val cardState = if (isAccessEnabled && viewModel.cardStateLiveData
                    .value !is CardIssuingState.CardDefault
            ) CardIssuingState.CardDefault() else
                viewModel.cardStateLiveData.value
            val cardIssuesMessage = messages.firstOrNull { it.category == ItemCategory.Card.ISSUE }
            if (cardIssuesMessage == null && (cardState is CardIssuingState.CardDefault || cardState is CardIssuingState.CardExpired))
                showCardState(cardState)
            else {
                showMessages(cardState, messages)
            }
        }
    }


    private fun View.bindCardDetails() {
        // The name and avatar come from the signed-in user. The user image loads asynchronously
        // and triggers a relayout once it is loaded.
        val user = viewModel.getSignInUser().value as User?
        findViewById<TextView?>(ViewIds.userName)?.apply {
            text = user?.fullName
        }
        findViewById<ImageView?>(ViewIds.userAvatar)?.apply {
            loadUserAvatar(user)
        }

        viewModel.loadUserImage { (userImage, _) ->
            run {
                findViewById<ImageView>(ViewIds.userImage)?.let {
                    CardImageLoader.loadImage(
                        it,
                        userImage,
                        ImageScale.RESIZE,
                        2f, 2f,
                        ImageOwner.USER to findViewById<View>(ViewIds.userInitials),
                        if (BuildingConfig.isRoundImageStyle()) ImageShape.CIRCLE else ImageShape.SQUARE
                    ) {
                        it.requestLayout()
                    }
                }
            }
        }
        findViewById<TextView?>(ViewIds.cardNumber)?.apply {
            // The card number prefers badgeData over the card. With no state or no number, the
            // text is cleared.
            val text =
                (viewModel.cardStateLiveData.value as CardIssuingState?)?.let { cardIssuingState ->
                    val cardNumber =
                        cardIssuingState.badgeData?.cardNumber ?: cardIssuingState.card?.cardNumber
                    cardNumber?.let { this@AccessCardView.context.getString(StringIds.txt_card_number_format, it) }
                }
            this.text = text
        }
    }

}
