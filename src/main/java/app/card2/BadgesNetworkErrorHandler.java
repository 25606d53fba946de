/*
 * Handles a network-level failure of the badge list request. It logs a fixed network-error entry
 * and calls onBadgesFailed through its Kotlin default-argument bridge, because no HTTP code exists
 * for this case.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

final class BadgesNetworkErrorHandler implements Function0 {
    final CardProvider source;
    final BadgeListCallback badgeListCallback;

    BadgesNetworkErrorHandler(CardProvider source, BadgeListCallback badgeListCallback) {
        this.source = source;
        this.badgeListCallback = badgeListCallback;
    }

    public final void handle() {
        // In the bridge call below, bit 1 of the mask marks the first argument as omitted, so the
        // null placeholder is replaced by the callback's default.
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                "Check badges | getVirtualCardNumber request");
        // Reports the failure with the default response code
        BadgeListCallback.DefaultImpls.onBadgesFailed$default(badgeListCallback, null, 1, null);
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }
}
