/*
 * Holds typed references to every view of the access card detail dialog, so callers reach them
 * without looking views up by ID. A concrete subclass locates the views and hands them to the
 * protected constructor in a fixed order, and the constructor stores each one in a final field.
 * The class declares no view model variable. The getters at the end return some of these same view
 * objects under card-oriented names, so a field and its getter always refer to the identical
 * instance.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class AbstractAccessCardDetailDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final MaterialButton buttonPrimary;

    @NonNull
    public final MaterialButton buttonSecondary;

    @NonNull
    public final MaterialCardView cardTop;

    @NonNull
    public final MaterialCardView cardBottom;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final MaterialCardView cardExtra;

    @NonNull
    public final ConstraintLayout constraintRoot;

    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    /**
     * A plain View taken from the layout by its own ID. It is separate from the binding's root,
     * which is the coordinator layout passed in as _root.
     */
    @NonNull
    public final View rootView;

    /**
     * Arguments must arrive in exactly this order, because each one is assigned to the field of
     * the same name. _localFieldCount tells the base class how many observable fields the subclass
     * watches, and the shown subclass passes zero.
     */
    protected AbstractAccessCardDetailDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppBarLayout appBar, MaterialButton buttonPrimary, MaterialButton buttonSecondary,
            MaterialCardView cardTop, MaterialCardView cardBottom, TextView titleText, ImageView iconOne,
            ImageView iconTwo, ImageView iconThree, ImageView iconFour, ImageView iconFive, LinearLayout layoutOne,
            LinearLayout layoutTwo, MaterialCardView cardExtra, ConstraintLayout constraintRoot,
            CoordinatorLayout coordinatorRoot, Toolbar toolbar, TextView textOne, TextView textTwo,
            TextView textThree, TextView textFour, View rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.buttonPrimary = buttonPrimary;
        this.buttonSecondary = buttonSecondary;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.titleText = titleText;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.cardExtra = cardExtra;
        this.constraintRoot = constraintRoot;
        this.coordinatorRoot = coordinatorRoot;
        this.toolbar = toolbar;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.rootView = rootView;
    }

    // The views under the names the card dialogs (plastic, wallet) use.
    public TextView getTxtCardId() { return textOne; }
    /**
     * The description and state texts are textTwo and textThree; textFour has no alias.
     */
    public TextView getTxtCardDescription() { return textTwo; }
    public TextView getTxtCardState() { return textThree; }
    public LinearLayout getLayoutCardStateContent() { return layoutOne; }
    public LinearLayout getLayoutCardStateHeader() { return layoutTwo; }
    /**
     * iconOne serves as the state arrow and iconTwo as the wireless icon; iconThree to iconFive
     * are reachable only through their fields.
     */
    public ImageView getImgCardStateArrow() { return iconOne; }
    public ImageView getImgWireless() { return iconTwo; }
    /**
     * The wallet card is cardTop; cardBottom and cardExtra have no alias.
     */
    public MaterialCardView getCardWallet() { return cardTop; }
}
