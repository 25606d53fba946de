/*
 * Confirm action for the date picker dialog. When it runs, it turns the picker's selected day into
 * a UTC DateTime, passes that to onDateSelected, and then calls onConfirm.
 */
package booking.ui.components;

import androidx.compose.material3.DatePickerState;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlin.Unit;

final class DatePickerConfirmAction extends Lambda implements Function0 {
    final Function1 val$onDateSelected;
    final DatePickerState val$datePickerState;
    final Function0 val$onConfirm;

    DatePickerConfirmAction(Function1 onDateSelected, DatePickerState datePickerState, Function0 onConfirm) {
        super(0);
        val$onDateSelected = onDateSelected;
        val$datePickerState = datePickerState;
        val$onConfirm = onConfirm;
    }

    public final void confirmDate() {
        // UTC matches the picker's UTC-midnight millis, so toLocalDate later gives the tapped day
        // whatever the device zone.
        val$onDateSelected.invoke(new DateTime(val$datePickerState.getSelectedDateMillis(), DateTimeZone.UTC));
        val$onConfirm.invoke();
    }

    @Override
    public Object invoke() {
        confirmDate();
        return Unit.INSTANCE;
    }
}
