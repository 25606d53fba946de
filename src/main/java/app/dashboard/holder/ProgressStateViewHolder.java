/*
 * Shows parking occupancy from the first ParkingCountsItem in the bound list as a state label and
 * a tinted badge holding the occupied count. bind turns occupied and capacity into a percentage
 * and picks one of three color and text pairs from it. It then applies that color to both the
 * label text and the badge background.
 */
package app.dashboard.holder;

import resources.ColorIds;
import resources.DrawableIds;
import resources.StringIds;
import resources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import colors.ColorResolver;

import widget.Widget;
import widget.WidgetContent;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.config.BuildingConfig;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import entity.ParkingSpots;

public final class ProgressStateViewHolder extends BaseWidgetViewHolder {
    private final TextView badgeView;
    private final TextView stateText;
    private final View rootView;
    private final TextView titleText;

    public ProgressStateViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "item");
        this.rootView = itemView;
        this.titleText = (TextView) itemView.findViewById(ViewIds.txtTitle);
        this.stateText = (TextView) itemView.findViewById(ViewIds.txtSubtitle);
        this.badgeView = (TextView) itemView.findViewById(ViewIds.txtBadge);
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Kotlin's first throws on an empty list, so at least one item of this type is needed.
        ParkingSpots occupancy = ((WidgetContent.ParkingCountsItem) CollectionsKt.first(content)).getCounts();
        ConstraintLayout constraintLayout = (ConstraintLayout) this.rootView.findViewById(ViewIds.layoutWidget);
        // Drops any click listener left on the widget layout from an earlier use of this view.
        constraintLayout.setOnClickListener(null);
        // Occupied share of the capacity in percent, 0 when either value is missing.
        Long capacity = occupancy.getCapacity();
        int percentage;
        if (capacity != null) {
            float capacityValue = capacity.longValue();
            Long occupied = occupancy.getOccupied();
            Float ratio;
            if (occupied != null) {
                // The division is done in float, so 30 occupied of 200 gives 0.15, then 15
                // percent, cut toward zero. A capacity of 0 gives an infinite ratio, which the int
                // cast turns into Integer.MAX_VALUE. For 0 of 0 the ratio is NaN, which casts to
                // 0.
                ratio = occupied.longValue() / capacityValue;
            } else {
                ratio = null;
            }
            if (ratio != null) {
                percentage = (int) (ratio * 100);
            } else {
                percentage = 0;
            }
        } else {
            percentage = 0;
        }
        // There are three bands: 0 or less is none, 1 to 24 is low, and 25 and above is high. For
        // example, 15 percent picks the low color and text, and 30 picks high.
        Pair<Integer, Integer> pair = percentage <= 0 ? TuplesKt.to(Integer.valueOf(ColorIds.stateNone), Integer.valueOf(StringIds.stateNone)) : percentage < 25 ? TuplesKt.to(Integer.valueOf(ColorIds.stateLow), Integer.valueOf(StringIds.stateLow)) : TuplesKt.to(Integer.valueOf(ColorIds.stateHigh), Integer.valueOf(StringIds.stateHigh));
        int colorRes = pair.component1().intValue();
        int stateTextRes = pair.component2().intValue();
        TextView txtState = this.stateText;
        Intrinsics.checkNotNullExpressionValue(txtState, "txtState");
        txtState.setText(stateTextRes);
        int color = this.rootView.getContext().getColor(colorRes);
        TextView txtState2 = this.stateText;
        Intrinsics.checkNotNullExpressionValue(txtState2, "txtState");
        Context context = txtState2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        txtState2.setTextColor(ColorResolver.getColor(context, colorRes));
        // The background drawable is set before the tint, so the state color applies to whichever
        // badge drawable the BuildingConfig layout flag chose.
        this.badgeView.setBackgroundResource(BuildingConfig.INSTANCE.isAlternateLayout() ? DrawableIds.badgeBackgroundAlternative : DrawableIds.badgeBackground);
        this.badgeView.setBackgroundTintList(ColorStateList.valueOf(color));
        TextView textView = this.badgeView;
        Long occupied2 = occupancy.getOccupied();
        // The badge shows the raw occupied count, not the percentage, and is set to null when the
        // count is missing.
        textView.setText(occupied2 != null ? occupied2.toString() : null);
    }

}
