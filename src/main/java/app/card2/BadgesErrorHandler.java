/*
 * Handles an ApiError from the badge list request. It logs the error text and forwards the error's
 * HTTP response code to onBadgesFailed, unlike the network-error path, which has no code to pass.
 */
package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

final class BadgesErrorHandler implements Function1 {
    final CardProvider source;
    final BadgeListCallback badgeListCallback;

    BadgesErrorHandler(CardProvider source, BadgeListCallback badgeListCallback) {
        this.source = source;
        this.badgeListCallback = badgeListCallback;
    }

    public final void handle(ApiError it) {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR,
                new KibanaMessageType("Could not get badges for user API"), "Check badges | " + it.getError());
        // Logging comes first, so the entry is written even if the callback throws.
        badgeListCallback.onBadgesFailed(it.getHttpResponseCode());
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
