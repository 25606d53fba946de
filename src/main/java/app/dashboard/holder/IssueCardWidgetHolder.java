/*
 * Binds an access-cards widget made of a title, a count of the bound data items, and an
 * AccessCardsView whose two callbacks go to the dashboard listener. A tap on a card calls
 * onParkingCardClicked, and a tap on the issue-card entry calls onAddLicensePlateClicked; neither
 * passes on the callback's arguments. A header click becomes a WidgetClickEvent built from the
 * widget info.
 */
package app.dashboard.holder;

import widgetres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.FragmentNavigator;

import app.cards.CardProvider;
import access.card.ui.AccessCardsView;

import dashboard.DashboardAdapter;
import dashboard.WidgetClickEvent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class IssueCardWidgetHolder extends BaseWidgetViewHolder {

    //region Properties
    private final TextView titleView;
    private final TextView subtitleView;
    private final AccessCardsView cardView;
    private final DashboardAdapter.DashboardListener actionListener;
    //endregion

    //region Constructor
    public IssueCardWidgetHolder(View item, DashboardAdapter.DashboardListener onActionClickListener) {
        super(item);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(onActionClickListener, "onActionClickListener");
        this.actionListener = onActionClickListener;

        this.titleView = (TextView) item.findViewById(ViewIds.txtTitle);
        // The field named subtitleView is bound to the txtCount view and shows the number of data
        // items.
        this.subtitleView = (TextView) item.findViewById(ViewIds.txtCount);
        this.cardView = (AccessCardsView) item.findViewById(ViewIds.accessCards);
    }
    //endregion

    //region Helpers

    private static final void onHeaderClicked(Function1 onHeaderClickListener, Widget widget, View it) {
        // Invoked from the title listener set in bind; the event carries the widget info, a null
        // second argument and false.
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "$onHeaderClickListener");
        Intrinsics.checkNotNullParameter(widget, "$widget");
        onHeaderClickListener.invoke(new WidgetClickEvent(widget.getInfo(), null, false));
    }

    /**
     * A static accessor the anonymous callbacks in bind use to reach the private listener field.
     */
    public static final DashboardAdapter.DashboardListener getActionListener(IssueCardWidgetHolder issueCardWidgetHolder) {
        return issueCardWidgetHolder.actionListener;
    }

    //endregion

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");

        Number title = widget.getInfo().getTitleRes();
        // The title, its listener and the count are all set inside this check. A widget without a
        // title resource therefore leaves all three as they were.
        if (title != null) {
            int intValue = title.intValue();
            this.titleView.setText(intValue);
            if (widget.getInfo().isHeaderClickable()) {
                this.titleView.setOnClickListener(view -> {
                    onHeaderClicked(onHeaderClickListener, widget, view);
                });
            }
            // Only the list size is shown, as text; for example, three data items give "3", and
            // the items themselves are not read.
            this.subtitleView.setText(String.valueOf(data.size()));
        }

        // Both AccessCardsView callbacks are replaced on every bind. Their invoke methods return
        // Unit.INSTANCE because Function2 and Function0 require it.
        this.cardView.setOnCardClicked(new Function2<CardProvider, FragmentNavigator.Extras, Unit>() {
            public void onCardClicked(CardProvider cardProvider, FragmentNavigator.Extras extras) {
                IssueCardWidgetHolder.getActionListener(IssueCardWidgetHolder.this).onParkingCardClicked();
            }

            @Override
            public Unit invoke(CardProvider cardProvider, FragmentNavigator.Extras extras) {
                onCardClicked(cardProvider, extras);
                return Unit.INSTANCE;
            }
        });

        this.cardView.setOnIssueCardClicked(new Function0<Unit>() {
            public void onIssueCardClicked() {
                IssueCardWidgetHolder.getActionListener(IssueCardWidgetHolder.this).onAddLicensePlateClicked();
            }

            @Override
            public Unit invoke() {
                onIssueCardClicked();
                return Unit.INSTANCE;
            }
        });
    }
}
