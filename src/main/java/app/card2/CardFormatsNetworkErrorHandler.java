/*
 * Handles a network-level failure of the format fetch that starts issuing. It writes a fixed log
 * entry naming the getCardFormatsForUser step and calls onIssuingFailed, so the flow stops before
 * any issue request.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

/**
 * Logs a network failure of the format fetch and reports the issuing as failed.
 */
final class CardFormatsNetworkErrorHandler implements Function0 {
    final CardProvider source;
    final Function0 onIssuingFailed;

    CardFormatsNetworkErrorHandler(CardProvider source, Function0 onIssuingFailed) {
        this.source = source;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle() {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                "Issue virtual card | getCardFormatsForUser request");
        // No user message is posted on this path; the caller's callback is the only signal.
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }
}
