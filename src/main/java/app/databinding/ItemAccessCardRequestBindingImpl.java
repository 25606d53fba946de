package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of a layout without variables (see PlainLayoutBinding). */
public class ItemAccessCardRequestBindingImpl extends databinding.ItemAccessCardRequestBinding {
    /**
     * All setup is in databinding.ItemAccessCardRequestBinding. This class adds nothing.
     */
    public ItemAccessCardRequestBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
