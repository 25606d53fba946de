package viewmodel;

import android.content.Context;

/** The site view model SupremaAc keeps (its privacy-policy decision); the library reads nothing from it. */
public class DecidePrivacyPolicyUseCase {
    /**
     * The context given at construction; the class keeps nothing else.
     */
    public final Context context;

    public DecidePrivacyPolicyUseCase(Context context) {
        this.context = context;
    }
}
