package app.koin;

import si.b_2;

public interface KoinHolder {
    ci.a_2 getKoin();

    abstract class KoinLookup {
        // Resolves the Koin instance from the global context.
        public static ci.a_2 getGlobalKoin(KoinHolder instance) {
            // The holder argument is ignored; every caller gets the same global instance.
            return b_2.a.a().get();
        }
    }
}
