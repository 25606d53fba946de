/*
 * Final step of issuing: it reads the badge returned by the issue request and hands its invitation
 * code to the caller. A code counts only if it is non-null and not blank; then it is passed on and
 * the stored PIN is cleared. Otherwise, including when the badge is null, the handler logs, posts
 * IssuingCardFailed to the user message stream and calls onIssuingFailed.
 */
package app.card2;

import kotlin.text.StringsKt;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_access.data.json.response.BadgeDataJson;
import com.mitanix.library_logger.entity.KibanaMessageType;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.cards.CardProvider;
import app.cards.UnlockState;

import ui.ApiResponse;

import logging.LogLevel;

final class IssueCardSuccessHandler implements Function2 {
    final CardProvider source;
    final Function1 onInvitationCodeReceived;
    final Function0 onIssuingFailed;

    IssueCardSuccessHandler(CardProvider source, Function1 onInvitationCodeReceived, Function0 onIssuingFailed) {
        this.source = source;
        this.onInvitationCodeReceived = onInvitationCodeReceived;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle(ApiResponse response, long data) {
        BadgeDataJson badge = (BadgeDataJson) response.getData();
        if (badge != null) {
            String invitationCode = badge.getInvitationCode();
            // isBlank also rejects codes made only of whitespace, so a code of three spaces goes
            // to the failure path.
            if (invitationCode != null && !StringsKt.isBlank(invitationCode)) {
                SharryAccess access = SharryAccess.INSTANCE;
                access.logAction(source, LogLevel.INFO, new KibanaMessageType("Invitation code received"),
                        "Issue virtual card | Invitation code received");
                Object received = response.getData();
                Objects.requireNonNull(received);
                String code = ((BadgeDataJson) received).getInvitationCode();
                Objects.requireNonNull(code);
                onInvitationCodeReceived.invoke(code);
                // The PIN is cleared only after the code has been handed over; on every failure
                // path it is left in place.
                access.setUserCardPin(null);
                return;
            }
        }
        SharryAccess access = SharryAccess.INSTANCE;
        // This failure is logged at INFO level, though under the same card-generation error type
        // as the API-error path.
        access.logAction(source, LogLevel.INFO, KibanaMessageType.AccessFailedGenerateCardApiError.INSTANCE,
                "Issue virtual card | Invitation code not received");
        access.getUserMessage().postValue(UnlockState.IssuingCardFailed.INSTANCE);
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke(Object response, Object data) {
        handle((ApiResponse) response, ((Number) data).longValue());
        return Unit.INSTANCE;
    }
}
