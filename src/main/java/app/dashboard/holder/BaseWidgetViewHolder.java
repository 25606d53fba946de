package app.dashboard.holder;

import kotlin.jvm.internal.Intrinsics;

import widget.Widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.koin.KoinHolder;

import org.koin.core.Koin;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Base for dashboard holders; each subclass binds from the widget and its content list.
 */
public abstract class BaseWidgetViewHolder extends RecyclerView.ViewHolder implements KoinHolder {

    public BaseWidgetViewHolder(View item) {
        super(item);

        Intrinsics.checkNotNullParameter(item, "item");
    }

    public abstract void bind(Widget widget, List data, Function1 onHeaderClickListener);

    /**
     * Hook for recycling, empty by default; subclasses override it to release resources.
     */
    public void onRecycle() {
        return;
    }

    @Override
    public Koin getKoin() {
        return KoinHolder.KoinLookup.getGlobalKoin(this);
    }
}
