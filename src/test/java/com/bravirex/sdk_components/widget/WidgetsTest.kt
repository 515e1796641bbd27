/*
 * Tests three widgets on their own, each built with the application context and no attributes,
 * with no activity around them. It types digits into PassCodeView through key events, clicks the
 * toolbar's three icons and collects the listener calls. It draws the Brazilian licence overlay
 * into a Canvas subclass that records the rounded rect it is given.
 */
package com.bravirex.sdk_components.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.KeyEvent
import android.view.View
import com.bravirex.metamap_sdk.R
import com.bravirex.sdk_components.widget.document.DocumentCameraOverlayBrazilianDL
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun passCodeViewReportsTheCodeAndItsCompletion() {
        val view = PassCodeView(context, null)
        val changes = mutableListOf<Pair<String, Boolean>>()
        view.setOnChangeListener { code, completed -> changes += code to completed }
        // KEYCODE_0 to KEYCODE_9 are consecutive, so KEYCODE_0 + 3 is the key for 3.
        fun type(digit: Int) = view.onKeyDown(KeyEvent.KEYCODE_0 + digit, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit))

        (1..7).forEach(::type)
        // Seven digits are typed, but the last two changes are "12345" then "123456". So the sixth
        // digit completes the code, and the seventh reports nothing.
        assertEquals(listOf("12345" to false, "123456" to true), changes.takeLast(2))

        view.clearCode()
        type(9)
        // Only the last change is checked, so whether clearCode itself reports a change is left
        // open.
        assertEquals("9" to false, changes.last())
    }

    @Test
    fun toolbarCallsTheListenerOfEachButton() {
        val toolbar = MetamapToolbar(context, null)
        val clicks = mutableListOf<String>()
        toolbar.setOnExitListener { clicks += "exit" }
        toolbar.setOnBackClickListener { clicks += "back" }
        toolbar.setOnChooseLanguageListener { clicks += "language" }

        listOf(R.id.ivClose, R.id.ivBack, R.id.ivLanguage).forEach { toolbar.findViewById<View>(it)!!.performClick() }

        // Each listener fires once, in the same order as the clicks.
        assertEquals(listOf("exit", "back", "language"), clicks)
    }

    @Test
    fun brazilianLicenceOverlayFramesAtTheLicenceRatio() {
        val overlay = DocumentCameraOverlayBrazilianDL(context, null)
        // Laying out at 720×1280 gives the overlay its size without a measure pass.
        overlay.layout(0, 0, 720, 1280)
        var frame: RectF? = null
        // Records the last rect passed to drawRoundRect. It copies the rect, so later changes to
        // the passed object cannot alter the record.
        val canvas = object : Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)) {
            override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) {
                frame = RectF(rect)
            }
        }

        overlay.draw(canvas)

        // The frame's stroke reaches 999 px past each side of the frame.
        val inner = frame!!.apply { inset(999f, 999f) }
        // 401/319 is about 1.257; a tolerance of 0.005 accepts ratios from 1.252 to 1.262. frame!!
        // fails if no rounded rect was drawn.
        assertEquals(401f / 319f, inner.height() / inner.width(), 0.005f)
    }
}
