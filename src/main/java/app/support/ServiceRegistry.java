/*
 * Looks up objects from the global Koin container by Java class, with an optional qualifier and
 * parameter supplier.
 */
package app.support;

import kotlin.jvm.JvmClassMappingKt;
import org.koin.core.Koin;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

import kotlin.jvm.functions.Function0;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    /**
     * Bitmask default handling: bit 2 nulls the qualifier and bit 4 nulls the parameter supplier,
     * and the last argument is ignored. For example, i = 6 resolves with both null.
     */
    public static Object resolve$default(Class cls, Qualifier qualifierSpec, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            qualifierSpec = null;
        }
        if ((i & 4) != 0) {
            function0 = null;
        }
        return resolve(cls, qualifierSpec, function0);
    }

    public static final Object resolve(Class<?> clazz, Qualifier qualifierSpec, Function0 function0) {
        // Converts the Java class to its Kotlin class, because Koin's get looks definitions up by
        // Kotlin class.
        return getProvider().get(JvmClassMappingKt.getKotlinClass(clazz), qualifierSpec, function0);
    }

    public static final Koin getProvider() {
        // Uses the default global Koin context.
        return KoinPlatformTools.INSTANCE.defaultContext().get();
    }
}
