package views

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A surface that AppearanceManager paints in the secondary background colour. */
class SecondaryBackgroundView(context: Context, attrs: AttributeSet?) : View(context, attrs)
