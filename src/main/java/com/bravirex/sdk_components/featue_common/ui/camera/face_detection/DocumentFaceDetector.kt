/*
 * Checks a still bitmap for a face by trying up to four rotations. Each try rotates the bitmap,
 * converts it to RGB_565 and pads it to even width and height before FaceProcessor.hasFace is
 * asked. The angle and matrix persist between calls; resetRotation sets only the angle back to
 * zero.
 */
package com.bravirex.sdk_components.featue_common.ui.camera.face_detection

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ud.FaceProcessor

internal class DocumentFaceDetector {

  private val imageProcessor: FaceProcessor by lazy { FaceProcessor() }
  private var rotationAngle = 0f

  private val rotationMatrix = Matrix()

  suspend fun detectFace(bitmap: Bitmap): Boolean =
    withContext(Dispatchers.Default) {
      var attempts = 0
      while (attempts < 4) {
        bitmap.run {
          // postRotate adds rotationAngle on top of whatever rotation the matrix already holds
          // from earlier loops and calls.
          rotationMatrix.postRotate(rotationAngle)
          Bitmap
            .createBitmap(bitmap, 0, 0, width, height, rotationMatrix, true)
            .copy(Bitmap.Config.RGB_565, false)
            .run {
              // Stretch odd dimensions by one pixel so both are even
              fun evenSize(): Bitmap {
                // Example: a 641x481 bitmap is scaled to 642x481, then to 642x482.
                return this.let {
                  if (this.width % 2 == 1) {
                    Bitmap.createScaledBitmap(this, this.width + 1, this.height, false)
                  } else {
                    this
                  }
                }.let {
                  if (it.height % 2 == 1) {
                    Bitmap.createScaledBitmap(it, it.width, it.height + 1, false)
                  } else {
                    it
                  }
                }
              }
              // Only the second bitmap of this pair is checked for a face.
              this to evenSize()
            }
            .also { (_, transformedBitmap) ->
              if (imageProcessor.hasFace(transformedBitmap)) {
                // Returns at the first rotation with a face, leaving rotationAngle at that
                // attempt's value.
                return@withContext true
              }
            }
        }
        // After four misses, the angle has grown by 360 since this call began.
        rotationAngle += 90f
        attempts++
      }
      return@withContext false
    }

  fun resetRotation() {
    rotationAngle = 0f
  }
}
