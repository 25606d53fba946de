/*
 * Renders one metric entry, taken from the first data item, as a status card with a title, value,
 * description and state icon. The value type and status color choose a color resource and an
 * optional icon. That color is applied to the value text, the description text and the icon tint.
 * The icon is shown only when one was chosen. An EMPTY value displays a dash, and the value view
 * is hidden when the raw value is blank.
 */
package app.dashboard.holder;

import widgetres.IconIds;
import widgetres.ResourceIds;
import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import colors.ColorResolver;

import widget.Widget;
import widget.WidgetContent;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function1;

import kotlin.collections.CollectionsKt;

import status.StatusColor;
import metricdata.MetricEntry;
import status.ValueType;

import util.ViewUtils;

public final class StatusWidgetHolder extends BaseWidgetViewHolder {

    //region Properties
    private final TextView titleView;
    private final TextView valueView;
    private final TextView descriptionView;
    private final ImageView stateIcon;
    //endregion

    //region Constructor
    public StatusWidgetHolder(View item) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        this.titleView = (TextView) item.findViewById(ViewIds.txtStatusTitle);
        this.valueView = (TextView) item.findViewById(ViewIds.txtValue);
        this.descriptionView = (TextView) item.findViewById(ViewIds.txtDescription);
        this.stateIcon = (ImageView) item.findViewById(ViewIds.imgState);
    }
    //endregion

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");

        // first() throws on an empty list, and the cast requires the first item to be a Metric.
        MetricEntry status = ((WidgetContent.Metric) CollectionsKt.first(data)).getMetric();
        this.titleView.setText(status.getTitle());
        // The dash replaces the value only for EMPTY; every other type shows the raw value as it
        // is.
        this.valueView.setText(status.getValueType() != ValueType.EMPTY ? status.getValue() : "-");
        this.descriptionView.setText(status.getDescription());
        TextView textView = this.valueView;
        Intrinsics.checkNotNullExpressionValue(textView, "txtValue");
        String text = status.getValue();
        // Visibility follows the raw value, not the text just set. An EMPTY entry with a blank
        // value gets the dash and is then hidden.
        ViewUtils.setVisible(textView, (text == null || StringsKt.isBlank(text)) ? false : true);

        // First: text color, second: optional state icon
        Pair<Integer, Integer> colorAndIcon = CollectionsKt.contains(CollectionsKt.listOf(ValueType.NUMBER_ONLY, ValueType.EMPTY), status.getValueType())
                ? TuplesKt.to(Integer.valueOf(IconIds.statusNeutral), null)
                : status.getColor() == StatusColor.RED
                        ? TuplesKt.to(Integer.valueOf(IconIds.statusRed), Integer.valueOf(ResourceIds.iconStatusRed))
                        : status.getColor() == StatusColor.ORANGE
                                ? TuplesKt.to(Integer.valueOf(IconIds.statusOrange), Integer.valueOf(ResourceIds.iconStatusOrange))
                                : status.getColor() == StatusColor.GREEN
                                        ? TuplesKt.to(Integer.valueOf(IconIds.statusGreen), Integer.valueOf(ResourceIds.iconStatusGreen))
                                        : TuplesKt.to(Integer.valueOf(IconIds.statusNeutral), null);

        // NUMBER_ONLY and EMPTY take the neutral color and no icon whatever their color. Otherwise
        // RED, ORANGE and GREEN each map to their own color and icon, and any other color falls
        // back to neutral with no icon. For example, a NUMBER_ONLY entry colored RED is drawn
        // neutral without an icon.
        int intValue = colorAndIcon.getFirst().intValue();
        Integer icon = colorAndIcon.getSecond();
        TextView valueTarget2 = this.valueView;
        Intrinsics.checkNotNullExpressionValue(valueTarget2, "txtValue");
        Context context = valueTarget2.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Both text colors are resolved through ColorResolver with the respective view's context.
        valueTarget2.setTextColor(ColorResolver.getColor(context, intValue));
        TextView textView2 = this.descriptionView;
        Intrinsics.checkNotNullExpressionValue(textView2, "txtDescription");
        Context context2 = this.descriptionView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        textView2.setTextColor(ColorResolver.getColor(context2, intValue));
        // The icon tint uses the same color resource, resolved through the item view's context,
        // and is applied even when the icon is hidden below.
        this.stateIcon.setImageTintList(ColorStateList.valueOf(this.itemView.getContext().getColor(intValue)));
        // Together, the two checks cover both outcomes. A chosen icon makes the view visible and
        // sets the image. No icon hides the view and clears its drawable, so a recycled holder
        // drops any earlier icon.
        if (icon != null) {
            int intValue2 = icon.intValue();
            ImageView imageView = this.stateIcon;
            Intrinsics.checkNotNullExpressionValue(imageView, "imgState");
            ViewUtils.show(imageView);
            this.stateIcon.setImageResource(intValue2);
        }
        if (icon == null) {
            ImageView imageView2 = this.stateIcon;
            Intrinsics.checkNotNullExpressionValue(imageView2, "imgState");
            ViewUtils.hide(imageView2);
            this.stateIcon.setImageDrawable(null);
        }
    }
}
