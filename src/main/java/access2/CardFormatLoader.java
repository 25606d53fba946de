/*
 * Loads the card format for the user's virtual card. load asks the badge access API for the
 * formats of the user UUID that SharryAccess supplies. The inner CardFormatCallback picks the
 * first format whose provider and type match and stores it in the holder that load returns.
 * CardFormatMapper passes formats through unchanged.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.library_access.SharryAccess;
import com.mitanix.library_access.data.json.response.CardFormatJson;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

public final class CardFormatLoader extends base.BaseSingleViewModel<CardFormatJson> {

    public CardFormatLoader(qe.BadgeAccessApi badgeAccessApi) {
        super(CardFormatMapper.INSTANCE);
        Intrinsics.checkNotNullParameter(badgeAccessApi, "accessSdkApi");
        this.accessSdkApi = badgeAccessApi;
        // cardType is final and set to VIRTUAL, so the suffix the callback adds for WALLET stays
        // empty for this loader.
        this.cardType = app.card2.CardManager.CardType.VIRTUAL;
    }

    @Override
    public CardFormatJson load() {
        Ref.ObjectRef localResultRef = new Ref.ObjectRef();
        qe.BadgeAccessApi badgeAccessApi = accessSdkApi;
        Object invoke = SharryAccess.INSTANCE.getUserUuidCallback().invoke();
        // The UUID callback must return non-null. Otherwise checkNotNull throws before any request
        // is made.
        Intrinsics.checkNotNull(invoke);
        network.ApiCallHelper.enqueue(badgeAccessApi.getCardFormats((String) invoke), new CardFormatCallback(localResultRef));
        // The result is null if no format matched or if the callback has not stored one by the
        // time enqueue returns.
        return (CardFormatJson) localResultRef.element;
    }

    final class CardFormatCallback extends Lambda implements Function1 {
        CardFormatCallback(Ref.ObjectRef resultRef) {
            super(1);
            this.resultRef = resultRef;
        }

        // Picks the first virtual card format whose provider matches the configured provider prefix.
        public final void invoke(List cardFormatResponse) {
            Intrinsics.checkNotNullParameter(cardFormatResponse, "cardFormatResponse");
            Iterable iterable = (Iterable) cardFormatResponse;
            CardFormatLoader loader = CardFormatLoader.this;
            Object selected = null;
            // Worked case: with a URL override of "Example" and type VIRTUAL, the expected
            // provider is "example". A format with provider "example" and type "virtual" is
            // chosen. Under WALLET it would need "example-google-wallet".
            for (Object o : iterable) {
                CardFormatJson format = (CardFormatJson) o;
                String dashGhost = format.getProvider();
                String baseUrl = app.config.BuildingConfig.INSTANCE.getCurrentUrlOverride();
                String lowerCaseBase = baseUrl != null ? baseUrl.toLowerCase(Locale.ROOT) : null;
                String suffix = (CardFormatLoader.getCardType(loader) == app.card2.CardManager.CardType.WALLET) ? "-google-wallet" : "";
                String expectedProvider = lowerCaseBase + suffix;
                if (Intrinsics.areEqual(dashGhost, expectedProvider)) {
                    String type = format.getType();
                    // The type is compared with lowercase "virtual", so a type written as
                    // "VIRTUAL" does not match.
                    String lowerCaseVirtual = "VIRTUAL".toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(lowerCaseVirtual, "toLowerCase(...)");
                    if (Intrinsics.areEqual(type, lowerCaseVirtual)) {
                        selected = o;
                        break;
                    }
                }
            }
            CardFormatJson selectedFormat = (CardFormatJson) selected;
            // When nothing matches, the holder keeps its prior element instead of being set to
            // null.
            if (selectedFormat != null) {
                resultRef.element = selectedFormat;
            }
        }

        @Override
        public Object invoke(Object p1) {
            invoke((List) p1);
            return kotlin.Unit.INSTANCE;
        }

        final Ref.ObjectRef resultRef;
    }

    /**
     * An identity converter: both directions return the same object and reject only null, through
     * the parameter checks.
     */
    public static final class CardFormatMapper implements converter.Converter {
        public static final CardFormatMapper INSTANCE = new CardFormatMapper();
        private CardFormatMapper() {}

        public CardFormatJson toDomain(CardFormatJson json) {
            Intrinsics.checkNotNullParameter(json, "json");
            return json;
        }

        public CardFormatJson toEntity(CardFormatJson entity) {
            Intrinsics.checkNotNullParameter(entity, "entity");
            return entity;
        }

        @Override
        public Object fromJson(Object p1) {
            return toDomain((CardFormatJson) p1);
        }

        @Override
        public Object toJson(Object p1) {
            return toEntity((CardFormatJson) p1);
        }
    }

    /**
     * A static accessor that the inner callback uses to read its enclosing loader's private
     * cardType.
     */
    public static final app.card2.CardManager.CardType getCardType(CardFormatLoader loader) {
        return loader.cardType;
    }

    private final qe.BadgeAccessApi accessSdkApi;
    private final app.card2.CardManager.CardType cardType;
}
