/*
 * Declares typed references to the single badge dialog's views, including two radio buttons and a
 * radio group, plus a slot for a SingleBadgeViewModel. The protected constructor stores each
 * located view in a final field, and the view model is left for subclasses to set. The shown
 * subclass uses the view model to decide whether buttonTwo is enabled.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.mitanix.component_access.ui.viewmodel.SingleBadgeViewModel;

public abstract class AbstractSingleBadgeDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton buttonOne;

    @NonNull
    public final MaterialButton buttonTwo;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final MaterialRadioButton radioOne;

    @NonNull
    public final MaterialRadioButton radioTwo;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Starts null, and while it stays null the subclass binds buttonTwo as disabled.
     */
    protected SingleBadgeViewModel viewModel;

    /**
     * Arguments are assigned to fields by name in this order. _localFieldCount is forwarded to the
     * base class, and the shown subclass passes one for the LiveData it observes.
     */
    protected AbstractSingleBadgeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, MaterialButton buttonOne, MaterialButton buttonTwo, ImageView imageView,
            ConstraintLayout constraintRoot, CoordinatorLayout coordinatorRoot, MaterialRadioButton radioOne,
            MaterialRadioButton radioTwo, RadioGroup radioGroup, Toolbar toolbar, TextView titleText,
            TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.imageView = imageView;
        this.constraintRoot = constraintRoot;
        this.coordinatorRoot = coordinatorRoot;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioGroup = radioGroup;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
