/*
 * Serves one pager page per access-card destination held in the base class's pages, so a dashboard
 * widget can page through wallet, access, plastic and parking cards. Each page's enum ordinal
 * becomes its view type. onCreateViewHolder builds either a custom Android view or an empty
 * ComposeView for that type, and onBindViewHolder hands the destination to the matching holder's
 * bind. Holders attach click callbacks that mostly call onPositionChanged with a position and a
 * lambda that does the real listener call. Four lazily resolved view models are shared by every
 * holder of one adapter instance.
 */
package dashboard

import access.card.ui.AccessCardView
import access.card.ui.AccessStatusView
import access.card.ui.AccessCardsView as ParkingCardView
import access.card.ui.PlasticCardView
import access.cardview.AccessCardViewCompose
import access.cardview.ParkingCardViewComposeKt
import access.cardview.PlasticCardViewComposeKt
import androidx.compose.runtime.currentComposer
import androidx.navigation.fragment.FragmentNavigator
import access.cardview.WalletCardViewCompose
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.theme.SwpTheme
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel
import com.mitanix.component_access.ui.viewmodel.PlasticCardViewModel
import dashboard.DashboardAdapter.DashboardListener as AccessCardActionListener
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatformTools
import access2.HomeItemsViewModel.Companion.Destination as AccessCardType
import app.viewmodel.ConfigViewModel
import widget.WidgetType
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The Koin internal-API opt-in applies to the whole class, including the scopeRegistry root-scope
 * lookups in the lazy properties below.
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
internal class AccessCardWidgetPagerAdapter(
    widgetType: WidgetType,
    private val onActionClickListener: AccessCardActionListener
) : BaseWidgetPagerAdapter<AccessCardWidgetPagerAdapter.WidgetViewHolder>() {

    /**
     * Every created item view gets this same instance, so each page fills the pager in both
     * directions whatever its type.
     */
    private val itemLayoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    // View models are resolved from the root Koin scope on first access
    private val accessCardViewModel: AccessCardViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolved with no qualifier and no parameters. This one instance feeds
        // AccessComposeViewHolder and also supplies the accessSession that the wallet Compose page
        // sends on click.
        getKoin().scopeRegistry.rootScope.get<AccessCardViewModel>(AccessCardViewModel::class, null, null)
    }
    private val walletCardViewModel: ConfigViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        // A ConfigViewModel held under a wallet name; only WalletCardViewCompose receives it.
        getKoin().scopeRegistry.rootScope.get<ConfigViewModel>(ConfigViewModel::class, null, null)
    }
    private val plasticCardViewModel: PlasticCardViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Read only by PlasticComposeViewHolder, so the lookup never runs unless a PLASTIC_COMPOSE
        // page is bound.
        getKoin().scopeRegistry.rootScope.get<PlasticCardViewModel>(PlasticCardViewModel::class, null, null)
    }
    private val parkingViewModel: ParkingViewModel by lazy(KoinPlatformTools.defaultLazyMode()) {
        // Unlike the other three lookups, this one supplies a parameter: an empty Bundle from
        // bundleOf(), wrapped by parametersOf.
        getKoin().scopeRegistry.rootScope.get<ParkingViewModel>(ParkingViewModel::class, null) {
            parametersOf(bundleOf())
        }
    }
    /**
     * Starts empty and is set once in init, so widgetName reports the enum name of the WidgetType
     * passed to the constructor.
     */
    private var widgetTypeName = ""
    override val widgetName: String
        get() = widgetTypeName

    init {
        widgetTypeName = widgetType.name
    }

    override fun getItemCount(): Int {
        // With no pages list the count is zero, so the RecyclerView never asks for view types or
        // binds.
        return pages?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // pages must hold AccessCardType entries: a null from getOrNull or any other type fails
        // the cast with an exception. For example, with pages [ACCESS, PARKING], position 1 yields
        // PARKING.ordinal.
        return (pages?.getOrNull(position) as AccessCardType).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WidgetViewHolder =
        when (viewType) {
            AccessCardType.WALLET.ordinal -> WalletViewHolder(
                AccessStatusView(parent.context).also { view ->
                    view.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.WALLET_COMPOSE.ordinal -> WalletComposeViewHolder(
                ComposeView(parent.context).also {
                    it.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.ACCESS.ordinal -> AccessCardViewHolder(
                AccessCardView(parent.context).also { view ->
                    view.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.ACCESS_COMPOSE.ordinal -> AccessComposeViewHolder(
                ComposeView(parent.context).also {
                    it.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.PLASTIC.ordinal -> PlasticViewHolder(
                PlasticCardView(parent.context).also { view ->
                    view.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.PLASTIC_COMPOSE.ordinal -> PlasticComposeViewHolder(
                ComposeView(parent.context).also { view ->
                    view.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.PARKING.ordinal -> ParkingViewHolder(
                ParkingCardView(parent.context).also { view ->
                    view.layoutParams = itemLayoutParams
                }
            )
            AccessCardType.PARKING_COMPOSE.ordinal -> ParkingComposeViewHolder(
                ComposeView(parent.context).also { view ->
                    view.layoutParams = itemLayoutParams
                }
            )
            else -> throw UnsupportedOperationException()
        }

    override fun onBindViewHolder(holder: WidgetViewHolder, position: Int) {
        // The base class's binding runs first, then the holder receives its destination.
        super.onBindViewHolder(holder, position)
        // Same cast rule as getItemViewType: the entry at this position must be a non-null
        // AccessCardType.
        val accessItem = pages?.getOrNull(position) as AccessCardType
        holder.bind(accessItem)
    }

    /**
     * Common parent so onBindViewHolder can call bind without knowing which concrete holder it
     * has.
     */
    abstract class WidgetViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        abstract fun bind(accessItem: AccessCardType)
    }

    inner class WalletViewHolder(item: View) : WidgetViewHolder(item) {
        /**
         * Safe cast: if the view is not an AccessStatusView the field is null and every call in
         * bind is skipped.
         */
        private val walletCardView = item as? AccessStatusView

        override fun bind(accessItem: AccessCardType) {
            walletCardView?.startObserving()
            // The callback is reassigned on each bind, and bindingAdapterPosition is read when the
            // click happens, not when bind runs.
            walletCardView?.onCardClicked = { accessSession, navDirections ->
                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                    // The !! throws NullPointerException if the view reports a null session.
                    onActionClickListener.onWalletCardClicked(accessSession!!, navDirections)
                }
            }
        }
    }

    inner class WalletComposeViewHolder(item: View) : WidgetViewHolder(item) {
        private val composeView = item as? ComposeView

        override fun bind(accessItem: AccessCardType) {
            // setContent replaces any earlier composition each time the holder is rebound.
            composeView?.setContent {
                SwpTheme {
                    // Every Compose page is wrapped in the app theme and a fixed 260dp box inside
                    // the full-size ComposeView.
                    Box(modifier = Modifier.height(260.dp)) {
                        WalletCardViewCompose(walletCardViewModel) {
                            onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                                onActionClickListener.onWalletCardClicked(
                                    accessCardViewModel.accessSession, null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    inner class AccessCardViewHolder(item: View) : WidgetViewHolder(item) {
        private val cardView = item as? AccessCardView

        override fun bind(accessItem: AccessCardType) {
            // The view is refreshed on every bind, before its callbacks are reassigned.
            cardView?.refreshAll()
            cardView?.onCardClicked = { accessSession, navDirections ->
                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                    // As with the wallet card, a null session from the view fails at !!.
                    onActionClickListener.onGeneratedCardClicked(accessSession!!, navDirections)
                }
            }
            cardView?.onIssueCardClicked = {
                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                    // Forwards whatever value the view passes to its issue-card callback.
                    onActionClickListener.onIssueCardClicked(it)
                }
            }
            // The only action here that is not routed through onPositionChanged. It calls the
            // listener at once.
            cardView?.onSwitchActiveBadgeClicked = {
                onActionClickListener.onSwitchActiveBadgeClicked()
            }
        }
    }

    inner class AccessComposeViewHolder(item: View) : WidgetViewHolder(item) {
        private val composeView = item as? ComposeView

        override fun bind(accessItem: AccessCardType) {
            composeView?.setContent {
                SwpTheme {
                    Box(modifier = Modifier.height(260.dp)) {
                        // Shown with isGenerated = false. The issue-card click sends the view
                        // model's accessSession. The card click goes to onGeneratedCardClicked
                        // with null directions, both through onPositionChanged.
                        AccessCardViewCompose(
                            accessCardViewModel,
                            isGenerated = false,
                            onIssueCardClicked = {
                                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                                    onActionClickListener.onIssueCardClicked(accessCardViewModel.accessSession)
                                }
                            },
                            onCardClicked = {
                                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                                    onActionClickListener.onGeneratedCardClicked(
                                        accessCardViewModel.accessSession,
                                        null
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    inner class PlasticViewHolder(item: View) : WidgetViewHolder(item) {
        private val plasticCardView = item as? PlasticCardView

        override fun bind(accessItem: AccessCardType) {
            // The first callback argument is ignored; only the second is forwarded to the
            // listener.
            plasticCardView?.onCardClicked = { _, navigationDestinationProvider ->
                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                    onActionClickListener.onPlasticCardClicked(navigationDestinationProvider)
                }
            }
        }
    }

    inner class PlasticComposeViewHolder(item: View) : WidgetViewHolder(item) {
        private val composeView = item as? ComposeView

        override fun bind(accessItem: AccessCardType) {
            composeView?.setContent {
                SwpTheme {
                    Box(modifier = Modifier.height(260.dp)) {
                        // The view model, the click lambda, currentComposer and 0 are passed
                        // positionally.
                        PlasticCardViewComposeKt.PlasticCardViewCompose(plasticCardViewModel, {
                            onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                                // The click value is forwarded only when it is
                                // FragmentNavigator.Extras; any other value becomes null.
                                onActionClickListener.onPlasticCardClicked(it as? FragmentNavigator.Extras)
                            }
                        }, currentComposer, 0)
                    }
                }
            }
        }
    }

    inner class ParkingViewHolder(item: View) : WidgetViewHolder(item) {
        /**
         * Hard cast: a view of another type throws ClassCastException when the holder is created,
         * instead of leaving a null field.
         */
        private val parkingCardView = item as ParkingCardView

        override fun bind(accessItem: AccessCardType) {
            // The XML parking card reports the layout position rather than the adapter position
            parkingCardView.onCardClicked = { _, _ ->
                onActionClickListener.onPositionChanged(layoutPosition) {
                    // Both callback arguments are ignored; the listener call takes none.
                    onActionClickListener.onParkingCardClicked()
                }
            }
            // Both parking actions use the same position source, the layout position.
            parkingCardView.onIssueCardClicked = {
                onActionClickListener.onPositionChanged(layoutPosition) { onActionClickListener.onAddLicensePlateClicked() }
            }
        }
    }

    inner class ParkingComposeViewHolder(item: View) : WidgetViewHolder(item) {
        /**
         * Hard cast, like the XML parking holder, so a non-ComposeView item fails at construction.
         */
        private val composeView = item as ComposeView

        override fun bind(accessItem: AccessCardType) {
            composeView.setContent {
                SwpTheme {
                    Box(modifier = Modifier.height(260.dp)) {
                        // The first lambda handles the card click and the second the
                        // add-license-plate action. Unlike the XML parking holder, both pass
                        // bindingAdapterPosition.
                        ParkingCardViewComposeKt.ParkingCardViewCompose(
                            parkingViewModel,
                            {
                                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                                    onActionClickListener.onParkingCardClicked()
                                }
                            },
                            {
                                onActionClickListener.onPositionChanged(bindingAdapterPosition) {
                                    onActionClickListener.onAddLicensePlateClicked()
                                }
                            }, currentComposer, 0)
                    }
                }
            }
        }
    }
}
