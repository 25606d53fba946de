/*
 * Callback for AccessRolesByIdRepository.load. It maps every access role JSON item through that
 * repository's mapItem and leaves the AccessRole results in the shared Ref holder.
 */
package profile;

import reservation3.AccessRole;
import com.mitanix.component_access.data.json.entity.AccessRoleJson;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

final class AccessRolesMapHandler extends Lambda implements Function1 {

    final Ref.ObjectRef result;
    final AccessRolesByIdRepository repository;

    AccessRolesMapHandler(Ref.ObjectRef result, AccessRolesByIdRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void convert(final List<AccessRoleJson> response) {

        Intrinsics.checkNotNullParameter(response, "response");

        Collection roles = new ArrayList<>();
        for (AccessRoleJson json : response) {
            // Null results are skipped; for example, a response of four items where one maps to
            // null yields three roles.
            AccessRole role = (AccessRole) repository.mapItem(json);
            if (role != null) {
                roles.add(role);
            }
        }
        // Replaces the holder's value with a new list, which is empty when the response has no
        // items.
        result.element = roles;
    }

    @Override
    public Object invoke(Object o) {
        convert((List) o);
        return Unit.INSTANCE;
    }
}
