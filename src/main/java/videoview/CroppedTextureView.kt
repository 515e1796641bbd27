package videoview

import android.graphics.Matrix
import android.media.MediaPlayer
import android.view.TextureView

/** Fills the view with [player]'s video, cropping what overflows; mirrored for the front lens. */
fun TextureView.setCroppedTextureView(player: MediaPlayer, isFrontLens: Boolean) {
    val videoWidth = player.videoWidth.toFloat()
    val videoHeight = player.videoHeight.toFloat()
    if (videoWidth == 0f || videoHeight == 0f || width == 0 || height == 0) return
    val scale = maxOf(width / videoWidth, height / videoHeight)
    val mirror = if (isFrontLens) -1f else 1f
    setTransform(Matrix().apply {
        setScale(mirror * scale * videoWidth / width, scale * videoHeight / height, width / 2f, height / 2f)
    })
}
