package views

import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.load
import java.io.File

fun ImageView.setImageUrl(@DrawableRes drawableResource: Int) = setImageResource(drawableResource)

/** Shows the picture in the file at [path]. */
fun ImageView.loadImage(path: String?) = load(path?.let(::File))
