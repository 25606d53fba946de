/*
 * Looks up the request card's five views by id from the root once PlainLayoutBinding has taken the
 * root and binding component, and keeps them in final fields for a subclass to expose.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.PlainLayoutBinding;
import com.mitanix.swp.R;

/** The binding of item_access_card_request (the card asking to add a licence plate): its views. */
public abstract class ItemAccessCardRequestBinding extends PlainLayoutBinding {
    public final View layoutCard;
    public final TextView txtTitle;
    public final ImageView imgThumbUp;
    public final TextView txtDescription;
    /**
     * Typed as TextView, so the layout may use a Button or any other TextView subclass here.
     */
    public final TextView btnIssueCard;

    protected ItemAccessCardRequestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        layoutCard = root.findViewById(R.id.layoutCard);
        txtTitle = root.findViewById(R.id.txtTitle);
        imgThumbUp = root.findViewById(R.id.imgThumbUp);
        txtDescription = root.findViewById(R.id.txtDescription);
        btnIssueCard = root.findViewById(R.id.btnIssueCard);
    }
}
