/*
 * Serves as the error step of the card format fetch that issueVirtualCard starts; the issuing flow
 * ends here, so no issue request is sent.
 */
package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.cards.CardProvider;

import logging.LogLevel;

/**
 * Logs an API error from the card format fetch and reports the issuing as failed.
 */
final class CardFormatsErrorHandler implements Function1 {
    final CardProvider source;
    final Function0 onIssuingFailed;

    CardFormatsErrorHandler(CardProvider source, Function0 onIssuingFailed) {
        this.source = source;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle(ApiError it) {
        // String.valueOf turns a null error text into the word null instead of throwing.
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                String.valueOf(it.getError()));
        // No user message is posted here, unlike a failed issue request; only the caller's
        // callback reports the failure.
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
