// Stand-in for ML Kit's object detection result (com.google.mlkit:object-detection, not served here):
// an object's box, the member the profile camera's outline reads.
package com.google.mlkit.vision.objects

import android.graphics.Rect

class DetectedObject(val boundingBox: Rect)
