// Stands in for CameraX's ImageAnalysis (androidx.camera:camera-core, not served here): while
// bound and started, the analyzer gets frames of the stand-in scene, the next one only after
// the last was closed.
package androidx.camera.core

import android.util.Size
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class ImageAnalysis private constructor() : UseCase() {
    @Volatile
    private var analyzer: Pair<Executor, Analyzer>? = null
    @Volatile
    private var frameOpen = false
    private var frames: ScheduledFuture<*>? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = executor to analyzer
    }

    override fun bind(owner: LifecycleOwner, lensFacing: Int) {
        super.bind(owner, lensFacing)
        frameOpen = false
        frames = CameraScene.worker.scheduleWithFixedDelay({ nextFrame(lensFacing) }, 0, FRAME_MILLIS, TimeUnit.MILLISECONDS)
    }

    override fun unbind() {
        super.unbind()
        frames?.cancel(false)
    }

    private fun nextFrame(lensFacing: Int) {
        val (executor, analyzer) = analyzer ?: return
        if (!isActive || frameOpen) return
        frameOpen = true
        executor.execute { analyzer.analyze(SceneFrame(lensFacing) { frameOpen = false }) }
    }

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    class Builder {
        /**
         * The strategy is ignored: a frame is skipped while the last one is still open, whatever
         * is passed, unlike CameraX, which honours STRATEGY_BLOCK_PRODUCER.
         */
        fun setBackpressureStrategy(strategy: Int) = this

        /**
         * The resolution is ignored; frames keep the scene's fixed size, while CameraX picks a
         * size near the target.
         */
        fun setTargetResolution(resolution: Size) = this

        /**
         * The rotation is ignored and frames report 0 degrees, where CameraX reports rotation
         * relative to the target.
         */
        fun setTargetRotation(rotation: Int) = this

        fun build() = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
        /**
         * Frames come on a fixed 100 ms delay after each try, not at the camera's own rate as in
         * CameraX.
         */
        private const val FRAME_MILLIS = 100L
    }
}
