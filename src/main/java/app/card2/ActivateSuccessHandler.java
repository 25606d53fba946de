/*
 * Handles a returned activation response, treating non-null data as success and null data as a
 * refusal. On success the card number is stored as activated before onActivated runs, so a later
 * non-forced activateVirtualCard for it returns early. On refusal only onActivationFailed runs.
 * Either way the shared activation flag is cleared at the end.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_logger.entity.KibanaMessageType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.cards.CardProvider;

import ui.ApiResponse;

import logging.LogLevel;

final class ActivateSuccessHandler implements Function2 {
    final CardProvider source;
    final String cardNumber;
    final Function0 onActivated;
    final Function0 onActivationFailed;

    ActivateSuccessHandler(CardProvider source, String cardNumber, Function0 onActivated,
            Function0 onActivationFailed) {
        this.source = source;
        this.cardNumber = cardNumber;
        this.onActivated = onActivated;
        this.onActivationFailed = onActivationFailed;
    }

    public final void handle(ApiResponse response, long status) {
        // The status argument is not consulted; only whether data is present decides the branch.
        if (response.getData() != null) {
            SharryAccess.INSTANCE.logAction(source, LogLevel.INFO, new KibanaMessageType("Access card activated"),
                    "Activate virtual card | " + response.getMessage());
            CardManager.addActivatedCard(CardManager.INSTANCE, cardNumber);
            onActivated.invoke();
        } else {
            SharryAccess.INSTANCE.logAction(source, LogLevel.ERROR,
                    new KibanaMessageType("Access card not activated"),
                    "Activate virtual card | Access card not activated | " + response.getMessage());
            onActivationFailed.invoke();
        }
        CardManager.setActivationInProgress(false);
    }

    @Override
    public Object invoke(Object response, Object status) {
        // Unboxes the status through Number, so any boxed integral type is accepted.
        handle((ApiResponse) response, ((Number) status).longValue());
        return Unit.INSTANCE;
    }
}
