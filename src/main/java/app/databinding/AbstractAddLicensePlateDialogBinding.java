/*
 * Declares typed references to the views of the add license plate dialog, plus a slot for a
 * ParkingViewModel. A subclass passes the located views to the protected constructor, which stores
 * each one in a final field. The view model field starts as null until it is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitanix.component_access.ui.viewmodel.ParkingViewModel;

public abstract class AbstractAddLicensePlateDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton buttonOne;

    @NonNull
    public final MaterialButton buttonTwo;

    @NonNull
    public final MaterialButton buttonThree;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEdit;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final SwitchMaterial switchToggle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    /**
     * Visible to subclasses and the package. The constructor leaves it null, so any code that
     * reads it must handle the null case.
     */
    protected ParkingViewModel viewModel;

    /**
     * Views must be passed in the declared order, since each goes to the field of the same name.
     * _localFieldCount is handed to the base class as the number of observable fields the subclass
     * watches.
     */
    protected AbstractAddLicensePlateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, MaterialButton buttonOne, MaterialButton buttonTwo, MaterialButton buttonThree,
            MaterialCardView cardView, NestedScrollView scrollView, TextInputLayout inputLayout,
            TextInputEditText inputEdit, ConstraintLayout constraintRoot, CoordinatorLayout coordinatorRoot,
            SwitchMaterial switchToggle, Toolbar toolbar, TextView textOne, TextView textTwo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.cardView = cardView;
        this.scrollView = scrollView;
        this.inputLayout = inputLayout;
        this.inputEdit = inputEdit;
        this.constraintRoot = constraintRoot;
        this.coordinatorRoot = coordinatorRoot;
        this.switchToggle = switchToggle;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
    }
}
