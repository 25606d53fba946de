/*
 * Callback for NotificationPermissionsRepository.load. It reads the notifications list from the
 * permission response, maps each JSON entry through the repository's mapItem, and writes the
 * resulting NotificationPermission list into the shared Ref holder. After it runs the holder
 * always holds a list, possibly empty.
 */
package profile;

import com.mitanix.feature_profile.data.json.entity.NotificationPermissionJson;
import com.mitanix.feature_profile.data.json.response.GetNotificationPermissionResponseJson;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import notification.NotificationPermission;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

final class NotificationPermissionsHandler extends Lambda implements Function1 {

    final Ref.ObjectRef result;
    final NotificationPermissionsRepository repository;

    NotificationPermissionsHandler(Ref.ObjectRef result, NotificationPermissionsRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void handle(final GetNotificationPermissionResponseJson response) {

        Intrinsics.checkNotNullParameter(response, "response");

        // The response may carry no notifications list at all; that case is handled separately
        // below.
        final List<NotificationPermissionJson> notificationsJson = response.getNotifications();
        Collection notifications;

        if (notificationsJson != null) {
            notifications = new ArrayList<>();
            for (NotificationPermissionJson json : notificationsJson) {
                // Entries that mapItem turns into null are dropped, so five entries with one
                // unmapped give four permissions.
                NotificationPermission permission = (NotificationPermission) repository.mapItem(json);
                if (permission != null) {
                    notifications.add(permission);
                }
            }
        } else {
            // A missing list becomes an empty list rather than null, so load can tell an empty
            // answer apart from no answer.
            notifications = CollectionsKt.emptyList();
        }

        // Overwrites whatever the holder held; load reads it only after execute returns.
        result.element = notifications;
    }

    @Override
    public Object invoke(Object o) {
        handle((GetNotificationPermissionResponseJson) o);
        return Unit.INSTANCE;
    }
}
