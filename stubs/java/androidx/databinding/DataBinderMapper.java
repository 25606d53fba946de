// Stand-in for androidx.databinding.DataBinderMapper (data binding's runtime AAR, not served here):
// what the data binding compiler writes per module (a DataBinderMapperImpl) to make the binding of
// a layout id; DataBindingUtil asks the app's mappers and their dependencies in turn. Only the
// members the app's mappers implement.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    /** The binding of [view], the root of layout [layoutId]; null when the layout is not this module's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding of a merge layout's root views; null when the layout is not this module's. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
