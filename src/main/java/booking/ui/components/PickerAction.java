package booking.ui.components;

import Df.u_2;

import kotlin.jvm.functions.Function0;

import pf.L_2;

/**
 * Wraps a callback so that it can be cached in a composition slot. It forwards each invocation
 * unchanged.
 */
final class PickerAction extends u_2 implements Function0 {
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
        return L_2.a;
    }
}
