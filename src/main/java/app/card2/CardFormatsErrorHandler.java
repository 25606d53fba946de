package app.card2;

import com.mitanix.base.domain.entity.ApiError;
import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function1;

import pf.Unit;

import app.cards.CardSource;

import ze.LogLevel;

/**
 * Logs an API error from the card format fetch. No issuing callback is called, so the caller gets
 * no result.
 */
final class CardFormatsErrorHandler implements Function1 {
    final CardSource source;

    CardFormatsErrorHandler(CardSource source) {
        this.source = source;
    }

    public final void handle(ApiError it) {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                String.valueOf(it.getError()));
    }

    @Override
    public Object invoke(Object it) {
        handle((ApiError) it);
        return Unit.INSTANCE;
    }
}
