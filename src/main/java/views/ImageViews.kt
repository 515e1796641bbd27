package views

import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setImageUrl(@DrawableRes drawableResource: Int) = setImageResource(drawableResource)
