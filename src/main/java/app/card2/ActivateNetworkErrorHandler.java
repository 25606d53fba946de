/*
 * Runs when the activation request fails at network level, with no error body. It logs a fixed
 * network-error entry, reports failure to the caller and clears the activation flag.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.cards.CardProvider;

import logging.LogLevel;

final class ActivateNetworkErrorHandler implements Function0 {
    final CardProvider source;
    final Function0 onActivationFailed;

    ActivateNetworkErrorHandler(CardProvider source, Function0 onActivationFailed) {
        this.source = source;
        this.onActivationFailed = onActivationFailed;
    }

    public final void handle() {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                "Activate virtual card | activateVirtualCard request");
        onActivationFailed.invoke();
        // This is the same reset the other activation handlers do; a flag left at true would stop
        // all further activations.
        CardManager.setActivationInProgress(false);
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }
}
