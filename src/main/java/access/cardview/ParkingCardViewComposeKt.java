/*
 * Chooses what the parking slot shows: it observes the view model's licence plates and signed-in
 * user, and if a first plate exists draws a generated parking card titled with that plate,
 * otherwise an empty-state card whose single action calls onAddLicensePlateClicked. The card image
 * pairs an Image built from the parking drawable with that drawable's id. After drawing, it
 * registers a restart lambda so Compose can rerun it with the same arguments when observed state
 * changes.
 */
package access.cardview;

import reservation3.AccessItem;
import entity.LicensePlate;
import reservation3.AccessItemAction;
import reservation3.ItemCategory;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.access.cardstates.GeneratedAccessCardKt;
import app.access.cardstates.ActionCardLayoutKt;

import kotlin.collections.CollectionsKt;

import com.mitanix.baseapp.domain.entity.Image;
import com.mitanix.baseapp.domain.entity.User;
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import app.asset.model.AssetType;

import resources.DrawableIds;
import app.resources.StringIds;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import util.ResourceUtils;

public abstract class ParkingCardViewComposeKt {
    /**
     * Reads the current licence plate list, which is null while the LiveData holds no value.
     */
    private static final List ParkingCardViewCompose$lambda$0(State state) {
        return (List) state.getValue();
    }

    /**
     * Reads the current signed-in user, which may be null.
     */
    private static final User ParkingCardViewCompose$lambda$1(State state) {
        return (User) state.getValue();
    }

    public static final void ParkingCardViewCompose(final ParkingViewModel viewModel, final Function1 onCardClicked, final Function0 onAddLicensePlateClicked, Composer composer, final int i) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onCardClicked, "onCardClicked");
        Intrinsics.checkNotNullParameter(onAddLicensePlateClicked, "onAddLicensePlateClicked");
        // The restart group opened here is closed by endRestartGroup at the end, which hands back
        // the scope used for recomposition.
        Composer startedComposer = composer.startRestartGroup(353813173);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(353813173, i, -1, "com.mitanix.component_access.ui.view.cardview.compose.ParkingCardViewCompose (ParkingCardViewCompose.kt:23)");
        }
        // The Android context is needed to load the drawable for the card image.
        Context context = (Context) startedComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        // Observing the LiveData as state makes this composable recompose whenever the plates or
        // the user change.
        State licensePlatesState = LiveDataAdapterKt.observeAsState(viewModel.getLicensePlates(), startedComposer, 8);
        State userState = LiveDataAdapterKt.observeAsState(viewModel.getSignedInUser(), startedComposer, 8);
        // The image is rebuilt on every composition: its sixth field holds the loaded drawable,
        // and the pair's second element holds the drawable id.
        Pair cardImage = TuplesKt.to(new Image(null, null, null, null, null, ResourceUtils.load(context, DrawableIds.parkingCardImage), null, null, null), DrawableIds.parkingCardImage);
        List licensePlates = ParkingCardViewCompose$lambda$0(licensePlatesState);
        // Stays null unless the generated card is drawn, which tells the empty-state branch
        // whether to run.
        Unit shownCard = null;
        // Null list and empty list both give no item, falling through to the empty-state card.
        // The view model's items are licence plates (entity.LicensePlate), not access items.
        LicensePlate firstItem = licensePlates != null ? (LicensePlate) CollectionsKt.firstOrNull(licensePlates) : null;
        // The group wraps the optional card, so the slot table keeps the same shape whether or not
        // a plate is present.
        startedComposer.startReplaceableGroup(-880247859);
        if (firstItem != null) {
            AssetType.Parking parking = new AssetType.Parking(null);
            String title = firstItem.getLicensePlate();
            // A plate with no number is shown with an empty title instead of failing.
            if (title == null) {
                title = "";
            }
            // (i << 12) & 458752 moves onCardClicked's changed bits from slot 2 (bits 4 to 6) to
            // slot 6 (bits 16 to 18), where GeneratedAccessCard takes its click handler; for
            // example, i = 16 gives 65536.
            GeneratedAccessCardKt.GeneratedAccessCard(parking, title, null, ParkingCardViewCompose$lambda$1(userState), cardImage, onCardClicked, null, null, false, false, startedComposer, (User.$stable << 9) | 0x6000180 | (Image.$stable << 12) | ((i << 12) & 458752), 704);
            shownCard = Unit.INSTANCE;
        }
        startedComposer.endReplaceableGroup();
        if (shownCard == null) {
            // Shown for a null or empty list: an Empty item with the parking empty message and one
            // action, labelled addLicensePlateAction, that runs onAddLicensePlateClicked.
            ActionCardLayoutKt.ActionCardLayout(new AssetType.Parking(null), new AccessItem(ItemCategory.Empty.INSTANCE, Integer.valueOf(StringIds.parkingEmptyMessage), null, CollectionsKt.listOf(new AccessItemAction(StringIds.addLicensePlateAction, null, null, onAddLicensePlateClicked)), null), null, startedComposer, 64, 4);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope means this call can be restarted on its own, so a restart lambda is
        // stored in it.
        ScopeUpdateScope updateScope = startedComposer.endRestartGroup();
        if (updateScope != null) {
            // Re-runs this composable on recomposition with the same arguments.
            final class RestartLambda extends Lambda implements Function2 {
                RestartLambda() {
                    super(2);
                }

                public final void restart(Composer restartComposer, int changed) {
                    // Setting the force bit with i | 1 before updateChangedFlags makes the rerun
                    // execute the body instead of skipping it.
                    ParkingCardViewComposeKt.ParkingCardViewCompose(viewModel, onCardClicked, onAddLicensePlateClicked, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }

                @Override // kotlin.jvm.functions.Function2
                public Object invoke(Object p1, Object p2) {
                    restart((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }
            // The lambda captures this call's view model and callbacks, so a restart reuses
            // exactly those.
            updateScope.updateScope(new RestartLambda());
        }
    }
}
