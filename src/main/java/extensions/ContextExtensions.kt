/*
 * Converts density-independent pixels to whole pixels, rounding to the nearest; for example, 10dp
 * at density 2 gives 20.
 */
package extensions

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

fun Context.dpToPixels(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()
