/*
 * Looks up, or creates, a view model in a ViewModelStore through a Koin factory, choosing the
 * store key from the qualifier and the key suffix.
 */
package app.viewmodel2;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.viewmodel.factory.KoinViewModelFactory;

import kotlin.jvm.functions.Function0;

public abstract class ViewModelResolver {

    public static final ViewModel resolveViewModel(KClass vmClass, ViewModelStore viewModelStore, String keySuffix, CreationExtras extras, Qualifier qualifierSpec, Scope scope, Function0 function0) {
        // Throws if the class, store, extras or scope is null; the qualifier, suffix and parameter
        // function may be null.
        Intrinsics.checkNotNullParameter(vmClass, "vmClass");
        Intrinsics.checkNotNullParameter(viewModelStore, "viewModelStore");
        Intrinsics.checkNotNullParameter(extras, "extras");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Class vmJavaClass = JvmClassMappingKt.getJavaClass(vmClass);
        // The factory builds a new instance only when the provider finds none under the chosen key
        // in this store.
        KoinViewModelFactory factory = new KoinViewModelFactory(vmClass, scope, qualifierSpec, function0);
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, extras);
        // Example keys: with no qualifier and no suffix, the provider's default key for the class
        // is used; suffix "a" alone gives "a". Qualifier value "main" gives "main", or "main_a"
        // with suffix "a".
        if (qualifierSpec == null) {

            return keySuffix == null
                    ? provider.get(vmJavaClass)
                    : provider.get(keySuffix, vmJavaClass);
        }
        String base = qualifierSpec.getValue();
        String prefix = keySuffix == null ? "" : "_" + keySuffix;
        String key = base + prefix;
        return provider.get(key, vmJavaClass);
    }

    public static ViewModel resolveViewModel(KClass vmClass, ViewModelStore viewModelStore, String keySuffix, CreationExtras extras, Qualifier qualifierSpec, Scope scope, Function0 function0, int mask, Object ignored) {
        // Mask value 4 nulls the suffix, 16 nulls the qualifier and 64 nulls the parameter
        // function. Example: mask 20 drops both the suffix and the qualifier.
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
