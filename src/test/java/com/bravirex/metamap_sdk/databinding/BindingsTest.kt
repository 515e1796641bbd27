package com.bravirex.metamap_sdk.databinding

import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun requiredDocumentsListGetsItsLayoutManagerFromTheLayout() {
        val binding = RequiredDocumentBinding.inflate(inflater)
        assertTrue(binding.recyclerView.layoutManager is LinearLayoutManager)
        assertTrue(binding.btnActionPrimary.parent === binding.root)
    }
}
