// Stand-in for androidx.camera:camera-camera2 (Camera2Config), which no registry here serves.
// Only defaultConfig(): a CameraXConfig naming the Camera2 implementation.
package androidx.camera.camera2

import androidx.camera.core.CameraXConfig

object Camera2Config {
    /**
     * Carries only a name, unlike CameraX, whose config holds the camera factories.
     */
    @JvmStatic
    fun defaultConfig(): CameraXConfig = CameraXConfig.of("camera2")
}
