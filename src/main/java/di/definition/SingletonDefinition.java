/*
 * Dependency definition that caches one instance. resolve builds the instance through create only
 * while the cache is empty, doing the check and the store inside ResolverHolder.runLocked keyed on
 * this definition, and then returns the stored object. Calling create directly never fills the
 * cache, so only resolve makes later calls reuse a value.
 */
package di.definition;

import di.bean.BeanDefinition;
import di.tools.ResolverHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SingletonDefinition extends SingleDefinition {
    private Object instance;

    public SingletonDefinition(@NotNull BeanDefinition beanDefinition) {
        super(beanDefinition);
    }

    /**
     * Throws IllegalStateException if read before resolve has stored an instance.
     */
    private final Object getInstance() {
        if (this.instance == null) {
            throw new IllegalStateException("Single instance created couldn't return value".toString());
        }
        return this.instance;
    }


    @NotNull
    @Override
    public Object create(@NotNull DefinitionContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Returns the cached instance once one exists; otherwise returns a new object from the
        // parent, which is not cached here.
        return this.instance == null ? super.create(context) : getInstance();
    }

    @NotNull
    @Override
    public Object resolve(@NotNull DefinitionContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ResolverHolder.INSTANCE.runLocked(this, new Function0<Unit>() {
            public final void createIfMissing() {
                if (!SingletonDefinition.this.isCreated(context)) {
                    instance = SingletonDefinition.this.create(context);
                }
            }

            @Override
            public Unit invoke() {
                createIfMissing();
                return Unit.INSTANCE;
            }
        });
        return getInstance();
    }

    public boolean isCreated(DefinitionContext context) {
        return instance != null;
    }

}
