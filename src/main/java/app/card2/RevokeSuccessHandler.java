/*
 * Handles a returned revoke response as success without checking its data. It logs the server
 * message, unregisters the endpoint of the scanner tied to the source, then reports true to
 * onRevoked if one was given.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.cards.CardProvider;
import app.cards.CardProviderAccess;

import ui.ApiResponse;

import logging.LogLevel;

final class RevokeSuccessHandler implements Function2 {
    final CardProvider source;
    final Function1 onRevoked;

    RevokeSuccessHandler(CardProvider source, Function1 onRevoked) {
        this.source = source;
        this.onRevoked = onRevoked;
    }

    public final void handle(ApiResponse response, long status) {
        SharryAccess.INSTANCE.logAction(source, LogLevel.INFO, new KibanaMessageType("Revoke access card successful"),
                "Revoke virtual card | " + response.getMessage());
        // This is done before the callback, so a caller reacting to true already finds the
        // endpoint unregistered.
        CardProviderAccess.getScanner(source).unregisterEndpoint();
        Function1 callback = onRevoked;
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }

    @Override
    public Object invoke(Object response, Object status) {
        handle((ApiResponse) response, ((Number) status).longValue());
        return Unit.INSTANCE;
    }
}
