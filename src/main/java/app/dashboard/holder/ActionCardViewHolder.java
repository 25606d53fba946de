/*
 * Dashboard list cell with two tappable cards that forward taps to the dashboard listener given at
 * construction. The constructor looks up both cards once, and bind only attaches the click
 * handlers, so taps do nothing here until bind has run. The primary card calls onRegisterClicked
 * with a fixed extras object, and the secondary card calls onSendFeedbackClicked.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.fragment.FragmentNavigator;

import com.google.android.material.card.MaterialCardView;

import java.util.List;

import widget.Widget;
import dashboard.DashboardAdapter;
import kotlin.jvm.functions.Function1;
import resources.R;

public final class ActionCardViewHolder extends BaseWidgetViewHolder {

    private final View itemView;
    private final DashboardAdapter.DashboardListener actionListener;

    private final MaterialCardView primaryCard;
    private final MaterialCardView secondaryCard;

    /**
     * Built once per holder with no shared elements added, so every primary tap passes this same
     * empty extras instance.
     */
    private final FragmentNavigator.Extras navigationExtras = new FragmentNavigator.Extras.Builder()
            .build();

    public ActionCardViewHolder(View item, DashboardAdapter.DashboardListener onActionClickListener) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");

        this.itemView = item;
        this.actionListener = onActionClickListener;

        // If the layout has no cardPrimary or cardSecondary view, the null check throws here when
        // the holder is created rather than at the first tap.
        View primaryCardView = item.findViewById(R.id.cardPrimary);
        Intrinsics.checkNotNullExpressionValue(primaryCardView, "findViewById(...)");
        this.primaryCard = (MaterialCardView) primaryCardView;

        View secondaryCardView = item.findViewById(R.id.cardSecondary);
        Intrinsics.checkNotNullExpressionValue(secondaryCardView, "findViewById(...)");
        this.secondaryCard = (MaterialCardView) secondaryCardView;
    }

    private static final void onPrimaryClick(ActionCardViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.actionListener.onRegisterClicked(holder.navigationExtras);
    }

    private static final void onSecondaryClick(ActionCardViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        holder.actionListener.onSendFeedbackClicked();
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Each bind replaces the previous listeners. The lambdas hold this holder, so the listener
        // stored at construction is the one that gets called.
        this.primaryCard.setOnClickListener((view) -> onPrimaryClick(this, view));
        this.secondaryCard.setOnClickListener((view) -> onSecondaryClick(this, view));
    }
}
