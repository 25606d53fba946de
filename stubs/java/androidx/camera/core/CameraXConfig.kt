// Stand-in for androidx.camera:camera-core (CameraXConfig), which no registry here serves.
// Only what the Application uses: the config value and its Provider interface.
package androidx.camera.core

class CameraXConfig internal constructor(val implementation: String) {
    interface Provider {
        fun getCameraXConfig(): CameraXConfig
    }

    companion object {
        @JvmStatic
        fun of(implementation: String): CameraXConfig = CameraXConfig(implementation)
    }
}
