// Stand-in for ML Kit's pose detection result (com.google.mlkit:pose-detection, not served here): the
// landmarks by their PoseLandmark type number, each with its position, as the profile camera draws them.
package com.google.mlkit.vision.pose

import android.graphics.PointF

class PoseLandmark(val landmarkType: Int, val position: PointF)

class Pose(landmarks: List<PoseLandmark>) {
    private val byType = landmarks.associateBy { it.landmarkType }

    /** The landmark of [landmarkType]; null when the pose lacks it. */
    fun getPoseLandmark(landmarkType: Int): PoseLandmark? = byType[landmarkType]
}
