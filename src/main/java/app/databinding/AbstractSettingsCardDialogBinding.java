/*
 * Declares typed references to the settings card dialog's views, plus a slot for a
 * SettingsCardDialogViewModel. A subclass hands the located views to the constructor, which stores
 * them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.mitanix.component_access.ui.viewmodel.SettingsCardDialogViewModel;

public abstract class AbstractSettingsCardDialogBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final NestedScrollView scrollContainer;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView headerText;

    /**
     * Left null by the constructor; the shown subclass assigns it in setViewModel.
     */
    protected SettingsCardDialogViewModel viewModel;

    /**
     * headerText comes first in the parameter list even though its field is declared last. A
     * subclass must put the header view in that first position, or each view lands in the wrong
     * field.
     */
    protected AbstractSettingsCardDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView headerText, MaterialButton actionButton, ImageView iconImage, NestedScrollView scrollContainer,
            CoordinatorLayout coordinatorRoot, Toolbar toolbar, TextView statusText, TextView detailText,
            TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.scrollContainer = scrollContainer;
        this.coordinatorRoot = coordinatorRoot;
        this.toolbar = toolbar;
        this.statusText = statusText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.headerText = headerText;
    }
}
