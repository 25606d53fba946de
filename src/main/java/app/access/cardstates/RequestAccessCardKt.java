/*
 * Renders the card that tells the user whether access cards are available and, when at least one
 * is, offers an issue-card action. The available-card count is observed from the view model. The
 * action's click handler checks the issuing state, app access or a pending view-model message, and
 * a system service, then hands three callbacks to the view model's handleAccessRequest: settings
 * navigation, card-list navigation and issuing. The issuing callback sends IssueCardCommand
 * through SharryAccess on the view model's access session, then runs the caller's
 * onIssueCardClicked.
 */
package app.access.cardstates;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import reservation3.AccessItemAction;
import entity.AvailableCards;
import reservation3.ItemCategory;
import app.cards.CardProvider;
import app.cards.CardCommand;
import app.cards.CardIssuingState;
import app.resources.AccessIcons;
import app.resources.ActionIcons;
import app.resources.StringIds;
import app.util.SystemServiceChecks;

import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel;
import com.mitanix.library_access.SharryAccess;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class RequestAccessCardKt {

    public static final void RequestAccessCard(final AccessCardViewModel viewModel, final boolean hasAppAccess, final Function0<Unit> onIssueCardClicked, Composer composer, final int i) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onIssueCardClicked, "onIssueCardClicked");
        Composer composerStartRestartGroup = composer.startRestartGroup(-1937550220);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1937550220, i, -1, "com.mitanix.component_access.ui.view.cardview.cardstates.RequestAccessCard (RequestAccessCard.kt:20)");
        }
        final Context context = (Context) composerStartRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        AvailableCards cardStatus = getCardStatus(LiveDataAdapterKt.observeAsState(viewModel.getAvailableCards(), composerStartRestartGroup, 8));
        // A null value (nothing posted yet) counts as no cards, as does a count of zero.
        boolean hasCards = cardStatus != null && cardStatus.getCount() > 0;
        CardProvider accessSession = viewModel.getAccessSession();
        // The new-card icon joins the warning icon only when cards are available.
        ItemCategory.Header header = new ItemCategory.Header(ActionIcons.warning, hasCards ? Integer.valueOf(AccessIcons.newCard) : null, null);
        final class IssueCardClicked extends Lambda implements Function0 {
            IssueCardClicked() {
                super(0);
            }

            public final void perform() {
                // Ignored while a card is being issued
                if (!Intrinsics.areEqual(viewModel.getCardStateLiveData().getValue(), CardIssuingState.Issuing.INSTANCE) && (hasAppAccess || viewModel.hasMessage())) {
                    // If the system service check fails, no callback reaches the view model
                    // either.
                    if (SystemServiceChecks.isAvailable(context)) {
                        AccessCardViewModel accessCardViewModel = viewModel;
                        // The settings, card-list and issue callbacks are handed over together;
                        // which of them runs is left to handleAccessRequest, and only the issue
                        // callback carries onIssueCardClicked.
                        accessCardViewModel.handleAccessRequest(new NavigateToSettings(accessCardViewModel), new NavigateToCardList(viewModel), new IssueCard(viewModel, onIssueCardClicked));
                    }
                }
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }
        }
        // The default mask 0 means all seven arguments are used as given; with no cards, the empty
        // list leaves the card without an action.
        SimpleActionCardLayoutKt.SimpleActionCardLayout(accessSession, header,
                hasCards ? StringIds.cardsAvailableTitle : StringIds.noCardsTitle,
                hasCards ? StringIds.cardsAvailableSummary : StringIds.noCardsSummary, null, false,
                hasCards ? CollectionsKt.listOf(new AccessItemAction(StringIds.issueCardLabel, null, null, new IssueCardClicked())) : CollectionsKt.emptyList(),
                composerStartRestartGroup, 2318336, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // Replays this composable with the same view model, access flag and callback, so the
            // click handler is rebuilt around the same values.
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer composer2, int i2) {
                    RequestAccessCard(viewModel, hasAppAccess, onIssueCardClicked, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }

                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scopeUpdateScopeEndRestartGroup.updateScope(new Restart());
        }
    }

    /**
     * Null until the available-cards LiveData holds a value.
     */
    private static final AvailableCards getCardStatus(State state) {
        return (AvailableCards) state.getValue();
    }

    /**
     * Stores the view model so that handleAccessRequest can trigger settings navigation after the
     * composable has returned.
     */
    static final class NavigateToSettings extends Lambda implements Function0 {
        final AccessCardViewModel viewModel;

        NavigateToSettings(AccessCardViewModel accessCardViewModel) {
            super(0);
            this.viewModel = accessCardViewModel;
        }

        public final void perform() {
            viewModel.navigateToSettings();
        }

        @Override
        public Object invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }

    /**
     * Stores the view model so the card-list navigation can run later from inside
     * handleAccessRequest.
     */
    static final class NavigateToCardList extends Lambda implements Function0 {
        final AccessCardViewModel viewModel;

        NavigateToCardList(AccessCardViewModel accessCardViewModel) {
            super(0);
            this.viewModel = accessCardViewModel;
        }

        public final void perform() {
            viewModel.navigateToCardList();
        }

        @Override
        public Object invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds both the view model and the caller's callback, because issuing needs the access
     * session and the caller must be told afterwards.
     */
    static final class IssueCard extends Lambda implements Function0 {
        final AccessCardViewModel viewModel;
        final Function0 onIssueCardClicked;

        IssueCard(AccessCardViewModel accessCardViewModel, Function0 function0) {
            super(0);
            this.viewModel = accessCardViewModel;
            this.onIssueCardClicked = function0;
        }

        public final void perform() {
            // The issue command goes to SharryAccess first, so the caller is notified only after
            // the command has been handed over.
            SharryAccess.INSTANCE.performAccessAction(this.viewModel.getAccessSession(), CardCommand.IssueCardCommand.INSTANCE);
            this.onIssueCardClicked.invoke();
        }

        @Override
        public Object invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }
}
