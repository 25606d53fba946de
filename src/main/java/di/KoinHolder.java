package di;

import core.ResolverBinding;

import java.util.Map;

import tools.ResolverHolder;

public final class KoinHolder {
    
    private final Map registry;
    private final ResolverBinding koin;
    
    public KoinHolder(ResolverBinding _koin) {

        this.koin = _koin;
        // The registry comes from the shared ResolverHolder instance, not from the binding passed
        // in.
        this.registry = ResolverHolder.instance.getRegistry();
    }
}
