package com.bravirex.sdk_components.featue_common.ui.common

import android.view.View
import com.bravirex.sdk_components.widget.toolbar.MetamapToolbar

/** A screen that sets up the activity's toolbar and "powered by" row when it starts. */
interface ToolbarHost {
    fun initToolbar(metamapToolbar: MetamapToolbar)

    fun initPoweredByView(poweredBy: View, useDarkText: Boolean)

    fun attachPoweredByView(poweredBy: View) = initPoweredByView(poweredBy, true)
}
