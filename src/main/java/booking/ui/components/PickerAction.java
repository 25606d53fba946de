/*
 * Click action that only calls the wrapped onClick and returns Unit, so a remembered instance can
 * stand in for the callback on a button.
 */
package booking.ui.components;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class PickerAction extends Lambda implements Function0 {
    final Function0 val$onClick;

    PickerAction(Function0 onClick) {
        super(0);
        val$onClick = onClick;
    }

    public final void runAction() {
        val$onClick.invoke();
    }

    @Override
    public Object invoke() {
        runAction();
        return Unit.INSTANCE;
    }
}
