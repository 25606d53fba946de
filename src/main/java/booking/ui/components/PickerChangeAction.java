/*
 * Confirm action for the time picker. Each run reads the hour and minute the TimePickerState holds
 * at that moment and passes them, hour first, to onTimeChanged.
 */
package booking.ui.components;

import androidx.compose.material3.TimePickerState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

final class PickerChangeAction extends Lambda implements Function0 {
    final Function2 val$onTimeChanged;
    final TimePickerState val$timeState;

    PickerChangeAction(Function2 onTimeChanged, TimePickerState timeState) {
        super(0);
        val$onTimeChanged = onTimeChanged;
        val$timeState = timeState;
    }

    public final void applyChange() {
        // The values are read when the action runs, not when it was built.
        val$onTimeChanged.invoke(val$timeState.getHour(), val$timeState.getMinute());
    }

    @Override
    public Object invoke() {
        applyChange();
        return Unit.INSTANCE;
    }
}
