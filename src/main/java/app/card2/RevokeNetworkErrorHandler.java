/*
 * Handles a network-level failure of the revoke request. It writes a fixed log entry for that step
 * and reports false to onRevoked when one was given.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

final class RevokeNetworkErrorHandler implements Function0 {
    final CardProvider source;
    final Function1 onRevoked;

    RevokeNetworkErrorHandler(CardProvider source, Function1 onRevoked) {
        this.source = source;
        this.onRevoked = onRevoked;
    }

    public final void handle() {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                "Revoke virtual card | revokeVirtualCard request");
        Function1 callback = onRevoked;
        // Unlike the API-error path, no user message is posted, so this false is the only signal
        // of failure.
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }
}
