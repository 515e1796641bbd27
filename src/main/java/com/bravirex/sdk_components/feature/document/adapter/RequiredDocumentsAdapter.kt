/*
 * Lists each group of acceptable documents as one numbered row and joins the group's titles with
 * slashes. When an input's index equals the row position and its status is SUCCESS, that row shows
 * a tick in place of its number.
 */
package com.bravirex.sdk_components.feature.document.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.input.Input
import com.bravirex.sdk_components.common.models.clean.input.InputStatus
import documents.getDocumentTitle

/** The numbered groups of documents; a group whose page the server already holds is ticked instead. */
internal class RequiredDocumentsAdapter(
    private val documents: List<List<Document>>,
    private val pages: List<Input>,
) : RecyclerView.Adapter<RequiredDocumentsAdapter.ViewHolder>() {

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TextView(parent.context).apply { setPadding(0, 24, 0, 24) })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Inputs are matched to groups by index, so pages must use the same zero-based numbering
        // as the outer documents list.
        val done = pages.any { it.index == position && it.status == InputStatus.SUCCESS }
        val names = documents[position].joinToString(" / ") { getDocumentTitle(holder.textView.context, it) }
        // For example, row 1 with no matching page shows "2. " before the titles, and with one it
        // shows "✓. ".
        holder.textView.text = "${if (done) "✓" else position + 1}. $names"
    }

    override fun getItemCount() = documents.size
}
