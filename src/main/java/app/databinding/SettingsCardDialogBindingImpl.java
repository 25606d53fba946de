/*
 * Builds the settings card dialog binding by mapping an inflated layout into a nine-slot array and
 * passing the cast views to the abstract constructor. It accepts a view model through setVariable
 * or setViewModel but binds no expression from it, so a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mitanix.component_access.ui.viewmodel.SettingsCardDialogViewModel;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class SettingsCardDialogBindingImpl extends AbstractSettingsCardDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;



    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 come from view IDs and slot 0 is the coordinator root, which gives the
        // count of nine below.
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.iconImage, 2);
        sViewsWithIds.put(ViewIds.footerText, 3);
        sViewsWithIds.put(ViewIds.scrollContainer, 4);
        sViewsWithIds.put(ViewIds.detailText, 5);
        sViewsWithIds.put(ViewIds.statusText, 6);
        sViewsWithIds.put(ViewIds.actionButton, 7);
        sViewsWithIds.put(ViewIds.headerText, 8);
    }

    public SettingsCardDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                sIncludes, sViewsWithIds));
    }

    
    private SettingsCardDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[8], the header view, is passed first to match the constructor's leading
        // headerText parameter.
        super(bindingComponent, root, 0
              , (TextView) bindings[8]
              , (MaterialButton) bindings[7]
              , (ImageView) bindings[2]
              , (NestedScrollView) bindings[4]
              , (CoordinatorLayout) bindings[0]
              , (Toolbar) bindings[1]
              , (TextView) bindings[6]
              , (TextView) bindings[5]
              , (TextView) bindings[3]
            );
        // The root receives the tag string exactly as written here. setRootTag then links this
        // binding to the root view.
        this.coordinatorRoot.setTag("access_card_issuing_dialog");
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model ID is accepted. Any other ID returns false, which tells the caller
        // that this binding has no such variable.
        if (BindingIds.viewModel == variableId) {
            setViewModel((SettingsCardDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference without marking anything dirty or requesting a rebind, since no view
     * reads from it.
     */
    public void setViewModel(@Nullable SettingsCardDialogViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
