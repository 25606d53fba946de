/*
 * Renders the card shown when the signed-in user's access card is not granted. It picks a header
 * string and a summary from the user's send status, and offers a request action while a request is
 * still possible. The user comes from the view model's sign-in LiveData, observed as Compose
 * state, and a remembered boolean hides the action once it is tapped. The tap asks the view model
 * to request card permission and passes a callback that posts the user back with status SEND.
 * SimpleActionCardLayout turns the strings, header icons and action list into the card.
 */
package app.access.cardstates;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.livedata.LiveDataAdapterKt;
import androidx.lifecycle.MutableLiveData;

import reservation3.AccessItemAction;
import reservation3.ItemCategory;
import app.cards.CardProvider;
import app.resources.AccessIcons;
import app.resources.ActionIcons;
import app.resources.StringIds;
import app.user.SendStatus;

import com.mitanix.baseapp.domain.entity.User;
import com.mitanix.component_access.ui.viewmodel.AccessCardViewModel;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public abstract class AccessCardNotGrantedKt {

    public static final void AccessCardNotGranted(final AccessCardViewModel viewModel, Composer composer, final int i) {
        Pair pairTo;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Composer composerImplStartRestartGroup = composer.startRestartGroup(-1853957816);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1853957816, i, -1, "com.mitanix.component_access.ui.view.cardview.cardstates.AccessCardNotGranted (AccessCardNotGranted.kt:13)");
        }
        // Reading this state subscribes the composable to the sign-in LiveData, so each posted
        // user recomposes the card, including the one posted by MarkAccessRequested.
        State stateCollectAsState = LiveDataAdapterKt.observeAsState(viewModel.getSignInUser(), composerImplStartRestartGroup, 8);
        // Set once the request action was tapped, so it is not offered again
        final Ref.BooleanRef booleanRef = new Ref.BooleanRef();
        composerImplStartRestartGroup.startReplaceableGroup(-779031320);
        Object objRememberedValue = composerImplStartRestartGroup.rememberedValue();
        // The mutable state is created only on first composition, when the slot still holds the
        // Empty sentinel; later passes reuse it, so the tapped flag outlives recomposition.
        if (objRememberedValue == Composer.Companion.getEmpty()) {
            objRememberedValue = SnapshotStateKt.mutableStateOf(false, SnapshotStateKt.structuralEqualityPolicy());
            composerImplStartRestartGroup.updateRememberedValue(objRememberedValue);
        }
        final MutableState requestedState = (MutableState) objRememberedValue;
        composerImplStartRestartGroup.endReplaceableGroup();
        // The flag is seeded from a remembered state that the click handler also writes, so a tap
        // recomposes the card and keeps the action hidden across recompositions.
        booleanRef.element = ((Boolean) requestedState.getValue()).booleanValue();
        User currentUser = AccessCardNotGrantedKt.getCurrentUser(stateCollectAsState);
        // A missing user and a missing status both take the same header and summary as NOT_SEND.
        SendStatus sendStatus = currentUser != null ? currentUser.getSendStatus() : null;
        if (sendStatus == null) {
            pairTo = TuplesKt.to(Integer.valueOf(StringIds.headerRes), Integer.valueOf(StringIds.notSendRes));
        } else {
            // The mapping table turns the enum ordinal into a case number; a status with no entry
            // reads 0 and reaches the default branch, which throws.
            switch (WhenMappings.$EnumSwitchMapping$0[sendStatus.ordinal()]) {
                case 1:
                    pairTo = TuplesKt.to(Integer.valueOf(StringIds.headerRes), Integer.valueOf(StringIds.notSendRes));
                    break;
                case 2:
                    pairTo = TuplesKt.to(Integer.valueOf(StringIds.headerRes), Integer.valueOf(StringIds.sendRes));
                    break;
                case 3:
                    // APPROVED yields no title and no summary, so SimpleActionCardLayout builds an
                    // empty text for the card.
                    pairTo = TuplesKt.to(null, null);
                    break;
                case 4:
                    pairTo = TuplesKt.to(Integer.valueOf(StringIds.headerRes), Integer.valueOf(StringIds.rejectedRes));
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        Integer title = (Integer) pairTo.getFirst();
        Integer summary = (Integer) pairTo.getSecond();
        CardProvider accessSession = viewModel.getAccessSession();
        // The header pairs the warning icon with the card icon.
        ItemCategory.Header header = new ItemCategory.Header(ActionIcons.warning, Integer.valueOf(AccessIcons.card), null);
        // Statuses for which access can still be requested
        List requestableStatuses = CollectionsKt.listOf((Object[]) new SendStatus[]{null, SendStatus.NOT_SEND});
        User user = AccessCardNotGrantedKt.getCurrentUser(stateCollectAsState);
        final class RequestAccessClicked extends Lambda implements Function0 {
            RequestAccessClicked() {
                super(0);
            }

            public final void perform() {
                // Set before the request so the action list is rebuilt without the request.
                booleanRef.element = true;
                requestedState.setValue(true);
                AccessCardViewModel accessCardViewModel = viewModel;
                // The view model receives the callback. Once it runs, the posted SEND status
                // switches the summary to the sent text and fails the contains check below, which
                // drops the action.
                accessCardViewModel.requestCardPermission(new MarkAccessRequested(accessCardViewModel));
            }

            @Override
            public Object invoke() {
                perform();
                return Unit.INSTANCE;
            }
        }
        // The request action appears only while the status is null or NOT_SEND and it has not been
        // tapped; otherwise an empty list is passed.
        SimpleActionCardLayoutKt.SimpleActionCardLayout(accessSession, header, title, summary, null, false,
                requestableStatuses.contains(user != null ? user.getSendStatus() : null) && !booleanRef.element
                        ? CollectionsKt.listOf(new AccessItemAction(StringIds.requestAccessLabel, null, null, new RequestAccessClicked()))
                        : CollectionsKt.emptyList(),
                composerImplStartRestartGroup, 2097152, 48);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // The restart scope lets the runtime re-run just this composable when its observed state
        // changes; the lambda re-enters with the same view model and the incoming flags with the
        // low bit set.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerImplStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void invoke(Composer composer2, int i2) {
                    AccessCardNotGranted(viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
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
     * Unchecked cast of the observed value; it is null while the LiveData holds no user.
     */
    private static final User getCurrentUser(State state) {
        return (User) state.getValue();
    }

    /** Marks the signed-in user's access request as sent. */
    static final class MarkAccessRequested extends Lambda implements Function0 {
        /**
         * Held so the callback can still reach the sign-in LiveData after the composable has
         * returned.
         */
        final AccessCardViewModel viewModel;

        MarkAccessRequested(AccessCardViewModel accessCardViewModel) {
            super(0);
            this.viewModel = accessCardViewModel;
        }

        public final void perform() {
            MutableLiveData signInUser = viewModel.getSignInUser();
            User user = (User) viewModel.getSignInUser().getValue();
            // postValue hands the new user to the main thread, so this may run on any thread; a
            // null user is posted as null and gains no status.
            signInUser.postValue(user != null ? user.withSendStatus(SendStatus.SEND) : null);
        }

        @Override
        public Object invoke() {
            perform();
            return Unit.INSTANCE;
        }
    }

    /**
     * Filled once when the class loads and sized to the number of SendStatus constants, so any
     * slot not set below keeps 0.
     */
    public abstract static class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            int[] iArr = new int[SendStatus.values().length];
            // Each lookup is guarded: if a constant is absent from SendStatus at run time,
            // NoSuchFieldError is swallowed and its slot stays 0, which routes that status to the
            // default branch.
            try {
                iArr[SendStatus.NOT_SEND.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                iArr[SendStatus.SEND.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                iArr[SendStatus.APPROVED.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                iArr[SendStatus.REJECTED_BY_APPROVER.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            $EnumSwitchMapping$0 = iArr;
        }
    }
}
