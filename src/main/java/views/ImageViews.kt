package views

import android.widget.ImageView
import coil.load
import java.io.File

/** Shows the picture in the file at [path]. */
fun ImageView.loadImage(path: String?) = load(path?.let(::File))
