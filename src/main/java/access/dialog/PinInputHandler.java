package access.dialog;

import Df.s_2;
import Df.u_2;

import E0.Y0_2;

import com.mitanix.component_access.ui.viewmodel.SubmitAccessAssetsDialogViewModel;
import com.mitanix.library_access.data.json.response.CardFormatJson;
import com.mitanix.library_access.data.json.response.Pin;

import kotlin.jvm.functions.Function1;

/**
 * Text-field change handler for the pin input. It forwards only values that fit the card format's
 * pin length.
 */
final class PinInputHandler extends u_2 implements Function1 {
    final SubmitAccessAssetsDialogViewModel $viewModel;
    final Y0_2 $cardFormat$delegate;

    PinInputHandler(SubmitAccessAssetsDialogViewModel viewModel, Y0_2 composeState) {
        super(1);
        this.$viewModel = viewModel;
        this.$cardFormat$delegate = composeState;
    }

    public final void onValueChange(String newValue) {
        s_2.h(newValue, "newValue");
        int length = newValue.length();
        CardFormatJson json = AccessDialogComposables.accessCardFormat(this.$cardFormat$delegate);
        Pin pin;
        Integer pinLength;
        int maxLength;
        // When the format, pin or length is missing, maxLength is 0, so only an empty value is
        // accepted.
        if (json != null && (pin = json.getPin()) != null && (pinLength = pin.getLength()) != null) {
            maxLength = pinLength;
        } else {
            maxLength = 0;
        }

        // Only accept input up to the pin length of the card format
        if (length <= maxLength) {
            this.$viewModel.J(newValue);
        }
    }

    @Override
    public Object p(Object o) {
        onValueChange((String) o);
        return pf.L_2.a;
    }
}
