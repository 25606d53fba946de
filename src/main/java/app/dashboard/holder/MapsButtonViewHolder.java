/*
 * Binds the open-maps button so that a tap reports an AMENITIES_EMPTY widget click to the header
 * click callback passed to bind.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.WidgetType;

import widget.Widget;

import dashboard.WidgetClickEvent;

import resources.R;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MapsButtonViewHolder extends BaseWidgetViewHolder {

    private final View itemView;
    private final MaterialButton mapsButton;

    public MapsButtonViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
        this.itemView = item;

        this.mapsButton = (MaterialButton) item.findViewById(R.id.btnOpenMaps);
    }

    /**
     * Each tap builds a new event with AMENITIES_EMPTY, null and false.
     */
    private static final void onMapsClick(Function1 onHeaderClickListener, View it) {
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "$onHeaderClickListener");
        onHeaderClickListener.invoke(new WidgetClickEvent(WidgetType.AMENITIES_EMPTY, null, false));
    }

    @Override
    public void bind(Widget widget, List data, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // The lambda captures this bind's callback, so a rebind with another callback replaces the
        // earlier one. Before the first bind, the button has no click handler from this class.
        this.mapsButton.setOnClickListener((it) -> onMapsClick(onHeaderClickListener, it));
    }
}
