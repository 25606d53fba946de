package booking.ui.components;

import C0.O_2;

import Df.u_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import pf.L_2;

/**
 * Confirm action for the date dialog: it reports the selected millis as a DateTime and then closes
 * the dialog through the given callback.
 */
final class DatePickerConfirmAction extends u_2 implements Function0 {
    final Function1 val$onDateSelected;
    final O_2 val$datePickerState;
    final Function0 val$onConfirm;

    DatePickerConfirmAction(Function1 onDateSelected, O_2 datePickerState, Function0 onConfirm) {
        super(0);
        val$onDateSelected = onDateSelected;
        val$datePickerState = datePickerState;
        val$onConfirm = onConfirm;
    }

    public final void confirmDate() {
        // The date is reported before the dialog closes. The state's selection is passed
        // unchecked, including when nothing was chosen.
        val$onDateSelected.p(new DateTime(val$datePickerState.i()));
        val$onConfirm.invoke();
    }

    @Override
    public Object invoke() {
        confirmDate();
        return L_2.a;
    }
}
