/*
 * Handles an ApiError from the issue request. It logs the error under the card-generation error
 * type, posts an UnlockFailure carrying the error to the user message stream, then calls
 * onIssuingFailed.
 */
package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.cards.CardProvider;
import app.cards.UnlockState;

import logging.LogLevel;

final class IssueCardErrorHandler implements Function1 {
    final CardProvider source;
    final Function0 onIssuingFailed;

    IssueCardErrorHandler(CardProvider source, Function0 onIssuingFailed) {
        this.source = source;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle(ApiError it) {
        SharryAccess access = SharryAccess.INSTANCE;
        access.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessFailedGenerateCardApiError.INSTANCE,
                "Issue virtual card | " + it.getError());
        // The error object itself goes into the posted state, so whatever observes the user
        // message can show its details; the stored PIN is kept.
        access.getUserMessage().postValue(new UnlockState.UnlockFailure(it));
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
