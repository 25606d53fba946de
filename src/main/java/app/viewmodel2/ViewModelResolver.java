package app.viewmodel2;

import Df.s_2;

import Kf.d_2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

public abstract class ViewModelResolver {

    /**
     * Builds the ViewModel through a ViewModelProvider on the given store, so repeated calls with
     * the same key return the instance already held by that store.
     */
    public static final ViewModel resolveViewModel(d_2 vmClass, ViewModelStore viewModelStore, String keySuffix, y2.a_2 extras, mi.a_2 qualifierSpec, oi.a_2 scope, Function0 function0) {
        s_2.h(vmClass, "vmClass");
        s_2.h(viewModelStore, "viewModelStore");
        s_2.h(extras, "extras");
        s_2.h(scope, "scope");
        Class vmJavaClass = Bf.a_2.b(vmClass);
        ai.a_2 factory = new ai.a_2(vmClass, scope, qualifierSpec, function0);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, extras);
        // Without a qualifier, the key suffix alone (or the class default key) decides which
        // stored instance is returned.
        if (qualifierSpec == null) {

            return keySuffix == null
                    ? provider.get(vmJavaClass)
                    : provider.get(keySuffix, vmJavaClass);
        }
        // With a qualifier, the key is its value plus "_" and the suffix, e.g. "main" and "2" give
        // "main_2", while a null suffix gives just "main".
        String base = qualifierSpec.getValue();
        String prefix = keySuffix == null ? "" : "_" + keySuffix;
        String key = base + prefix;
        return provider.get(key, vmJavaClass);
    }

    /**
     * Defaults overload: bit 4 of mask drops keySuffix, bit 16 drops qualifierSpec and bit 64
     * drops function0, each replaced by null.
     */
    public static ViewModel resolveViewModel(d_2 vmClass, ViewModelStore viewModelStore, String keySuffix, y2.a_2 extras, mi.a_2 qualifierSpec, oi.a_2 scope, Function0 function0, int mask, Object ignored) {
        return resolveViewModel(
                vmClass,
                viewModelStore,
                (mask & 4) != 0 ? null : keySuffix,
                extras,
                (mask & 16) != 0 ? null : qualifierSpec,
                scope,
                (mask & 64) != 0 ? null : function0
        );
    }
}
