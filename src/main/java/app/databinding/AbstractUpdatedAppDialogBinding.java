/*
 * Declares typed references to the updated app dialog's views, which include a single action
 * button, plus a slot for an UpdatedAppViewModel. The protected constructor stores the located
 * views in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.mitanix.component_access.ui.viewmodel.UpdatedAppViewModel;

public abstract class AbstractUpdatedAppDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    /**
     * The only button on this dialog; the subclass maps it from the dialogButton ID.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Left null by the constructor. The shown subclass stores a value here but binds nothing from
     * it.
     */
    protected UpdatedAppViewModel viewModel;

    /**
     * Parameters follow field order. _localFieldCount goes to the base class as the number of
     * observable fields, and the shown subclass passes zero.
     */
    protected AbstractUpdatedAppDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, MaterialButton actionButton, ImageView imageView, ConstraintLayout constraintRoot,
            CoordinatorLayout coordinatorRoot, Toolbar toolbar, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.constraintRoot = constraintRoot;
        this.coordinatorRoot = coordinatorRoot;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
