/*
 * Inflates two generated view bindings without a parent and checks the structure of their layouts.
 * The required-documents list must get a LinearLayoutManager from its XML, and the primary button
 * and both overlays must sit directly under the root. The document-upload test clones the root's
 * constraints, connects ivDocumentUpload's bottom to the root's bottom with a margin of 7 and
 * applies the set. It then reads that margin back, so the root must be a ConstraintLayout with the
 * id root.
 */
package com.bravirex.metamap_sdk.databinding

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravirex.metamap_sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun requiredDocumentsListGetsItsLayoutManagerFromTheLayout() {
        val binding = RequiredDocumentBinding.inflate(inflater)
        assertTrue(binding.recyclerView.layoutManager is LinearLayoutManager)
        assertTrue(binding.btnActionPrimary.parent === binding.root)
    }

    @Test
    fun documentUploadRootTakesTheConstraintSetThatTheScreenApplies() {
        val binding = MetamapFragmentDocumentUploadBinding.inflate(inflater)
        ConstraintSet().apply {
            clone(binding.root)
            // ConstraintSet margins are in pixels, so the 7 set here must read back as exactly 7
            // in the layout params.
            connect(R.id.ivDocumentUpload, ConstraintSet.BOTTOM, R.id.root, ConstraintSet.BOTTOM, 7)
        }.applyTo(binding.root)
        assertEquals(7, (binding.ivDocumentUpload.layoutParams as android.view.ViewGroup.MarginLayoutParams).bottomMargin)
        assertTrue(binding.dcoOverlay.parent === binding.root && binding.dcoOverlayBrazilianDL.parent === binding.root)
    }
}
