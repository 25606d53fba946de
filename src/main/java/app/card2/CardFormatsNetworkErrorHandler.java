package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;

import pf.Unit;

import app.cards.CardSource;

import ze.LogLevel;

/**
 * Logs a network failure of the format fetch. The issuing callbacks are never invoked on this
 * path.
 */
final class CardFormatsNetworkErrorHandler implements Function0 {
    final CardSource source;

    CardFormatsNetworkErrorHandler(CardSource source) {
        this.source = source;
    }

    public final void handle() {
        SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR, KibanaMessageType.AccessNetworkError.INSTANCE,
                "Issue virtual card | getCardFormatsForUser request");
    }

    @Override
    public Object invoke() {
        handle();
        return Unit.INSTANCE;
    }
}
