// Stands in for CameraX's PreviewView (androidx.camera:camera-view, not served here): shows what
// the bound Preview's lens sees.
package androidx.camera.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider { picture ->
        background = picture?.let { BitmapDrawable(resources, it) }
    }
}
