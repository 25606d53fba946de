package sdkaccess

import com.belrevo.android.libsupremaac.SupremaAc

/**
 * End of the BioStar SDK's life in the app: stops advertising to readers and its service.
 */
object AccessSdkLifecycle {
    /**
     * Acts on the SupremaAc singleton, so advertising stops for every user of it.
     */
    fun release() {
        SupremaAc.getInstance().apply {
            stopAdvertising()
            stopService()
        }
    }
}
