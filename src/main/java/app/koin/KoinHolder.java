package app.koin;

import org.koin.core.Koin;
import org.koin.mp.KoinPlatformTools;

public interface KoinHolder extends org.koin.core.component.KoinComponent {
    Koin getKoin();

    abstract class KoinLookup {
        // Resolves the Koin instance from the global context.
        public static Koin getGlobalKoin(KoinHolder instance) {
            // The holder argument is ignored; every caller gets the same global instance.
            return KoinPlatformTools.INSTANCE.defaultContext().get();
        }
    }
}
