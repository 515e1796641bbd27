/*
 * Checks that events sent through Analytics reach a registered tracker and are mapped to JSON
 * together with their data. Two Capture trackers are registered, yet two events yield exactly two
 * mapped objects, so only one of the two, by the test's name the later one, receives them. Capture
 * maps each event with an AnalyticsDataMapper built for a fixed device id and adds the result to
 * the test's shared list.
 */
package analytics

import com.bravirex.sdk_components.analytics.events.uploadState.ComplexUploadState
import com.bravirex.sdk_components.analytics.events.uploadState.FailedData
import com.bravirex.sdk_components.featue_common.analytics.ClickEvent
import com.bravirex.sdk_components.featue_common.analytics.ClickEventSource
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val mapped = mutableListOf<JSONObject>()

    private inner class Capture : AnalyticsTracker {
        private val mapper = AnalyticsDataMapper("device-1") { "selfieUpload" }
        override fun <T> track(event: AnalyticsEvent<T>) {
            mapped += mapper.map(event)
        }
    }

    /**
     * A failed-upload state whose null last field must still appear in the mapped data as an
     * explicit JSON null under errorMessage.
     */
    private object Failed : ComplexUploadState<FailedData>(FailedData.serializer()) {
        override fun payload() = FailedData("selfie", "E42", 1, null)
    }

    @Test
    fun eventsReachTheLastTrackerOfEachKindWithTheirData() {
        Analytics.register(Capture())
        Analytics.register(Capture())

        Analytics.track(ClickEvent(ClickEventSource(), "selfieHint", "capturePhotoButton"))
        // Goes through the top-level trackEvent instead of Analytics.track; both routes must reach
        // the same tracker.
        trackEvent(AnalyticsEvent(Failed, "selfie"))

        assertEquals(2, mapped.size)
        assertEquals("selfieHint", mapped[0].getString("name"))
        assertEquals("capturePhotoButton", mapped[0].getJSONObject("data").getString("element"))
        val failed = mapped[1].getJSONObject("data")
        assertEquals("E42", failed.getString("errorCode"))
        assertTrue(failed.has("errorMessage") && failed.isNull("errorMessage"))
        // The device id comes from the mapper's constructor, not from the event.
        assertEquals("device-1", mapped[1].getString("deviceId"))
    }
}
