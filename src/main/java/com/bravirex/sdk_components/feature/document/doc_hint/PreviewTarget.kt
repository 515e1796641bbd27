/*
 * Coil target that puts a loaded custom-document sample into its ImageView and then hides the
 * fragment's image spinner. Its start and error callbacks do nothing, so the spinner stays on
 * failure.
 */
package com.bravirex.sdk_components.feature.document.doc_hint

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import coil.target.Target

class PreviewTarget(
    private val view: ImageView,
    private val fragment: DocumentHintFragment
) : Target {
    override fun onStart(placeholder: Drawable?) {}
    override fun onSuccess(result: Drawable) {
        view.setImageDrawable(result)
        fragment.binding.pbDocumentImage.visibility = View.INVISIBLE
    }
    override fun onError(error: Drawable?) {}
}
