/*
 * Handles an ApiError from the revoke request. It logs the error text, reports false to the
 * optional onRevoked callback, then posts an UnlockFailure with the error to the user message
 * stream.
 */
package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.cards.CardProvider;
import app.cards.UnlockState;

import logging.LogLevel;

final class RevokeErrorHandler implements Function1 {
    final CardProvider source;
    final Function1 onRevoked;

    RevokeErrorHandler(CardProvider source, Function1 onRevoked) {
        this.source = source;
        this.onRevoked = onRevoked;
    }

    public final void handle(ApiError it) {
        SharryAccess access = SharryAccess.INSTANCE;
        access.logAction(source, LogLevel.ERROR, new KibanaMessageType("Revoke access card failed"),
                "Revoke virtual card | " + it.getError());
        Function1 callback = onRevoked;
        // A null onRevoked is allowed; the user message below is posted either way.
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
        access.getUserMessage().postValue(new UnlockState.UnlockFailure(it));
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
