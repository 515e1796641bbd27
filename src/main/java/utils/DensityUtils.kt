/*
 * Converts density-independent pixels to physical pixels; for example, 16 dp at density 2.0 gives
 * 32 px.
 */
package utils

import android.content.Context

object DensityUtils {
    fun dpToPx(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density
}
