/*
 * Binds the licence plate dialog layout to the base binding's view fields: a static table maps
 * view ids to slots, mapBindings fills a slot array from the inflated root, and the private
 * constructor casts each slot to its view type. Only the viewModel variable is accepted and
 * stored; nothing observes it, so no binding work is pending or executed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel;
import com.mitanix.swp.R;

import app.resources.BindingIds;

/** Binds the licence plate dialog's views; no view property is driven by the view model (the dialog sets them). */
public class AddLicensePlateDialogFragmentBindingImpl extends AbstractAddLicensePlateDialogBinding {

    /**
     * Slot numbers here must match the indexes the private constructor casts, e.g. R.id.buttonOne
     * at 13 becomes the first MaterialButton argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // slot 0 is the root (coordinatorRoot)
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.constraintRoot, 4);
        sViewsWithIds.put(R.id.textOne, 5);
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.textTwo, 7);
        sViewsWithIds.put(R.id.buttonTwo, 8);
        sViewsWithIds.put(R.id.buttonThree, 9);
        sViewsWithIds.put(R.id.inputLayout, 10);
        sViewsWithIds.put(R.id.inputEdit, 11);
        sViewsWithIds.put(R.id.switchToggle, 12);
        sViewsWithIds.put(R.id.buttonOne, 13);
    }

    public AddLicensePlateDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array size, slots 0 to 13: one per view in the table plus the root; a smaller
        // count would not fit slot 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private AddLicensePlateDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks; the casts follow the
        // superclass constructor's parameter order, not the slot order.
        super(bindingComponent, root, 0
              , (AppBarLayout) bindings[1]
              , (MaterialButton) bindings[13]
              , (MaterialButton) bindings[8]
              , (MaterialButton) bindings[9]
              , (MaterialCardView) bindings[6]
              , (NestedScrollView) bindings[3]
              , (TextInputLayout) bindings[10]
              , (TextInputEditText) bindings[11]
              , (ConstraintLayout) bindings[4]
              , (CoordinatorLayout) bindings[0]
              , (SwitchMaterial) bindings[12]
              , (Toolbar) bindings[2]
              , (TextView) bindings[5]
              , (TextView) bindings[7]
            );
        // The root's layout tag is only needed while mapping views, so it is cleared before
        // setRootTag records this binding on the root.
        this.coordinatorRoot.setTag(null);
        this.setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false, telling the caller it was not taken; a value that
        // is not a ParkingViewModel throws ClassCastException.
        if (BindingIds.viewModel != variableId) return false;
        this.viewModel = (ParkingViewModel) variable;
        return true;
    }

    @Override
    protected void executeBindings() {
    }
}
