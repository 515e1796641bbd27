/*
 * Sets a drawable resource on an ImageView, with no tint applied.
 */
package media

import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setDrawableResource(@DrawableRes drawableResource: Int) = setImageResource(drawableResource)
