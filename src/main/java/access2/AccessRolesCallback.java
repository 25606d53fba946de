/*
 * Turns the access-role list from the server into domain roles and puts them in a holder shared
 * with AccessRolesLoader. Each JSON role goes through the loader's mapItem. Roles that map to null
 * are skipped, and the kept ones replace whatever the holder held.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.component_access.data.json.entity.AccessRoleJson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

final class AccessRolesCallback extends Lambda implements Function1 {
    AccessRolesCallback(Ref.ObjectRef resultRef, AccessRolesLoader loader) {
        super(1);
        this.resultRef = resultRef;
        this.loader = loader;
    }

    public final void invoke(List accessRoles) {
        Intrinsics.checkNotNullParameter(accessRoles, "response");
        Ref.ObjectRef localResultRef = this.resultRef;
        Iterable iterable = (Iterable) accessRoles;
        base.BaseViewModel loaderRef = this.loader;
        Collection collection = new ArrayList();
        for (AccessRoleJson roleJson : (Iterable<AccessRoleJson>) iterable) {
            reservation3.AccessRole role = (reservation3.AccessRole) loaderRef.mapItem(roleJson);
            if (role != null) {
                collection.add(role);
            }
        }
        // An empty response stores an empty list, never null, because the collection is always
        // created.
        localResultRef.element = (List) collection;
    }

    @Override
    public Object invoke(Object p1) {
        // This is the untyped Function1 bridge. A non-List argument fails here with
        // ClassCastException.
        invoke((List) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
    final AccessRolesLoader loader;
}
