/*
 * Supplies the shared BadgeAccessApi from SharryAccess as the initializer that CardManager's lazy
 * holder runs on first use.
 */
package app.card2;

import com.mitanix.library_access.SharryAccess;

import kotlin.jvm.functions.Function0;

import qe.BadgeAccessApi;

final class AccessApiProvider implements Function0 {
    public static final AccessApiProvider INSTANCE = new AccessApiProvider();

    AccessApiProvider() {}

    @Override
    public final BadgeAccessApi invoke() {
        return SharryAccess.INSTANCE.getAccessApiInstance();
    }
}
