package device;

import android.content.Context;

/** Base of SupremaAc: keeps the context that the library's services and intents are made with. */
public abstract class AcBase {
    public Context serviceContext;

    /**
     * Stored as given, with no null check.
     */
    public void setServiceContext(Context serviceContext) {
        this.serviceContext = serviceContext;
    }

    public Context getServiceContext() {
        return serviceContext;
    }
}
