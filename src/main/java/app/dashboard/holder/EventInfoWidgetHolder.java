/*
 * Binds an event-info widget from the first item of its data, which must be an EventInfoContent.
 * The subtitle is copied as it is. The date line is built from the event's interval in two
 * DateFormatUtils steps: the interval is formatted first, and that text is then turned into a
 * label.
 */
package app.dashboard.holder;

import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.toolbar.DateFormatUtils;

import guest.EventInfo;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.joda.time.Interval;

import kotlin.collections.CollectionsKt;

public final class EventInfoWidgetHolder extends BaseWidgetViewHolder {

    //region Properties
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView dateView;
    //endregion

    //region Constructor
    public EventInfoWidgetHolder(View item) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        this.titleView = (TextView) item.findViewById(ViewIds.txtEventTitle);
        this.subtitleView = (TextView) item.findViewById(ViewIds.txtEventSubtitle);
        this.dateView = (TextView) item.findViewById(ViewIds.txtEventDate);
    }
    //endregion

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // first() throws on an empty list, and the cast fails for any other content type, so the
        // data must start with an EventInfoContent.
        EventInfo eventInfo = ((WidgetContent.EventInfoContent) CollectionsKt.first(data)).getEventInfo();

        // date stays null unless the interval exists and formats to non-null text. setText(null)
        // then empties the date view, so no date from an earlier binding survives a rebind.
        String date = null;
        this.subtitleView.setText(eventInfo.getSubtitle());

        Interval interval = eventInfo.getInterval();
        if (interval != null) {
            Context context = this.dateView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Both formatting calls take the date view's own context, fetched again for each call.
            String formatted = DateFormatUtils.formatInterval(interval, context);
            if (formatted != null) {
                Context context2 = this.dateView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                date = DateFormatUtils.formatLabel(formatted, context2);
            }
        }
        this.dateView.setText(date);
    }
}
