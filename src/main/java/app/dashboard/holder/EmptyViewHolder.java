/*
 * Holder for widgets with nothing to show: bind ignores the widget, the data and the header
 * listener and leaves the inflated view unchanged.
 */
package app.dashboard.holder;

import widget.Widget;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EmptyViewHolder extends BaseWidgetViewHolder {
    public EmptyViewHolder(@NonNull View item) {
        super(item);
    }

    @Override
    public void bind(
            @NonNull Widget widget,
            @NonNull List data,
            @NonNull Function1 onHeaderClickListener
    ) {

    }
}
