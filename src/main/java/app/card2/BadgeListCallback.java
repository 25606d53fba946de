package app.card2;

import com.mitanix.library_access.data.json.response.BadgeDataJson;

import java.util.List;

/**
 * Result of a badge fetch: the user's badges, no badge at all, or a failure with the HTTP code when
 * there was a response.
 */
public interface BadgeListCallback {
    void onBadgesReceived(List<BadgeDataJson> badges);

    void onNoCard();

    /**
     * errorCode is null when no HTTP response came back.
     */
    void onBadgesFailed(Integer errorCode);

    /**
     * Lets Java callers leave the code out, as Kotlin callers can.
     */
    final class DefaultImpls {
        private DefaultImpls() {}

        /**
         * onBadgesFailed with its code left out (bit 1 of mask): the code is then null.
         */
        public static void onBadgesFailed$default(BadgeListCallback callback, Integer errorCode, int mask,
                Object marker) {
            // With mask 1, null is passed whatever errorCode holds. With mask 0, errorCode is
            // passed as given.
            callback.onBadgesFailed((mask & 1) != 0 ? null : errorCode);
        }
    }
}
