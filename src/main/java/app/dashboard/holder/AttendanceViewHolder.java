/*
 * Shows the first reservation in the bound list as an attendance card with three parts. A progress
 * indicator, a location line with the spot number and location label in a highlight color, and a
 * status line whose wording depends on the reservation type. The four views are found once in the
 * constructor, and bind rebuilds all of their content from the reservation on each call. Dates are
 * shifted into the local zone by DateTimeUtils before they are formatted.
 */
package app.dashboard.holder;

import resources.ColorIds;
import resources.StringIds;
import resources.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import app.ui.toolbar.TimeFormatter;

import kotlin.text.StringsKt;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.work.DateTimeUtils;

import com.mitanix.baseapp.domain.entity.Location;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import kotlin.collections.CollectionsKt;

import reservation3.ParkingReservation;
import reservation3.ReservationType;

import util.ViewUtils;

public final class AttendanceViewHolder extends BaseWidgetViewHolder {
    private final ProgressBar progressBar;
    private final TextView statusText;
    private final TextView locationText;
    private final TextView titleText;

    public AttendanceViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "item");
        this.titleText = (TextView) itemView.findViewById(ViewIds.reservationTitle);
        this.progressBar = (ProgressBar) itemView.findViewById(ViewIds.progress);
        this.locationText = (TextView) itemView.findViewById(ViewIds.txtTitle);
        this.statusText = (TextView) itemView.findViewById(ViewIds.txtSubtitle);
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // Needs a non-empty list whose first item is a ReservationContent, because Kotlin's first
        // throws on an empty list.
        WidgetContent.ReservationContent reservationFirst = (WidgetContent.ReservationContent) CollectionsKt.first(content);
        ParkingReservation parkingReservation = reservationFirst.getReservation();
        ProgressBar progressBar = this.progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "progress");
        // The progress indicator is shown only while the reservation is a local copy.
        ViewUtils.setVisible(progressBar, parkingReservation.getLocalCopy());
        Location location = parkingReservation.getSpot().getLocation();
        // The label is null when the spot has no location, and it is still passed into the format.
        String label = location != null ? location.getLabel() : null;
        TextView textView = this.locationText;
        SpannableString str = new SpannableString(textView.getContext().getString(StringIds.reservationSpotAt, parkingReservation.getSpotNumber(), label));
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(this.locationText.getContext().getColor(ColorIds.highlight));
        String spanText = str.toString();
        Intrinsics.checkNotNullExpressionValue(spanText, "toString(...)");
        // The highlight starts at the first occurrence of the spot number in the formatted text
        // and runs for its length. For example, with spot number "12" first found at index 5, the
        // span runs from index 5 up to 7. Both indexOf calls search the same unchanged text, so
        // they return the same start.
        int spotStart = StringsKt.indexOf$default(spanText, parkingReservation.getSpotNumber(), 0, false, 6, null);
        String spanText2 = str.toString();
        Intrinsics.checkNotNullExpressionValue(spanText2, "toString(...)");
        str.setSpan(foregroundSpan, spotStart, StringsKt.indexOf$default(spanText2, parkingReservation.getSpotNumber(), 0, false, 6, null) + parkingReservation.getSpotNumber().length(), 0);
        // The label gets its own span object, because setting one span instance again only moves
        // it to the new range. As with the spot number, the label's first occurrence in the text
        // is the one colored.
        if (label != null) {
            ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(this.locationText.getContext().getColor(ColorIds.highlight));
            String spanText3 = str.toString();
            Intrinsics.checkNotNullExpressionValue(spanText3, "toString(...)");
            int labelStart = StringsKt.indexOf$default(spanText3, label, 0, false, 6, null);
            String spanText4 = str.toString();
            Intrinsics.checkNotNullExpressionValue(spanText4, "toString(...)");
            str.setSpan(foregroundSpan2, labelStart, StringsKt.indexOf$default(spanText4, label, 0, false, 6, null) + label.length(), 0);
        }
        textView.setText(str);
        TextView textView2 = this.statusText;
        ReservationType reservationType = parkingReservation.getReservationType();
        String statusMessage;
        // Only the two employee types produce a status. Every other type sets an empty string, so
        // a recycled view never keeps an old status.
        switch (reservationType) {
            case EMPLOYEE_LONG_TERM:
                // A long-term reservation whose local start has already passed shows the started
                // text. Otherwise it shows the formatted local start date, passed through
                // TimeFormatter.localize with the status view's context.
                if (DateTimeUtils.toLocalZone(parkingReservation.getStart()).isBeforeNow()) {
                    statusMessage = this.statusText.getContext().getString(StringIds.reservationStarted);
                } else {
                    Context context = this.statusText.getContext();
                    int messageRes = StringIds.reservationStartsOn;
                    Object[] formatArgs = new Object[1];
                    LocalDate localDate = DateTimeUtils.toLocalZone(parkingReservation.getStart()).toLocalDate();
                    Intrinsics.checkNotNullExpressionValue(localDate, "toLocalDate(...)");
                    formatArgs[0] = DateTimeUtils.formatDate(localDate);
                    String string = context.getString(messageRes, formatArgs);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    Context context2 = this.statusText.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    statusMessage = TimeFormatter.localize(string, context2);
                }
                break;
            case EMPLOYEE_SHORT_TERM: {
                Context context3 = this.statusText.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                DateTime local = DateTimeUtils.toLocalZone(parkingReservation.getStart());
                DateTime end = parkingReservation.getEnd();
                // A short-term reservation shows a range from the local start to the local end. A
                // missing end is passed as null and left to formatRange.
                String rangeText = TimeFormatter.formatRange(context3, local, end != null ? DateTimeUtils.toLocalZone(end) : null);
                Context context4 = this.statusText.getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
                statusMessage = TimeFormatter.localize(rangeText, context4);
                break;
            }
            default:
                statusMessage = "";
                break;
        }
        textView2.setText(statusMessage);
    }

}
