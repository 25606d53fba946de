/*
 * Filters pin text field edits by length before storing them on the view model, taking the limit
 * from the same card-format State that sizes the pin cells.
 */
package access.dialog;

import androidx.compose.runtime.State;

import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel;
import com.mitanix.library_access.data.json.response.CardFormatJson;
import com.mitanix.library_access.data.json.response.Pin;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the view model and the card-format State given at construction; both are read again on
 * each edit.
 */
final class PinInputHandler extends Lambda implements Function1 {
    final SubmitAccessAssetsDialogViewModel $viewModel;
    final State $cardFormat$delegate;

    PinInputHandler(SubmitAccessAssetsDialogViewModel viewModel, State composeState) {
        super(1);
        this.$viewModel = viewModel;
        this.$cardFormat$delegate = composeState;
    }

    /**
     * The limit is the card format's pin length, or 0 when format, pin or length is missing. With
     * a limit of 4, 1234 is stored while 12345 is dropped and the previous pin stays; with no
     * format, only an empty string passes.
     */
    public final void onValueChange(String newValue) {
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        int length = newValue.length();
        CardFormatJson json = AccessDialogComposables.accessCardFormat(this.$cardFormat$delegate);
        Pin pin;
        Integer pinLength;
        int maxLength;
        if (json != null && (pin = json.getPin()) != null && (pinLength = pin.getLength()) != null) {
            maxLength = pinLength;
        } else {
            maxLength = 0;
        }

        // Only accept input up to the pin length of the card format
        if (length <= maxLength) {
            this.$viewModel.setPin(newValue);
        }
    }

    @Override
    public Object invoke(Object o) {
        onValueChange((String) o);
        return Unit.INSTANCE;
    }
}
