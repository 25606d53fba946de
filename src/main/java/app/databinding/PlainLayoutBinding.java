package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * What the data binding compiler writes for a layout of the access module that has no variables
 * and no bound expressions: the binding holds its root only. The module's mapper
 * (com.mitanix.component_access.DataBinderMapperImpl) makes one subclass per such layout.
 */
public abstract class PlainLayoutBinding extends ViewDataBinding {

    protected PlainLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: nothing can change and trigger a rebind.
        super(bindingComponent, root, 0);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // false tells the caller that the variable does not exist in this layout.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
