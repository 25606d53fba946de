/*
 * Handles an ApiError from the card activation request. It logs the error text, tells the caller
 * through its failure callback, then clears CardManager's activation flag so later activations are
 * not blocked.
 */
package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

final class ActivateErrorHandler implements Function1 {
    final CardProvider source;
    final Function0 onActivationFailed;

    ActivateErrorHandler(CardProvider source, Function0 onActivationFailed) {
        this.source = source;
        this.onActivationFailed = onActivationFailed;
    }

    public final void handle(ApiError it) {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR,
                new KibanaMessageType("Access card activation failed"),
                "Activate virtual card | Access card activation failed | " + it.getError());
        onActivationFailed.invoke();
        // This runs last, after the caller's callback; without it, activateVirtualCard would
        // return early on every later call.
        CardManager.setActivationInProgress(false);
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
