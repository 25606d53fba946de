/*
 * Handles the badge list response. A non-empty list is logged, and each badge whose state is
 * active has its id saved as an activated card. The whole list, inactive badges included, then
 * goes to onBadgesReceived. A null or empty list is logged with the server message and reported
 * through onNoCard.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_access.data.json.response.BadgeDataJson;
import com.mitanix.library_logger.entity.KibanaMessageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.cards.CardProvider;
import app.cards.CardStatus;

import ui.ApiResponse;

import logging.LogLevel;

final class BadgesSuccessHandler implements Function2 {
    final CardProvider source;
    final BadgeListCallback badgeListCallback;

    BadgesSuccessHandler(CardProvider source, BadgeListCallback badgeListCallback) {
        this.source = source;
        this.badgeListCallback = badgeListCallback;
    }

    public final void handle(ApiResponse response, long status) {
        List badges = (List) response.getData();
        // Null and empty are treated alike, so a user with zero badges gets onNoCard, never
        // onBadgesReceived with an empty list.
        if (badges != null && !badges.isEmpty()) {
            SharryAccess.INSTANCE.logAction(source, LogLevel.INFO,
                    new KibanaMessageType("Get badges for user API success"), "Check badges | Badges received");
            Object data = response.getData();
            Objects.requireNonNull(data);
            // Example: an active, a non-active and an active badge store two ids, while all three
            // still reach the callback.
            ArrayList<BadgeDataJson> activeBadges = new ArrayList<>();
            for (Object item : (Iterable) data) {
                if (((BadgeDataJson) item).getState() == CardStatus.active) {
                    activeBadges.add((BadgeDataJson) item);
                }
            }
            for (BadgeDataJson badge : activeBadges) {
                // Ids are saved before the callback runs, so the caller already sees them in
                // getActivatedCards; an id already stored is kept once, since the store is a set.
                CardManager.addActivatedCard(CardManager.INSTANCE, badge.getId());
            }
            Object received = response.getData();
            Objects.requireNonNull(received);
            badgeListCallback.onBadgesReceived((List) received);
        } else {
            SharryAccess.INSTANCE.logAction(source, LogLevel.INFO,
                    new KibanaMessageType("Get badges for user API no card"),
                    "Check badges | " + response.getMessage());
            badgeListCallback.onNoCard();
        }
    }

    @Override
    public Object invoke(Object response, Object status) {
        handle((ApiResponse) response, ((Number) status).longValue());
        return Unit.INSTANCE;
    }
}
