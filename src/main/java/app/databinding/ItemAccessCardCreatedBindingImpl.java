package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of a layout without variables (see PlainLayoutBinding). */
public class ItemAccessCardCreatedBindingImpl extends databinding.ItemAccessCardCreatedBinding {
    /**
     * All setup is in databinding.ItemAccessCardCreatedBinding. This class adds nothing.
     */
    public ItemAccessCardCreatedBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
