package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.FaceDetector
import java.io.File
import java.util.UUID

/** The path of the SDK's scratch photo [name], e.g. the one the system camera app writes. */
fun createTempPath(context: Context, name: String): String = File(context.cacheDir, "$name.jpg").absolutePath

/** A new path for a photo the flow keeps. */
fun Context.createFileName(): String = File(cacheDir, "${UUID.randomUUID()}.jpg").absolutePath

/** Writes [bitmap], made from the photo at [sourcePath], as a JPEG to [targetPath]; the source stays. */
fun saveBitmap(bitmap: Bitmap, sourcePath: String, targetPath: String) {
    File(targetPath).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
}

/** The photo at [path], cropped to the face when one is found in it. */
fun detectFace(path: String): DetectionResult {
    val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.RGB_565
    }) ?: return DetectionResult.BitmapDecodingError
    // FaceDetector takes RGB_565 bitmaps of even width
    val photo = Bitmap.createBitmap(decoded, 0, 0, decoded.width - decoded.width % 2, decoded.height)
    val faces = arrayOfNulls<FaceDetector.Face>(1)
    if (FaceDetector(photo.width, photo.height, 1).findFaces(photo, faces) == 0) return DetectionResult.Success(photo)
    val face = faces[0]!!
    val eyes = android.graphics.PointF().also { face.getMidPoint(it) }
    val distance = face.eyesDistance()
    // A head is about four eye distances wide and five high, the eyes a little above its middle
    val left = (eyes.x - 2 * distance).toInt().coerceAtLeast(0)
    val top = (eyes.y - 2.2f * distance).toInt().coerceAtLeast(0)
    val right = (eyes.x + 2 * distance).toInt().coerceAtMost(photo.width)
    val bottom = (eyes.y + 2.8f * distance).toInt().coerceAtMost(photo.height)
    return DetectionResult.Success(Bitmap.createBitmap(photo, left, top, right - left, bottom - top))
}
