package media

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher

/** A screen that can have the system camera app take its photo into [latestTmpUri]. */
interface PhotoHost {
    var latestTmpUri: Uri?
    val takePhotoResultLauncher: ActivityResultLauncher<Uri>
}
