/*
 * Handles a network-level failure of the issue request by writing a fixed log entry for that step
 * and calling onIssuingFailed.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

final class IssueCardNetworkErrorHandler implements Function0 {
    final CardProvider source;
    final Function0 onIssuingFailed;

    IssueCardNetworkErrorHandler(CardProvider source, Function0 onIssuingFailed) {
        this.source = source;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle() {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                "Issue virtual card | issueVirtualCard request");
        // Unlike the API-error path, no user message is posted, and the stored PIN stays as it
        // was.
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }
}
