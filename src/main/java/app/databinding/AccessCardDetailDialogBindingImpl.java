/*
 * Turns an inflated access card detail layout into a binding. The static table maps view IDs to
 * array slots, mapBindings fills a 22-entry array from the view tree, and the private constructor
 * casts each slot and passes it to the abstract constructor. The coordinator root sits in slot 0.
 * There are no variables and no observed fields, so a rebind clears the dirty flag and touches no
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.card.MaterialCardView;

import app.resources.ViewIds;

public class AccessCardDetailDialogBindingImpl extends AbstractAccessCardDetailDialogBinding   {

    /**
     * No included layouts are bound, so this stays null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;



    /**
     * Starts with every bit set, so a rebind is pending from the start; the constructor's
     * invalidateAll then narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Values are array slots. The IDs map to slots 1 through 21, leaving slot 0 for the root,
        // which is why 22 is passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.appBar, 1);
        sViewsWithIds.put(ViewIds.toolbar, 2);
        sViewsWithIds.put(ViewIds.cardTitleText, 3);
        sViewsWithIds.put(ViewIds.constraintRoot, 4);
        sViewsWithIds.put(ViewIds.cardExtra, 5);
        sViewsWithIds.put(ViewIds.cardBottom, 6);
        sViewsWithIds.put(ViewIds.iconFour, 7);
        sViewsWithIds.put(ViewIds.iconThree, 8);
        sViewsWithIds.put(ViewIds.iconOne, 9);
        sViewsWithIds.put(ViewIds.textFour, 10);
        sViewsWithIds.put(ViewIds.textTwo, 11);
        sViewsWithIds.put(ViewIds.rootView, 12);
        sViewsWithIds.put(ViewIds.textOne, 13);
        sViewsWithIds.put(ViewIds.layoutTwo, 14);
        sViewsWithIds.put(ViewIds.iconFive, 15);
        sViewsWithIds.put(ViewIds.textThree, 16);
        sViewsWithIds.put(ViewIds.iconTwo, 17);
        sViewsWithIds.put(ViewIds.layoutOne, 18);
        sViewsWithIds.put(ViewIds.buttonSecondary, 19);
        sViewsWithIds.put(ViewIds.cardTop, 20);
        sViewsWithIds.put(ViewIds.buttonPrimary, 21);
    }

    public AccessCardDetailDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22,
                sIncludes, sViewsWithIds));
    }

    
    private AccessCardDetailDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parameter order, not slot order: for example, slot 21 becomes
        // buttonPrimary and slot 19 becomes buttonSecondary. If a layout view has a different
        // type, a ClassCastException is thrown here.
        super(bindingComponent, root, 0
              , (AppBarLayout) bindings[1]
              , (MaterialButton) bindings[21]
              , (MaterialButton) bindings[19]
              , (MaterialCardView) bindings[20]
              , (MaterialCardView) bindings[6]
              , (TextView) bindings[3]
              , (ImageView) bindings[9]
              , (ImageView) bindings[17]
              , (ImageView) bindings[8]
              , (ImageView) bindings[7]
              , (ImageView) bindings[15]
              , (LinearLayout) bindings[18]
              , (LinearLayout) bindings[14]
              , (MaterialCardView) bindings[5]
              , (ConstraintLayout) bindings[4]
              , (CoordinatorLayout) bindings[0]
              , (Toolbar) bindings[2]
              , (TextView) bindings[13]
              , (TextView) bindings[11]
              , (TextView) bindings[16]
              , (TextView) bindings[10]
              , (View) bindings[12]
            );

        // Replaces the root's tag with a fixed name. setRootTag then records this binding on the
        // root, so the binding can be found again from that view.
        this.coordinatorRoot.setTag("access_card_detail_dialog");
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
            // Any nonzero value makes hasPendingBindings return true until executeBindings runs.
            mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, a rebind only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
