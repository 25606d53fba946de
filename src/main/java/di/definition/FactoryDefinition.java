/*
 * Dependency definition whose resolve calls the inherited create on every request and stores
 * nothing, so each resolution gets whatever create returns.
 */
package di.definition;

import di.bean.BeanDefinition;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FactoryDefinition extends SingleDefinition {
    public FactoryDefinition(@NotNull BeanDefinition beanDefinition) {
        super(beanDefinition);
    }

    @NotNull
    @Override
    public Object resolve(@NotNull DefinitionContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return create(context);
    }
}
