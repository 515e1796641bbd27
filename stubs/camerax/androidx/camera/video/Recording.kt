// Stands in for CameraX's Recording (androidx.camera:camera-video, not served here): while its
// VideoCapture is bound and started it records the stand-in scene at 10 frames a second, sends
// Start, a Status for each frame and one Finalize, and writes what it recorded to the output file
// as an MP4 (Motion JPEG video, plus a silent sound track when audio is enabled).
package androidx.camera.video

import android.net.Uri
import androidx.camera.core.CameraScene
import androidx.camera.core.CameraSelector
import androidx.camera.video.VideoRecordEvent.Finalize
import androidx.core.util.Consumer
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class Recording internal constructor(
    private val source: VideoCapture<*>?,
    private val file: File,
    private val audio: Boolean,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
) {
    private val lensFacing = source?.lensFacing ?: CameraSelector.LENS_FACING_BACK
    private var frames = 0
    private var finished = false
    private val ticks: ScheduledFuture<*>

    init {
        send(VideoRecordEvent.Start())
        // Frames come at a fixed 10 a second whatever quality was chosen, while CameraX follows
        // the camera's frame rate.
        ticks = CameraScene.worker.scheduleAtFixedRate(::tick, FRAME_MILLIS, FRAME_MILLIS, TimeUnit.MILLISECONDS)
    }

    fun stop() = CameraScene.worker.execute { finish(Finalize.ERROR_NONE) }

    private fun tick() {
        if (source?.isActive != true) return finish(Finalize.ERROR_SOURCE_INACTIVE)
        frames++
        send(VideoRecordEvent.Status())
    }

    private fun finish(error: Int) {
        if (finished) return
        finished = true
        ticks.cancel(false)
        val code = if (frames == 0) Finalize.ERROR_NO_VALID_DATA else if (CameraScene.encoderFails) Finalize.ERROR_ENCODING_FAILED else try {
            // The scene is captured once, when recording ends, and every frame repeats it, while
            // CameraX encodes each frame as it arrives.
            file.writeBytes(mp4(CameraScene.jpeg(lensFacing)))
            error
        } catch (e: IOException) {
            Finalize.ERROR_INVALID_OUTPUT_OPTIONS
        }
        val written = code == error
        send(Finalize(OutputResults(if (written) Uri.fromFile(file) else Uri.EMPTY), code))
    }

    private fun send(event: VideoRecordEvent) = executor.execute { listener.accept(event) }

    /** Every video sample points at the same JPEG, every sound chunk at the same silence. */
    private fun mp4(jpeg: ByteArray): ByteArray {
        val silence = ByteArray(AUDIO_RATE / FRAME_RATE * 2)
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0x200), "isommp41".toByteArray())
        // With audio enabled the sound track is silence, while CameraX records the microphone.
        val mdat = box("mdat", jpeg, if (audio) silence else ByteArray(0))
        val jpegOffset = ftyp.size + 8
        val millis = frames * FRAME_MILLIS.toInt()
        val video = track(
            1, "vide", 1000, millis, ints(CameraScene.WIDTH shl 16, CameraScene.HEIGHT shl 16),
            box("vmhd", ints(1, 0, 0)),
            box(
                "jpeg", ByteArray(6), shorts(1, 0, 0), ints(0, 0, 0), shorts(CameraScene.WIDTH, CameraScene.HEIGHT),
                ints(0x480000, 0x480000, 0), shorts(1), ByteArray(32), shorts(24, -1),
            ),
            FRAME_MILLIS.toInt(), 1, jpeg.size, jpegOffset,
        )
        val sound = track(
            2, "soun", AUDIO_RATE, frames * AUDIO_RATE / FRAME_RATE, ints(0, 0),
            box("smhd", ints(0, 0)),
            box("sowt", ByteArray(6), shorts(1), ints(0, 0), shorts(1, 16, 0, 0), ints(AUDIO_RATE shl 16)),
            1, AUDIO_RATE / FRAME_RATE, 2, jpegOffset + jpeg.size,
        )
        val mvhd = box(
            "mvhd", ints(0, 0, 0, 1000, millis, 0x10000), shorts(0x100, 0), ints(0, 0), MATRIX, ints(0, 0, 0, 0, 0, 0, 3),
        )
        return ftyp + mdat + box("moov", mvhd, video, *(if (audio) arrayOf(sound) else arrayOf()))
    }

    /** A track of [frames] chunks that all point at [offset]; each chunk holds [perChunk] samples of [sampleSize] bytes. */
    private fun track(
        id: Int, handler: String, timescale: Int, duration: Int, size: ByteArray, header: ByteArray, entry: ByteArray,
        sampleDelta: Int, perChunk: Int, sampleSize: Int, offset: Int,
    ): ByteArray {
        val samples = frames * perChunk
        val volume = if (handler == "soun") 0x100 else 0
        val tkhd = box("tkhd", ints(3, 0, 0, id, 0, duration * 1000 / timescale, 0, 0), shorts(0, 0, volume, 0), MATRIX, size)
        val mdhd = box("mdhd", ints(0, 0, 0, timescale, duration), shorts(0x55C4, 0))
        val hdlr = box("hdlr", ints(0, 0), handler.toByteArray(), ints(0, 0, 0), "Stand-in\u0000".toByteArray())
        val dinf = box("dinf", box("dref", ints(0, 1), box("url ", ints(1))))
        val stbl = box(
            "stbl",
            box("stsd", ints(0, 1), entry),
            box("stts", ints(0, 1, samples, sampleDelta)),
            box("stsc", ints(0, 1, 1, perChunk, 1)),
            box("stsz", ints(0, sampleSize, samples)),
            box("stco", ints(0, frames, *IntArray(frames) { offset })),
        )
        return box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", header, dinf, stbl)))
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val size = 8 + parts.sumOf { it.size }
        return parts.fold(ints(size) + type.toByteArray()) { out, part -> out + part }
    }

    private fun ints(vararg values: Int) =
        ByteBuffer.allocate(4 * values.size).apply { values.forEach { putInt(it) } }.array()

    private fun shorts(vararg values: Int) =
        ByteBuffer.allocate(2 * values.size).apply { values.forEach { putShort(it.toShort()) } }.array()

    private companion object {
        const val FRAME_MILLIS = 100L
        const val FRAME_RATE = 10
        const val AUDIO_RATE = 8000
        val MATRIX = ByteBuffer.allocate(36).apply {
            intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach { putInt(it) }
        }.array()
    }
}
