// Stand-in for ML Kit's face detection result (com.google.mlkit:face-detection, not served here): a
// face as the detector reports it, with the members the profile camera's face check reads. The run
// supplies the faces found on its image (app.camera.CameraCapture.suppliedFaces).
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(
    val boundingBox: Rect,
    val headEulerAngleY: Float,
    val headEulerAngleZ: Float,
    val leftEyeOpenProbability: Float?,
    val rightEyeOpenProbability: Float?,
)
