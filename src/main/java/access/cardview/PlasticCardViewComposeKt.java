/*
 * Picks the single card shown for the user's plastic badge from four observed LiveData values:
 * plastic cards, signed-in user, user photo and access roles. Only the first badge counts, and if
 * there is none nothing is drawn. Otherwise checks run in a fixed order and the first match wins:
 * badge inactive, all cards inactive, some cards inactive, a card whose destination no access role
 * grants, and finally the generated card showing the badge number and user photo. Each branch runs
 * in its own replaceable group, and a restart lambda registered at the end lets Compose rerun the
 * whole selection.
 */
package access.cardview;

import reservation3.AccessRole;
import reservation3.AccessRoleDetail;
import reservation3.AccessItem;
import reservation3.ItemCategory;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.cards.CardStatus;

import app.access.cardstates.GeneratedAccessCardKt;
import app.access.cardstates.AccessItemCardKt;
import app.access.cardstates.ActionCardLayoutKt;

import kotlin.collections.CollectionsKt;

import com.mitanix.baseapp.domain.entity.Image;
import com.mitanix.baseapp.domain.entity.User;
import com.mitanix.component_access.ui.viewmodel.PlasticCardViewModel;
import com.mitanix.library_access.data.json.response.BadgeDataJson;
import com.mitanix.library_access.data.json.response.CardDataJson;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.livedata.LiveDataAdapterKt;

import app.asset.model.AssetType;

import app.resources.StringIds;

import kotlin.Pair;
import kotlin.Unit;

import androidx.compose.ui.text.AnnotatedString;

public abstract class PlasticCardViewComposeKt {
    /**
     * Current badge list, which is null while the LiveData holds no value.
     */
    private static final List PlasticCardViewCompose$lambda$0(State state) {
        return (List) state.getValue();
    }

    private static final User PlasticCardViewCompose$lambda$1(State state) {
        return (User) state.getValue();
    }

    /**
     * Current user photo as a Pair, which can be null before the photo LiveData emits.
     */
    private static final Pair PlasticCardViewCompose$lambda$2(State state) {
        return (Pair) state.getValue();
    }

    /**
     * Current access roles list, read again for every card checked below.
     */
    private static final List PlasticCardViewCompose$lambda$3(State state) {
        return (List) state.getValue();
    }

    public static final void PlasticCardViewCompose(final PlasticCardViewModel viewModel, final Function1 onCardClicked, Composer composer, final int i) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onCardClicked, "onCardClicked");
        Composer startedComposer = composer.startRestartGroup(-110183719);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-110183719, i, -1, "com.mitanix.component_access.ui.view.cardview.compose.PlasticCardViewCompose (PlasticCardViewCompose.kt:25)");
        }
        // A change in any of these four LiveData values triggers recomposition of this function.
        State plasticCardsState = LiveDataAdapterKt.observeAsState(viewModel.getPlasticCards(), startedComposer, 8);
        State userState = LiveDataAdapterKt.observeAsState(viewModel.getSignedInUser(), startedComposer, 8);
        State userPhotoState = LiveDataAdapterKt.observeAsState(viewModel.getUserPhoto(), startedComposer, 8);
        State accessRolesState = LiveDataAdapterKt.observeAsState(viewModel.getAccessRoles(), startedComposer, 8);
        Context context = (Context) startedComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        List plasticCards = PlasticCardViewCompose$lambda$0(plasticCardsState);
        // Only the first badge is considered, and a null or empty list leaves it null so no card
        // is drawn.
        BadgeDataJson badgeDataJson = plasticCards != null ? (BadgeDataJson) CollectionsKt.firstOrNull(plasticCards) : null;
        // Every branch that draws a card jumps out of this block, so each pass draws at most one
        // card.
        cardShown:
        {
            if (badgeDataJson != null) {
                // An inactive badge short-circuits every card check, and this card receives null
                // instead of onCardClicked, so no click handler is passed.
                if (badgeDataJson.getState() == CardStatus.inactive) {
                    startedComposer.startReplaceableGroup(279745847);
                    ActionCardLayoutKt.ActionCardLayout(new AssetType.Plastic(null), new AccessItem(ItemCategory.Inactive.INSTANCE, Integer.valueOf(StringIds.plasticCardInactive), null, null, null), null, startedComposer, 448, 0);
                    startedComposer.endReplaceableGroup();
                } else {
                    List<CardDataJson> cards = badgeDataJson.getCards();
                    // The loop leaves this block as soon as one card is not inactive, while
                    // finishing the loop or having an empty card list means every card counts as
                    // inactive. For example, states [inactive, inactive] or [] draw the
                    // all-inactive card, but [inactive, active] does not.
                    anyCardActive:
                    {
                        // A null card list skips this check and the next two, ending at the
                        // generated card.
                        if (cards != null) {
                            Iterable<CardDataJson> iterable = cards;
                            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                for (CardDataJson card : iterable) {
                                    if (card.getState() == CardStatus.inactive) {
                                        continue;
                                    }
                                    break anyCardActive;
                                }
                            }
                            startedComposer.startReplaceableGroup(279746089);
                            // (i << 3) & 896 moves onCardClicked's changed bits from slot 2 (bits
                            // 4 to 6) to slot 3 (bits 7 to 9), its position in ActionCardLayout.
                            ActionCardLayoutKt.ActionCardLayout(new AssetType.Plastic(null), new AccessItem(ItemCategory.Inactive.INSTANCE, Integer.valueOf(StringIds.allCardsInactive), null, null, null), onCardClicked, startedComposer, ((i << 3) & 896) | 64, 0);
                            startedComposer.endReplaceableGroup();
                            break cardShown;
                        }
                    }
                    List<CardDataJson> cards1 = badgeDataJson.getCards();
                    // Reached only when at least one card is active, and the block is left without
                    // drawing if no card is inactive.
                    noCardInactive:
                    {
                        if (cards1 != null) {
                            Iterable<CardDataJson> iterable = cards1;
                            if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                                Iterator<CardDataJson> iterator = iterable.iterator();
                                // The do-while advances until it meets an inactive card, and
                                // running out of cards breaks out instead; for [active, inactive,
                                // active] it stops at the second card and draws the warning.
                                do {
                                    if (!iterator.hasNext()) {
                                        break noCardInactive;
                                    }
                                } while (iterator.next().getState() != CardStatus.inactive);
                                startedComposer.startReplaceableGroup(279746356);
                                AssetType.Plastic plastic = new AssetType.Plastic(null);
                                ItemCategory.Warning warning = ItemCategory.Warning.INSTANCE;
                                // The builder starts with capacity 16, and the bold span opened
                                // next is popped in finally, so it closes even if getString
                                // throws.
                                AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
                                // Only the first text part is emphasised (bold).
                                int styleIndex = builder.pushStyle(AccessItemCardKt.getBoldSpanStyle());
                                try {
                                    String str = context.getString(StringIds.someCardsInactiveBold);
                                    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                                    builder.append(str);
                                    Unit unit = Unit.INSTANCE;
                                } finally {
                                    builder.pop(styleIndex);
                                }
                                // The rest of the message follows a space with no style, so only
                                // the leading part appears bold.
                                builder.append(" " + context.getString(StringIds.someCardsInactiveText));
                                AnnotatedString message = builder.toAnnotatedString();
                                // The label is passed as a string resource id, while the message
                                // is the styled string built above.
                                Integer label = StringIds.someCardsInactiveLabel;
                                ActionCardLayoutKt.ActionCardLayout(plastic, new AccessItem(warning, message, label, null, null), onCardClicked, startedComposer, ((i << 3) & 896) | 64, 0);
                                startedComposer.endReplaceableGroup();
                                break cardShown;
                            }
                        }
                    }
                    // Reached only when every card is active, and each card's destination must
                    // then be granted by some access role.
                    List<CardDataJson> cards2 = badgeDataJson.getCards();
                    if (cards2 != null) {
                        Iterable<CardDataJson> iterable = cards2;
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            for (CardDataJson card : iterable) {
                                // Roles are re-read and a destination list rebuilt for each card,
                                // and when roles are null no card triggers the missing-access
                                // warning.
                                List accessRoles = PlasticCardViewCompose$lambda$3(accessRolesState);
                                if (accessRoles != null) {
                                    // Roles with no detail or a null destination id are skipped,
                                    // so when roles are present a card with a null destination id
                                    // never matches and always draws the warning. For example,
                                    // roles granting [A, B] and a card for C: C is not contained,
                                    // so the warning is drawn.
                                    Collection destinationIds = new ArrayList<>();
                                    for (AccessRole accessRole : (Iterable<AccessRole>) accessRoles) {
                                        AccessRoleDetail detail = accessRole.getDetail();
                                        String destinationId = detail != null ? detail.getDestinationId() : null;
                                        if (destinationId != null) {
                                            destinationIds.add(destinationId);
                                        }
                                    }
                                    if (!CollectionsKt.contains(destinationIds, card.getDestinationId())) {
                                        // The first card that fails the check draws the warning
                                        // and ends the loop.
                                        startedComposer.startReplaceableGroup(279747059);
                                        AssetType.Plastic plastic = new AssetType.Plastic(null);
                                        ItemCategory.Warning warning = ItemCategory.Warning.INSTANCE;
                                        AnnotatedString.Builder builder = new AnnotatedString.Builder(16);
                                        int styleIndex = builder.pushStyle(AccessItemCardKt.getBoldSpanStyle());
                                        try {
                                            String str = context.getString(StringIds.missingAccessBold);
                                            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
                                            builder.append(str);
                                            Unit unit = Unit.INSTANCE;
                                        } finally {
                                            builder.pop(styleIndex);
                                        }
                                        builder.append(" " + context.getString(StringIds.missingAccessText));
                                        AnnotatedString message = builder.toAnnotatedString();
                                        Integer label = StringIds.missingAccessLabel;
                                        ActionCardLayoutKt.ActionCardLayout(plastic, new AccessItem(warning, message, label, null, null), onCardClicked, startedComposer, ((i << 3) & 896) | 64, 0);
                                        startedComposer.endReplaceableGroup();
                                        break cardShown;
                                    }
                                }
                            }
                        }
                    }
                    // Fallback for an active badge whose cards passed every check, or whose card
                    // list is null.
                    startedComposer.startReplaceableGroup(279747641);
                    AssetType.Plastic plastic = new AssetType.Plastic(null);
                    String cardNumber = badgeDataJson.getCardNumber();
                    // A null card number is shown as an empty string.
                    String number = cardNumber == null ? "" : cardNumber;
                    User user = PlasticCardViewCompose$lambda$1(userState);
                    Pair userPhoto = PlasticCardViewCompose$lambda$2(userPhotoState);
                    // Throws a NullPointerException when the photo LiveData has no value yet, so
                    // this branch needs the photo to be loaded.
                    Intrinsics.checkNotNull(userPhoto);
                    // (i << 12) & 458752 moves onCardClicked's bits from slot 2 to slot 6, the
                    // click-handler slot of GeneratedAccessCard.
                    GeneratedAccessCardKt.GeneratedAccessCard(plastic, number, null, user, userPhoto, onCardClicked, null, null, false, false, startedComposer, (User.$stable << 9) | 0x6000180 | (Image.$stable << 12) | ((i << 12) & 458752), 704);
                    startedComposer.endReplaceableGroup();
                }
            }
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // A non-null scope lets Compose restart this call alone, and the stored lambda reruns it
        // with the captured view model and callback.
        ScopeUpdateScope updateScope = startedComposer.endRestartGroup();
        if (updateScope != null) {
            // Re-runs this composable on recomposition with the same arguments.
            final class RestartLambda extends Lambda implements Function2 {
                RestartLambda() {
                    super(2);
                }

                public final void restart(Composer restartComposer, int changed) {
                    // i | 1 sets the force bit so the rerun does not skip its body.
                    PlasticCardViewComposeKt.PlasticCardViewCompose(viewModel, onCardClicked, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }

                @Override // kotlin.jvm.functions.Function2
                public Object invoke(Object p1, Object p2) {
                    restart((Composer) p1, ((Number) p2).intValue());
                    return Unit.INSTANCE;
                }
            }
            updateScope.updateScope(new RestartLambda());
        }
    }
}
