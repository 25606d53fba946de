package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function1;

import pf.Unit;

import app.cards.CardSource;

import ze.LogLevel;

/**
 * Reports an API error for the badge fetch and passes the HTTP response code to the callback.
 */
final class BadgesErrorHandler implements Function1 {
    final CardSource source;
    final BadgeListCallback badgeListCallback;

    BadgesErrorHandler(CardSource source, BadgeListCallback badgeListCallback) {
        this.source = source;
        this.badgeListCallback = badgeListCallback;
    }

    public final void handle(ApiError it) {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR,
                new KibanaMessageType("Could not get badges for user API"), "Check badges | " + it.getError());
        badgeListCallback.onBadgesFailed(it.getHttpResponseCode());
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
