package media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.DrawableRes
import com.bravirex.sdk_components.featue_common.di.AppComponentHolder
import java.io.File

/** A screen whose picker the gallery helpers start. */
interface ItemPickHost {
    val itemPickResultLauncher: ActivityResultLauncher<String>
}

/** Picks one file of the MIME types set last; its input is the broad type to browse. */
class ImagePickContract : ActivityResultContract<String, Uri?>() {
    private var mimeTypes = arrayOf("*/*")

    fun setMimeTypes(types: Array<String>) {
        mimeTypes = types
    }

    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(input)
            .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        intent?.data.takeIf { resultCode == Activity.RESULT_OK }
}

/** What a picked or taken file is: the document kind it shows and whether it is a PDF. */
class MediaMeta(val docType: String, val isPdf: Boolean)

fun createMediaMeta(docType: String, isPdf: Boolean) = MediaMeta(docType, isPdf)

fun isPdf(file: File): Boolean =
    file.inputStream().use { input -> ByteArray(5).also { input.read(it) } }.toString(Charsets.ISO_8859_1) == "%PDF-"

/** A PDF becomes a picture of its first page; a picture stays as it is. */
fun createMediaResult(context: Context, file: File, source: MediaMeta): MediaResult {
    if (!source.isPdf) return MediaResult.Success(file.path)
    return runCatching {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
            renderer.openPage(0).use { page ->
                val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                val path = context.createFileName()
                saveBitmap(bitmap, file.path, path)
                MediaResult.Success(path)
            }
        }
    }.getOrDefault(MediaResult.Failure)
}

/** Reads the picture at [imagePath]; one too small for the service to read is refused. */
fun processImage(imagePath: String, mediaMeta: MediaMeta): DetectionResult {
    val bitmap = BitmapFactory.decodeFile(imagePath) ?: return DetectionResult.BitmapDecodingError
    return if (minOf(bitmap.width, bitmap.height) < MIN_IMAGE_SIDE) DetectionResult.SmallImageSize
    else DetectionResult.Success(bitmap)
}

private const val MIN_IMAGE_SIDE = 16

/** Shows [drawableRes] in the flow's icon colour. */
fun ImageView.setTintedImageResource(@DrawableRes drawableRes: Int) {
    setImageResource(drawableRes)
    setColorFilter(AppComponentHolder.appearanceComponent().appearanceManager().appearanceData.iconTintColor)
}
