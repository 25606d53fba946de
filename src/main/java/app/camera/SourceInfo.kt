package app.camera

/** The camera picture that detections are drawn over: its size and whether it is mirrored (the front camera). */
data class SourceInfo(val width: Int, val height: Int, val isMirrored: Boolean)
