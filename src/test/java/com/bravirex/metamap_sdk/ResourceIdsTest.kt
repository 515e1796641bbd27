/*
 * Checks that the literal ids in StringResourceIds, ColorResourceIds and DrawableResourceIds
 * resolve in the app's resources. The rooted-device id must give the expected message text, the
 * white id opaque white, and the country-picker border id a GradientDrawable.
 */
package com.bravirex.metamap_sdk

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {

    @Test
    fun literalIdsFindTheirResources() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals(
            "This device is rooted. Verification cannot run on it.",
            context.getString(StringResourceIds.metamap_device_rooted)
        )
        // 0xFFFFFFFF is a Long in Kotlin, so toInt() turns it into the ARGB int -1 that getColor
        // returns.
        assertEquals(0xFFFFFFFF.toInt(), ContextCompat.getColor(context, ColorResourceIds.metamap_white))
        assertTrue(ContextCompat.getDrawable(context, DrawableResourceIds.metamap_country_pick_border) is GradientDrawable)
    }
}
