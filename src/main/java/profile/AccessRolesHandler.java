/*
 * Callback for AccessRolesRepository.load: it turns a list of access role JSON items into
 * AccessRole objects and writes them into the Ref holder that load reads after the call.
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

final class AccessRolesHandler extends Lambda implements Function1 {

    final Ref.ObjectRef result;
    final AccessRolesRepository repository;

    AccessRolesHandler(Ref.ObjectRef result, AccessRolesRepository repository) {
        super(1);
        this.result = result;
        this.repository = repository;
    }

    public final void convert(final List<AccessRoleJson> response) {

        Intrinsics.checkNotNullParameter(response, "response");

        Collection roles = new ArrayList<>();
        for (AccessRoleJson json : response) {
            // mapItem comes from the repository's base class. Items it maps to null are dropped,
            // so if two of three items map, the list holds two.
            AccessRole role = (AccessRole) repository.mapItem(json);
            if (role != null) {
                roles.add(role);
            }
        }
        // Always a new list, empty for an empty response, so once this has run load returns a list
        // and not null.
        result.element = roles;
    }

    @Override
    public Object invoke(Object o) {
        convert((List) o);
        return Unit.INSTANCE;
    }
}
