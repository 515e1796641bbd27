/*
 * Checks that PrefetchDataSaveStateHandler writes a PrefetchDataHolder into a SavedStateHandle and
 * restores it. The first test goes through a Parcel, as after process death. The second reads
 * straight from the handle when no init result was set.
 */
package savestate

import android.os.Bundle
import android.os.Parcel
import androidx.lifecycle.SavedStateHandle
import com.bravirex.sdk_components.common.models.clean.prefetch.PrefetchedData
import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefetchDataSaveStateHandlerTest {

    private val handler = PrefetchDataSaveStateHandler()

    @Test
    fun holderComesBackFromTheStateSavedAcrossProcessDeath() {
        val holder = PrefetchDataHolder().apply {
            setPrefetchData(PrefetchedData("token-1", "verification-1", null))
            flowId = "flow-1"
        }
        val savedState = SavedStateHandle()
        handler.save(holder, savedState)

        val parcel = Parcel.obtain()
        parcel.writeBundle(savedState.savedStateProvider().saveState())
        // Writing leaves the position at the end; rewinding is needed before the bundle can be
        // read back.
        parcel.setDataPosition(0)
        // The class loader is what readBundle uses to unmarshal values of the SDK's own classes.
        val bundle: Bundle = parcel.readBundle(javaClass.classLoader)!!
        parcel.recycle()

        val restored = PrefetchDataHolder()
        handler.restore(restored, SavedStateHandle.createHandle(bundle, null))
        assertEquals("verification-1", restored.verificationId)
        assertEquals("token-1", restored.prefetchedData.accessToken)
        assertEquals("flow-1", restored.flowId)
    }

    @Test
    fun holderWithoutInitResultLeavesNoPrefetchMarker() {
        val savedState = SavedStateHandle()
        handler.save(PrefetchDataHolder().apply { flowId = "flow-1" }, savedState)
        // DataPrefetchVm starts no request when this key is there.
        assertFalse(savedState.contains("ARG_DATA_PREFETCH"))

        val holder = PrefetchDataHolder()
        handler.restore(holder, savedState)
        // Without setPrefetchData the restored holder is not valid, yet flowId still comes back.
        assertFalse(holder.isValid())
        assertEquals("flow-1", holder.flowId)
    }
}
