/*
 * Second step of issuing: it picks a card format from the fetched list and, if one fits, sends the
 * issue request, passing the same callbacks on to the invitation-code step. A format fits when its
 * provider equals the lowercased URL override, with a -google-wallet suffix for wallet cards, and
 * its type is virtual. When nothing fits or the chosen format has no id, onIssuingFailed runs and
 * no request is sent.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_access.data.json.request.IssueCardRequestJson;
import com.mitanix.library_access.data.json.response.CardFormatJson;

import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import qe.BadgeAccessApi;

import re.ApiRequests;

import app.cards.CardProvider;

import app.config.BuildingConfig;

import ui.ApiResponse;

final class CardFormatsSuccessHandler implements Function2 {
    final CardManager.CardType cardProvider;
    final CardProvider source;
    final Function1 onInvitationCodeReceived;
    final Function0 onIssuingFailed;

    CardFormatsSuccessHandler(CardManager.CardType cardProvider, CardProvider source,
            Function1 onInvitationCodeReceived, Function0 onIssuingFailed) {
        this.cardProvider = cardProvider;
        this.source = source;
        this.onInvitationCodeReceived = onInvitationCodeReceived;
        this.onIssuingFailed = onIssuingFailed;
    }

    public final void handle(ApiResponse response, long status) {
        Object data = response.getData();
        // First virtual card format whose provider matches the configured one; no data matches none
        CardFormatJson cardFormat = null;
        for (Object item : data != null ? (Iterable) data : java.util.Collections.emptyList()) {
            CardFormatJson format = (CardFormatJson) item;
            // The override is read on each pass and lowercased with the root locale, so the match
            // does not depend on the device language.
            String override = BuildingConfig.INSTANCE.getCurrentUrlOverride();
            String providerPrefix = override != null ? override.toLowerCase(Locale.ROOT) : null;
            if (!Objects.equals(format.getProvider(),
                    providerPrefix + (cardProvider == CardManager.CardType.WALLET ? "-google-wallet" : ""))) {
                continue;
            }
            // Formats with the right provider but another type are skipped and the search goes on;
            // the first match wins.
            if (Objects.equals(format.getType(), "VIRTUAL".toLowerCase(Locale.ROOT))) {
                cardFormat = format;
                break;
            }
        }

        // When no format matches or the id is null, the issuing is reported as failed.
        if (cardFormat != null) {
            String id = cardFormat.getId();
            if (id != null) {
                BadgeAccessApi accessApi = CardManager.accessApiOf(CardManager.INSTANCE);
                SharryAccess access = SharryAccess.INSTANCE;
                Object userUuid = access.getUserUuidCallback().invoke();
                // The user UUID callback must return a value; requireNonNull throws before any
                // request otherwise.
                Objects.requireNonNull(userUuid);
                // The PIN stored in SharryAccess goes with the request; IssueCardSuccessHandler
                // clears it once a code arrives.
                IssueCardRequestJson cardRequest = new IssueCardRequestJson(id, access.getUserCardPin());
                ApiRequests.call(accessApi.issueCard((String) userUuid, cardRequest),
                        new IssueCardSuccessHandler(source, onInvitationCodeReceived, onIssuingFailed),
                        new IssueCardErrorHandler(source, onIssuingFailed),
                        new IssueCardNetworkErrorHandler(source, onIssuingFailed));
                // Returning here keeps the failure callback below from also firing after a request
                // has been sent.
                return;
            }
        }
        onIssuingFailed.invoke();
    }

    @Override
    public Object invoke(Object response, Object status) {
        handle((ApiResponse) response, ((Number) status).longValue());
        return Unit.INSTANCE;
    }
}
