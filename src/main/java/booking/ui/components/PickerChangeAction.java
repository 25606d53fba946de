package booking.ui.components;

import C0.h1_2;

import Df.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import pf.L_2;

/**
 * Confirm action for the time dialog: it reports the state's current hour and minute to the
 * callback.
 */
final class PickerChangeAction extends u_2 implements Function0 {
    final Function2 val$onTimeChanged;
    final h1_2 val$timeState;

    PickerChangeAction(Function2 onTimeChanged, h1_2 timeState) {
        super(0);
        val$onTimeChanged = onTimeChanged;
        val$timeState = timeState;
    }

    public final void applyChange() {
        // The values are read at click time, not at construction, so the last value the user
        // dialed is what gets sent.
        val$onTimeChanged.w(val$timeState.g(), val$timeState.j());
    }

    @Override
    public Object invoke() {
        applyChange();
        return L_2.a;
    }
}
