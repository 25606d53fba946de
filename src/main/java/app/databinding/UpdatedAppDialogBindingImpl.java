/*
 * Builds the updated app dialog binding from an inflated layout. Seven views are located by ID
 * into slots 1 to 7, the root fills slot 0, and the private constructor casts and stores them. A
 * view model can be set, but no view reads from it, so rebinding only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mitanix.component_access.ui.viewmodel.UpdatedAppViewModel;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class UpdatedAppDialogBindingImpl extends AbstractUpdatedAppDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;



    /**
     * Starts fully set so that a rebind is pending before the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.constraintRoot, 3);
        sViewsWithIds.put(ViewIds.imageView, 4);
        sViewsWithIds.put(ViewIds.subtitleText, 5);
        sViewsWithIds.put(ViewIds.titleText, 6);
        // The action button is found under the dialogButton ID and stored as actionButton.
        sViewsWithIds.put(ViewIds.dialogButton, 7);
    }

    public UpdatedAppDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8,
                sIncludes, sViewsWithIds));
    }

    
    private UpdatedAppDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. The casts must match the layout's view types, or construction
        // fails.
        super(bindingComponent, root, 0
              , (AppBarLayout) bindings[1]
              , (MaterialButton) bindings[7]
              , (ImageView) bindings[4]
              , (ConstraintLayout) bindings[3]
              , (CoordinatorLayout) bindings[0]
              , (Toolbar) bindings[2]
              , (TextView) bindings[6]
              , (TextView) bindings[5]
            );

        // Gives the root a fixed tag. setRootTag then attaches this binding to the root, so it can
        // be looked up from that view.
        this.coordinatorRoot.setTag("updated_app_dialog");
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
        // Returns true only for the view model ID, which lets callers detect variables this layout
        // lacks.
        if (BindingIds.viewModel == variableId) {
            setViewModel((UpdatedAppViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable UpdatedAppViewModel viewModel) {
        // Only stores the reference; nothing is marked dirty because no binding expression depends
        // on it.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
