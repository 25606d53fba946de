/*
 * Keeps buttonTwo's enabled state in step with the view model's isButtonEnabled LiveData. Setting
 * the view model, a LiveData change, or invalidateAll each set a dirty bit and lead to a rebind.
 * executeBindings then takes the flags under the lock, re-registers the LiveData in observed slot
 * 0 and writes its value to the button. A null view model or a null value leaves the button
 * disabled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.mitanix.component_access.ui.viewmodel.SingleBadgeViewModel;

import app.resources.BindingIds;
import app.resources.ViewIds;

public class SingleBadgeDialogBindingImpl extends AbstractSingleBadgeDialogBinding   {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;



    // 0x1: the view model's button-enabled LiveData, 0x2: the view model, 0x4: full invalidation
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // IDs fill slots 2 to 11. Slot 1 is buttonTwo, which has no ID entry because it carries a
        // binding expression and is found by its tag instead.
        sViewsWithIds.put(ViewIds.appBar, 2);
        sViewsWithIds.put(ViewIds.toolbar, 3);
        sViewsWithIds.put(ViewIds.constraintRoot, 4);
        sViewsWithIds.put(ViewIds.imageView, 5);
        sViewsWithIds.put(ViewIds.subtitleText, 6);
        sViewsWithIds.put(ViewIds.titleText, 7);
        sViewsWithIds.put(ViewIds.radioGroup, 8);
        sViewsWithIds.put(ViewIds.radioTwo, 9);
        sViewsWithIds.put(ViewIds.radioOne, 10);
        sViewsWithIds.put(ViewIds.buttonOne, 11);
    }

    public SingleBadgeDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots in all: the root at 0, buttonTwo at 1, and the ten ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12,
                sIncludes, sViewsWithIds));
    }

    
    private SingleBadgeDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed field, the LiveData slot 0 that executeBindings registers.
        super(bindingComponent, root, 1
              , (AppBarLayout) bindings[2]
              , (MaterialButton) bindings[11]
              , (MaterialButton) bindings[1]
              , (ImageView) bindings[5]
              , (ConstraintLayout) bindings[4]
              , (CoordinatorLayout) bindings[0]
              , (MaterialRadioButton) bindings[10]
              , (MaterialRadioButton) bindings[9]
              , (RadioGroup) bindings[8]
              , (Toolbar) bindings[3]
              , (TextView) bindings[7]
              , (TextView) bindings[6]
            );
        // Clears the tag that was used to locate buttonTwo during mapping.
        this.buttonTwo.setTag(null);
        this.coordinatorRoot.setTag("single_badge_dialog");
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
            mDirtyFlags = 0x4L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other ID returns false and schedules nothing.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelLiveData((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(LiveData<Boolean> ViewModelLiveData, int fieldId) {
        // LiveData changes arrive with the all-fields ID. Returning true for that ID lets the base
        // class schedule a rebind; other IDs are ignored.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingIds.viewModel == variableId) {
            setViewModel((SingleBadgeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike the setters of the other dialogs, this one marks bit 0x2 and requests a rebind, so a
     * new or null view model reaches the button.
     */
    public void setViewModel(@Nullable SingleBadgeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingIds.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags in one locked step means a change that arrives during
            // binding sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        LiveData<Boolean> viewModelLiveData = null;
        Boolean viewModelLiveDataGetValue = null;
        SingleBadgeViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isButtonEnabled()
                    viewModelLiveData = viewModel.isButtonEnabled();
                }
                // This runs even when the LiveData is null, which drops the observer on a previous
                // view model's LiveData. Updates are only delivered once a lifecycle owner is set
                // on the binding.
                this.updateLiveDataRegistration(0, viewModelLiveData);


                if (viewModelLiveData != null) {
                    // read viewModel.isButtonEnabled().getValue()
                    viewModelLiveDataGetValue = viewModelLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // safeUnbox turns null into false: with no view model, or with a LiveData that has no
            // value yet, the button is disabled.
            this.buttonTwo.setEnabled(safeUnbox(viewModelLiveDataGetValue));
        }
    }
}
