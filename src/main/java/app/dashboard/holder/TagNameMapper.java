/*
 * A single-argument function that turns an AmenityTag into its name; the amenity card uses it as
 * the label transform when joining tags into text.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import building.AmenityTag;

import kotlin.jvm.functions.Function1;

final class TagNameMapper extends Lambda implements Function1 {

    public static final TagNameMapper INSTANCE = new TagNameMapper();

    TagNameMapper() {
        super(1);
    }

    public final CharSequence toLabel(AmenityTag it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getName();
    }

    @Override
    public Object invoke(Object value) {
        // An argument that is not an AmenityTag fails the cast, and a null one fails the null
        // check in toLabel.
        return toLabel((AmenityTag) value);
    }
}
