// Stand-in for androidx.databinding.DataBindingUtil (data binding's runtime AAR, not served here):
// inflates a layout and makes its binding. The binding comes from the modules' mappers (the
// DataBinderMapperImpl classes that the data binding compiler writes; the real runtime reaches them
// through the app-level mapper that the compiler also writes, which here is APP_MAPPERS below:
// each listed mapper that is in the build is asked, then its dependencies). Only the members the
// app calls: inflate and getBinding.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataBindingUtil {

    /** The app's modules with data-binding layouts: their mappers' class names. */
    private static final String[] APP_MAPPERS = {"com.mitanix.component_access.DataBinderMapperImpl",
            "com.mitanix.feature_profile.DataBinderMapperImpl"};

    private static List<DataBinderMapper> sMappers;

    private DataBindingUtil() {
    }

    /**
     * Inflates [layoutId] into [parent] (attached when [attachToParent]) and binds it; null when no
     * module's mapper binds the layout.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        int startChildren = attachToParent && parent != null ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        // Only the first child the inflation added is bound; the library binds every root view a
        // merge layout adds.
        View root = attachToParent && parent != null ? parent.getChildAt(startChildren) : view;
        ViewDataBinding existing = ViewDataBinding.getBinding(root);
        if (existing != null) {
            return (T) existing;
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
        }
        return null;
    }

    /** The binding whose root is [view]; null when it has none. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            List<DataBinderMapper> mappers = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            for (String name : APP_MAPPERS) {
                try {
                    add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance(), mappers, seen);
                } catch (ReflectiveOperationException notInTheBuild) {
                    // that module's bindings are not in the build yet
                }
            }
            sMappers = mappers;
        }
        return sMappers;
    }

    private static void add(DataBinderMapper mapper, List<DataBinderMapper> mappers, Set<Class<?>> seen) {
        if (!seen.add(mapper.getClass())) {
            return;
        }
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency, mappers, seen);
        }
    }
}
