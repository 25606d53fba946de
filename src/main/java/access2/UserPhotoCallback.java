/*
 * Stores the user photo from the access-photo response in the holder that UserPhotoLoader returns.
 * The response data passes through the loader's toEntity first.
 */
package access2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import com.mitanix.component_access.data.json.response.GetAcsUserPhotoJson;

import kotlin.jvm.functions.Function1;

final class UserPhotoCallback extends Lambda implements Function1 {
    UserPhotoCallback(Ref.ObjectRef resultRef, UserPhotoLoader loader) {
        super(1);
        this.resultRef = resultRef;
        this.loader = loader;
    }

    public final void invoke(GetAcsUserPhotoJson photo) {
        // The response object itself must be non-null; only its data field may be absent.
        Intrinsics.checkNotNullParameter(photo, "it");
        // The mapped photo is stored, or null when the user has none, replacing any earlier value.
        this.resultRef.element = photo.getData() != null ? this.loader.toEntity(photo.getData()) : null;
    }

    @Override
    public Object invoke(Object p1) {
        // This is the untyped bridge that Function1 requires, and it returns Unit.
        invoke((GetAcsUserPhotoJson) p1);
        return kotlin.Unit.INSTANCE;
    }

    final Ref.ObjectRef resultRef;
    final UserPhotoLoader loader;
}
