/*
 * Checks that applyFonts leaves each TextView's typeface alone when the data holder has no font
 * config. A fresh PrefetchDataHolder is passed, and a bold view and a monospace view must each
 * keep the exact Typeface instance they had before.
 */
package com.bravirex.sdk_components.common.managers.appearance

import android.graphics.Typeface
import android.widget.TextView
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppearanceManagerTest {

    @Test
    fun withoutConfiguredFontsTextViewsKeepTheirOwnTypeface() {
        val app = RuntimeEnvironment.getApplication()
        val bold = TextView(app).apply { typeface = Typeface.DEFAULT_BOLD }
        val monospace = TextView(app).apply { typeface = Typeface.MONOSPACE }

        AppearanceManager(app, PrefetchDataHolder()).applyFonts(bold, monospace)

        assertSame(Typeface.DEFAULT_BOLD, bold.typeface)
        assertSame(Typeface.MONOSPACE, monospace.typeface)
    }
}
