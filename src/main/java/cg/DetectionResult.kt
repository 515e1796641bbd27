package cg

import android.graphics.PointF

/** [points] are the document's corners in frame pixels: top left, top right, bottom right, bottom left. */
class DetectionResult(
    val isDocumentDetected: Boolean,
    val points: List<PointF>,
    val frameWidth: Int,
    val frameHeight: Int
)
