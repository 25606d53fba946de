package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of a layout without variables (see PlainLayoutBinding). */
public class ItemAccessWalletCreatedBindingImpl extends PlainLayoutBinding {
    /**
     * All setup is in PlainLayoutBinding. This layout has no variables to prepare.
     */
    public ItemAccessWalletCreatedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
