/*
 * Entry point for virtual card work against the badge access API: activating, listing badges,
 * issuing and revoking. Each operation reads the user UUID from SharryAccess and hands its request
 * to ApiRequests.call together with three handler objects built from the caller's callbacks. Those
 * handlers carry the results back. Activated card numbers persist in shared preferences under
 * activatedCards. A static flag keeps a second activation from starting while one is pending.
 */
package app.card2;

import android.content.SharedPreferences;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import java.util.Objects;
import java.util.Set;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;

import qe.BadgeAccessApi;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import re.ApiRequests;

import app.cards.CardProvider;
import app.cards.CardSourceHolder;

import logging.LogLevel;

public final class CardManager {
    /**
     * Set by activateVirtualCard and cleared by each of the three activation handlers; while it is
     * true, further activation calls return at once.
     */
    private static boolean activationInProgress;
    public static final CardManager INSTANCE = new CardManager();
    /**
     * Built on first use from SharryAccess; Kotlin's default lazy is synchronized, so the instance
     * is fetched once.
     */
    private static final Lazy accessApiLazy = LazyKt.lazy(AccessApiProvider.INSTANCE);

    private CardManager() {}

    /**
     * Static bridge that lets handler classes in this package reach the private API accessor and
     * card saver.
     */
    public static final BadgeAccessApi accessApiOf(CardManager manager) {
        return manager.getAccessApi();
    }

    public static final void addActivatedCard(CardManager manager, String cardNumber) {
        manager.saveActivatedCard(cardNumber);
    }

    public static final void setActivationInProgress(boolean inProgress) {
        activationInProgress = inProgress;
    }

    /**
     * Follows Kotlin default-argument rules: bit 2 of mask marks force as omitted, so it becomes
     * false.
     */
    public static void activateVirtualCardWithDefaults(CardManager manager, CardProvider source, String cardNumber,
            boolean force, Function0 onActivated, Function0 onActivationFailed, int mask, Object marker) {
        manager.activateVirtualCard(source, cardNumber, (mask & 2) != 0 ? false : force, onActivated,
                onActivationFailed);
    }

    private final BadgeAccessApi getAccessApi() {
        return (BadgeAccessApi) accessApiLazy.getValue();
    }

    private final void saveActivatedCard(String cardNumber) {
        SharedPreferences.Editor editor = SharryAccess.INSTANCE.getSharedPreferences().edit();
        // Copies into a new set because the set returned by getStringSet must not be changed in
        // place; adding a number already present leaves the set unchanged.
        Set currentCards = CollectionsKt.toMutableSet((Iterable) INSTANCE.getActivatedCards());
        currentCards.add(cardNumber);
        editor.putStringSet("activatedCards", currentCards);
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so
        // getActivatedCards sees the number right away.
        editor.apply();
    }

    public final void activateVirtualCard(CardProvider source, String cardNumber, boolean force, Function0<Unit> onActivated,
            Function0<Unit> onActivationFailed) {
        // Returns silently, with no callback, when an activation is pending or, unless force is
        // set, when the card is already stored as activated.
        if (activationInProgress || (!force && getActivatedCards().contains(cardNumber))) {
            return;
        }

        // The flag is set before the request, so a second call made in the meantime is ignored.
        activationInProgress = true;
        SharryAccess access = SharryAccess.INSTANCE;
        access.logAction(source, LogLevel.INFO, new KibanaMessageType("App triggered activate card"),
                "App triggered activate card");

        BadgeAccessApi accessApi = getAccessApi();
        Object userUuid = access.getUserUuidCallback().invoke();
        Objects.requireNonNull(userUuid);
        // Asks the server to move the card's state to active; results reach the caller only
        // through the handlers.
        ApiRequests.call(accessApi.updateBadgeState((String) userUuid, cardNumber, "active"),
                new ActivateSuccessHandler(source, cardNumber, onActivated, onActivationFailed),
                new ActivateErrorHandler(source, onActivationFailed),
                new ActivateNetworkErrorHandler(source, onActivationFailed));
    }

    public final void fetchBadges(CardProvider source, BadgeListCallback badgeListCallback) {
        BadgeAccessApi accessApi = getAccessApi();
        Object userUuid = SharryAccess.INSTANCE.getUserUuidCallback().invoke();
        Objects.requireNonNull(userUuid);
        // No filtering happens here; BadgesSuccessHandler saves active badges and chooses between
        // onBadgesReceived and onNoCard.
        ApiRequests.call(accessApi.getBadges((String) userUuid),
                new BadgesSuccessHandler(source, badgeListCallback),
                new BadgesErrorHandler(source, badgeListCallback),
                new BadgesNetworkErrorHandler(source, badgeListCallback));
    }

    public final void issueVirtualCard(CardProvider source, CardType cardProvider,
            Function1<? super String, Unit> onInvitationCodeReceived, Function0<Unit> onIssuingFailed) {
        SharryAccess access = SharryAccess.INSTANCE;
        KibanaMessageType type = KibanaMessageType.AccessUserTriggeredIssueCard.INSTANCE;
        access.logAction(source, LogLevel.INFO, type, type.getMessage());
        BadgeAccessApi accessApi = getAccessApi();
        Object userUuid = access.getUserUuidCallback().invoke();
        Objects.requireNonNull(userUuid);
        // Only the format list is requested here; CardFormatsSuccessHandler picks a format and
        // sends the issue request itself.
        ApiRequests.call(accessApi.getCardFormats((String) userUuid),
                new CardFormatsSuccessHandler(cardProvider, source, onInvitationCodeReceived, onIssuingFailed),
                new CardFormatsErrorHandler(source, onIssuingFailed),
                new CardFormatsNetworkErrorHandler(source, onIssuingFailed));
    }

    public final Set getActivatedCards() {
        Set<String> stringSet = SharryAccess.INSTANCE.getSharedPreferences().getStringSet("activatedCards",
                SetsKt.emptySet());
        // Falls back to an empty set when preferences return null, so callers can use contains
        // without a check.
        return stringSet == null ? SetsKt.emptySet() : stringSet;
    }

    public final void revokeVirtualCard(CardProvider source, String cardNumber, Function1<? super Boolean, Unit> onRevoked) {
        SharryAccess access = SharryAccess.INSTANCE;
        // Announces the revoke for this source before the request goes out.
        access.isCardRevoking().postValue(new CardSourceHolder.SecondCardSource(source));
        BadgeAccessApi accessApi = getAccessApi();
        Object userUuid = access.getUserUuidCallback().invoke();
        Objects.requireNonNull(userUuid);
        ApiRequests.call(accessApi.revokeBadge((String) userUuid, cardNumber),
                new RevokeSuccessHandler(source, onRevoked),
                new RevokeErrorHandler(source, onRevoked),
                new RevokeNetworkErrorHandler(source, onRevoked));
    }

    public enum CardType {
        VIRTUAL,
        WALLET
    }
}
