/*
 * Stores five views of the layout as final fields, looked up by id from the root after the root
 * and binding component have gone to PlainLayoutBinding; the protected constructor leaves creation
 * to subclasses.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.PlainLayoutBinding;
import com.mitanix.swp.R;

/** The binding of item_access_card_created (the parking card with its licence plate): its views. */
public abstract class ItemAccessCardCreatedBinding extends PlainLayoutBinding {
    public final TextView txtTitle;
    public final ImageView imgLeading;
    public final ImageView imgTrailing;
    public final ImageView imgBuildingIcon;
    public final View layoutLicensePlate;

    protected ItemAccessCardCreatedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // A missing id leaves its field null, and a view of another class fails the cast with
        // ClassCastException.
        txtTitle = root.findViewById(R.id.txtTitle);
        imgLeading = root.findViewById(R.id.imgLeading);
        imgTrailing = root.findViewById(R.id.imgTrailing);
        imgBuildingIcon = root.findViewById(R.id.imgBuildingIcon);
        layoutLicensePlate = root.findViewById(R.id.layoutLicensePlate);
    }
}
