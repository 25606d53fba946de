/*
 * Holds a dashboard card that shows nothing from its data: bind only checks that its three
 * arguments are non-null and leaves the inflated view as it is.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EmptyViewHolder2 extends BaseWidgetViewHolder {
    private final View rootView;

    public EmptyViewHolder2(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "item");
        this.rootView = itemView;
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
    }

}
