/*
 * Zero-argument wrapper that forwards each invocation to the function it was built with;
 * ConfirmSelectionAction hands one, around the dismiss callback, to uploadPhoto.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class DismissCallback extends Lambda implements Function0 {
    final Function0 callback;

    DismissCallback(Function0 function0) {
        super(0);
        callback = function0;
    }

    public final void perform() {
        callback.invoke();
    }

    @Override
    public Object invoke() {
        perform();
        return Unit.INSTANCE;
    }
}
