/*
 * Common base for the dashboard's widget view holders: each subclass fills its views from a widget
 * and its content list in bind, and all of them resolve the Koin container through the global
 * lookup.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;
import widget.WidgetContent;

import dashboard.WidgetClickEvent;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.koin.KoinHolder;

import org.koin.core.Koin;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseWidgetViewHolder extends RecyclerView.ViewHolder implements KoinHolder {

    public BaseWidgetViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
    }

    public abstract void bind(Widget widget, List<WidgetContent> data, Function1<? super WidgetClickEvent, Unit> onHeaderClickListener);

    /**
     * Does nothing here; a subclass can override it to add its own cleanup.
     */
    public void onRecycle() {
        return;
    }

    @Override
    public Koin getKoin() {
        return KoinHolder.KoinLookup.getGlobalKoin(this);
    }
}
