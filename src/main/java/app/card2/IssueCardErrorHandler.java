package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import pf.Unit;

import app.cards.CardSource;
import app.cards.UnlockState;

import ze.LogLevel;

/**
 * Handles an API error from issuing. The user message carries the error, and then the failure
 * callback runs.
 */
final class IssueCardErrorHandler implements Function1 {
    final CardSource source;
    final Function0 onIssuingFailed;

    IssueCardErrorHandler(CardSource source, Function0 onIssuingFailed) {
        this.source = source;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle(ApiError it) {
        SharryAccess access = SharryAccess.INSTANCE;
        access.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessFailedGenerateCardApiError.INSTANCE,
                "Issue virtual card | " + it.getError());
        access.getUserMessage().n(new UnlockState.UnlockFailure(it));
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
