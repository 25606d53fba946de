package app.support;

import app.di.ResolverBinding;
import app.di.context.ResolverHolder;
import app.di.qualifier.QualifierSpec;
import app.reflect.JavaClassMapper;

import kotlin.jvm.functions.Function0;

public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private ServiceRegistry() {
    }

    public static Object resolve$default(Class cls, QualifierSpec qualifierSpec, Function0 function0, int i, Object obj) {
        if ((i & 2) != 0) {
            qualifierSpec = null;
        }
        if ((i & 4) != 0) {
            function0 = null;
        }
        return resolve(cls, qualifierSpec, function0);
    }

    public static final Object resolve(Class<?> clazz, QualifierSpec qualifierSpec, Function0 function0) {
        return getProvider().get(JavaClassMapper.toKotlinClass(clazz), qualifierSpec, function0);
    }

    public static final ResolverBinding getProvider() {
        return ResolverHolder.Companion.getContext().get();
    }
}
