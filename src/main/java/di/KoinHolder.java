/*
 * Keeps a given Koin container and a new map made by KoinPlatformTools.safeHashMap; nothing here
 * reads either of them.
 */
package di;

import org.koin.core.Koin;

import java.util.Map;

import org.koin.mp.KoinPlatformTools;

public final class KoinHolder {
    
    private final Map registry;
    private final Koin koin;
    
    public KoinHolder(Koin _koin) {

        this.koin = _koin;
        this.registry = KoinPlatformTools.INSTANCE.safeHashMap();
    }
}
