// Stands in for the camera hardware behind the CameraX stand-in (androidx.camera, not served
// here): what each lens sees is a plain picture drawn in code, handed out as frames and JPEGs. A
// test may set that its video encoder fails, or which lenses it has.
package androidx.camera.core

import android.graphics.ImageFormat
import android.media.Image
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.imageio.ImageIO
import java.awt.image.BufferedImage

internal object CameraScene {
    const val WIDTH = 480
    const val HEIGHT = 640

    /** The camera's own thread: frames, captures and recordings run here. */
    val worker: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
        Thread(task, "camera").apply { isDaemon = true }
    }

    /** Device state: while true, each recording ends with ERROR_ENCODING_FAILED and writes nothing. */
    @Volatile
    var encoderFails = false

    /** Device state: the lenses (CameraSelector's facings) that the device has, a back and a front one. */
    @Volatile
    var lenses = setOf(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT)

    private const val DARK = 0xFF26282B.toInt()
    private const val LIGHT = 0xFFEDEDED.toInt()
    private const val CARD = 0xFFF4F1E6.toInt()
    private const val INK = 0xFF2E3440.toInt()
    private const val PHOTO = 0xFFB9C6D3.toInt()
    private const val SKIN = 0xFFE0AC8A.toInt()

    private fun <T> perLens(make: (Int) -> T) =
        listOf(CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT).associateWith { lazy { make(it) } }

    private val pictures = perLens { if (it == CameraSelector.LENS_FACING_FRONT) frontPicture() else backPicture() }
    private val planes = perLens { yuvPlanes(pixels(it)) }

    /** ARGB pixels, row by row, of what the lens sees. */
    fun pixels(lensFacing: Int): IntArray = pictures.getValue(lensFacing).value

    /** The picture as YUV_420_888 planes (Y, U, V), the frame format of ImageAnalysis. */
    fun planes(lensFacing: Int): List<ByteBuffer> = planes.getValue(lensFacing).value

    fun jpeg(lensFacing: Int): ByteArray {
        val image = BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, WIDTH, HEIGHT, pixels(lensFacing), 0, WIDTH)
        return ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }.toByteArray()
    }

    /** Back lens: a light card with dark text-like bars and a small face-like photo, on a dark ground. */
    private fun backPicture() = IntArray(WIDTH * HEIGHT) { DARK }.apply {
        val cardWidth = WIDTH * 0.86f
        val cardHeight = cardWidth / 1.586f
        val left = (WIDTH - cardWidth) / 2
        val top = (HEIGHT - cardHeight) / 2
        fun part(x: Float, y: Float, w: Float, h: Float, colour: Int) =
            fillRect(left + x * cardWidth, top + y * cardHeight, w * cardWidth, h * cardHeight, colour)
        part(0f, 0f, 1f, 1f, CARD)
        part(0.06f, 0.07f, 0.55f, 0.07f, INK)
        listOf(0.9f, 0.7f, 0.8f, 0.5f, 0.65f).forEachIndexed { i, length ->
            part(0.38f, 0.24f + i * 0.14f, 0.56f * length, 0.06f, INK)
        }
        part(0.06f, 0.22f, 0.26f, 0.62f, PHOTO)
        fillOval(left + 0.19f * cardWidth, top + 0.53f * cardHeight, 0.094f * cardWidth, 0.19f * cardHeight, SKIN)
    }

    /** Front lens: a plain skin-coloured oval on a light ground. */
    private fun frontPicture() = IntArray(WIDTH * HEIGHT) { LIGHT }.apply {
        fillOval(WIDTH / 2f, HEIGHT / 2f, WIDTH * 0.3f, WIDTH * 0.4f, SKIN)
    }

    private fun IntArray.fillRect(x: Float, y: Float, w: Float, h: Float, colour: Int) {
        for (row in y.toInt() until (y + h).toInt()) fill(colour, row * WIDTH + x.toInt(), row * WIDTH + (x + w).toInt())
    }

    private fun IntArray.fillOval(cx: Float, cy: Float, rx: Float, ry: Float, colour: Int) {
        for (row in (cy - ry).toInt()..(cy + ry).toInt()) for (col in (cx - rx).toInt()..(cx + rx).toInt()) {
            val dx = (col - cx) / rx
            val dy = (row - cy) / ry
            if (dx * dx + dy * dy <= 1f) this[row * WIDTH + col] = colour
        }
    }

    private fun yuvPlanes(argb: IntArray): List<ByteBuffer> {
        val y = ByteArray(WIDTH * HEIGHT)
        val u = ByteArray(WIDTH * HEIGHT / 4)
        val v = ByteArray(WIDTH * HEIGHT / 4)
        for (i in argb.indices) {
            val r = argb[i] shr 16 and 0xFF
            val g = argb[i] shr 8 and 0xFF
            val b = argb[i] and 0xFF
            y[i] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().toByte()
            val row = i / WIDTH
            val col = i % WIDTH
            if (row % 2 == 0 && col % 2 == 0) {
                val j = row / 2 * (WIDTH / 2) + col / 2
                u[j] = (-0.168736 * r - 0.331264 * g + 0.5 * b + 128).toInt().toByte()
                v[j] = (0.5 * r - 0.418688 * g - 0.081312 * b + 128).toInt().toByte()
            }
        }
        return listOf(y, u, v).map { ByteBuffer.wrap(it).asReadOnlyBuffer() }
    }
}

/** One frame of the scene; [onClose] tells the analysis that the next frame may come. */
internal class SceneFrame(lensFacing: Int, private val onClose: () -> Unit = {}) : ImageProxy, ImageInfo {
    override val image: Image = object : Image() {
        private val planes = CameraScene.planes(lensFacing).mapIndexed { i, buffer ->
            object : Plane() {
                override fun getRowStride() = if (i == 0) CameraScene.WIDTH else CameraScene.WIDTH / 2
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = buffer.duplicate()
            }
        }.toTypedArray<Image.Plane>()
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = CameraScene.WIDTH
        override fun getHeight() = CameraScene.HEIGHT
        override fun getTimestamp() = System.nanoTime()
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes() = planes
        override fun close() = Unit
    }
    override val imageInfo: ImageInfo get() = this
    override val rotationDegrees = 0

    override fun close() = onClose()
}
