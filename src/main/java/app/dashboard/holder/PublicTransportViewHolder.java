/*
 * Shows public-transport entries in a nested RecyclerView, fed by LiveData from a
 * PublicTransportViewModel that is resolved through Koin. Each bind installs a new
 * TransportAdapter and then registers two observers: one pushes the transport list into the
 * adapter, the other pushes a loading flag. The holder remembers the observers it registered, so
 * the next bind can remove them before adding new ones. Both observers look up the current adapter
 * when a value arrives instead of holding one.
 */
package app.dashboard.holder;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import resources.ViewIds;

import widget.Widget;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.mitanix.component_transport.ui.viewmodel.PublicTransportViewModel;

import dashboard.TransportAdapter;

import org.koin.core.component.KoinComponent;

import org.koin.core.qualifier.Qualifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import base.AnalyticsEventSender;

import org.koin.mp.KoinPlatformTools;

public final class PublicTransportViewHolder extends BaseWidgetViewHolder {
    private final Function0 lifecycleOwnerCallback;
    private final RecyclerView recyclerView;
    /**
     * Passed unchanged to every TransportAdapter this holder creates.
     */
    private final int spanCount = 5;
    private final AnalyticsEventSender updateTimesEvent;
    /**
     * The LiveData the current transports observer is registered on. It is kept so that a later
     * bind removes the observer from the same source it was added to.
     */
    private LiveData observedTransports;
    private Observer currentTransportsObserver;
    /**
     * The loading observer that the last bind registered on updateTimesEvent, removed there before
     * the next one is added.
     */
    private Observer currentLoadingObserver;

    /** Resolves the transport view model from the root Koin scope. */
    static final class TransportViewModelInitializer extends Lambda implements Function0 {
        final KoinComponent component;
        final Qualifier qualifier;
        final Function0 parameters;

        public TransportViewModelInitializer(KoinComponent component, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.component = component;
            this.qualifier = qualifier;
            this.parameters = parameters;
        }

        @Override
        public final Object invoke() {
            KoinComponent component = this.component;
            Qualifier qualifier = this.qualifier;
            Function0 parameters = this.parameters;
            // Resolves from the root scope with the stored qualifier and parameters, both null as
            // created in bind.
            return component.getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PublicTransportViewModel.class), qualifier, parameters);
        }
    }

    static final class ObserverAdapter implements Observer, FunctionAdapter {

        private final Function1 function;

        ObserverAdapter(Function1 function) {
            Intrinsics.checkNotNullParameter(function, "function");
            this.function = function;
        }

        /**
         * Two adapters are equal when they wrap equal functions, and hashCode follows the same
         * delegate, so equality goes by the wrapped function, not the adapter instance.
         */
        @Override
        public final boolean equals(Object obj) {
            if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            }
            return false;
        }

        @Override
        public final Function getFunctionDelegate() {
            return this.function;
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }

        @Override
        public final void onChanged(Object obj) {
            // Forwards each delivered value to the wrapped function unchanged.
            this.function.invoke(obj);
        }
    }

    public PublicTransportViewHolder(View itemView, Function0 lifecycleOwnerCallback, AnalyticsEventSender updateTimesEvent) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "item");
        Intrinsics.checkNotNullParameter(lifecycleOwnerCallback, "lifecycleOwnerCallback");
        Intrinsics.checkNotNullParameter(updateTimesEvent, "updateTimesEvent");
        this.lifecycleOwnerCallback = lifecycleOwnerCallback;
        this.updateTimesEvent = updateTimesEvent;
        this.recyclerView = (RecyclerView) itemView.findViewById(ViewIds.recyclerTransports);
    }

    private static final PublicTransportViewModel bind$lambda$0(Lazy lazy) {
        return (PublicTransportViewModel) lazy.getValue();
    }

    @Override
    public void bind(Widget widget, List content, Function1 onHeaderClickListener) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(content, "data");
        Intrinsics.checkNotNullParameter(onHeaderClickListener, "onHeaderClickListener");
        // A new Lazy is created on every bind, and the getTransports call below resolves it at
        // once.
        final Lazy lazy = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new TransportViewModelInitializer(this, null, null));
        // Replacing the adapter drops whatever the old one showed, and the observers below fill
        // the new one.
        this.recyclerView.setAdapter(new TransportAdapter(this.spanCount));
        LiveData transports = bind$lambda$0(lazy).getTransports();
        LifecycleOwner lifecycleOwner = (LifecycleOwner) this.lifecycleOwnerCallback.invoke();
        final class TransportsObserver extends Lambda implements Function1 {
            TransportsObserver() {
                super(1);
            }

            public final void onTransports(List list) {
                RecyclerView.Adapter adapter = PublicTransportViewHolder.this.recyclerView.getAdapter();
                // Adapters of any other type are ignored, so a value that arrives after the
                // RecyclerView's adapter changed to another type does nothing.
                TransportAdapter transportAdapter = adapter instanceof TransportAdapter ? (TransportAdapter) adapter : null;
                if (transportAdapter != null) {
                    transportAdapter.setTransports(list);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onTransports((List) obj);
                return Unit.INSTANCE;
            }
        }
        TransportsObserver transportsObserver = new TransportsObserver();
        // The previous transports observer is detached from the LiveData it was added to before
        // the new one is attached. This way a rebound recycled holder has exactly one transports
        // observer of its own.
        if (this.observedTransports != null && this.currentTransportsObserver != null) {
            this.observedTransports.removeObserver(this.currentTransportsObserver);
        }
        this.observedTransports = transports;
        this.currentTransportsObserver = new ObserverAdapter(transportsObserver);
        // Registered against the lifecycle owner that the callback returns at bind time.
        transports.observe(lifecycleOwner, this.currentTransportsObserver);
        AnalyticsEventSender analyticsEventSender = this.updateTimesEvent;
        LifecycleOwner lifecycleOwner2 = (LifecycleOwner) this.lifecycleOwnerCallback.invoke();
        final class LoadingObserver extends Lambda implements Function1 {
            LoadingObserver() {
                super(1);
            }

            public final void onLoading(boolean loading) {
                RecyclerView.Adapter adapter = PublicTransportViewHolder.this.recyclerView.getAdapter();
                TransportAdapter transportAdapter = adapter instanceof TransportAdapter ? (TransportAdapter) adapter : null;
                if (transportAdapter != null) {
                    transportAdapter.setLoading(loading);
                }
            }

            @Override
            public Object invoke(Object obj) {
                onLoading((Boolean) obj);
                return Unit.INSTANCE;
            }
        }
        LoadingObserver loadingObserver = new LoadingObserver();
        // The loading observer follows the same remove-then-register order. It is attached to
        // updateTimesEvent with a fresh lifecycle owner from the callback.
        if (this.currentLoadingObserver != null) {
            analyticsEventSender.removeObserver(this.currentLoadingObserver);
        }
        this.currentLoadingObserver = new ObserverAdapter(loadingObserver);
        analyticsEventSender.observe(lifecycleOwner2, this.currentLoadingObserver);
    }

}
