/*
 * Shows a flat list of pick items in which an entry with no item is a section heading and an entry
 * with one is a clickable row. The caller replaces the whole list with submitList and registers
 * the click callback on its own, in either order, because a row reads the current listener only
 * when it is tapped. Each created view is styled through the appearance manager before use.
 */
package com.bravirex.sdk_components.feature.document.adapter.country

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import be.PickItem
import com.bravirex.metamap_sdk.StringResourceIds
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.widget.appearance.BodyTextView
import com.bravirex.sdk_components.widget.appearance.LabelTextView

/** Section titles and the items under them; a click on an item hands it to [setOnItemClick]'s listener. */
internal class ItemPickAdapter<T>(private val appearanceManager: AppearanceManager) :
    RecyclerView.Adapter<ItemPickAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var items: List<PickItem<T>> = emptyList()
    private var onItemClick: (T) -> Unit = {}

    fun setOnItemClick(listener: (T) -> Unit) {
        onItemClick = listener
    }

    fun submitList(list: List<PickItem<T>>) {
        // The whole data set is redrawn with no diffing, so every visible row is bound again.
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * A null item marks a heading, which gets a label-styled view. Rows get body-styled views.
     */
    override fun getItemViewType(position: Int) = if (items[position].item == null) TYPE_TITLE else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = if (viewType == TYPE_TITLE) LabelTextView(parent.context, null) else BodyTextView(parent.context, null)
        // Converts twelve density-independent pixels to pixels, for example 24 on a screen with
        // density 2.0.
        val padding = (PADDING_DP * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        appearanceManager.applyAppearanceRecursive(view)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val pickItem = items[position]
        val item = pickItem.item
        if (item == null) {
            holder.textView.setText(
                if (pickItem.title == "title_type_suggested") StringResourceIds.metamap_label_suggested_countries
                else StringResourceIds.metamap_label_allCountries
            )
            holder.textView.setOnClickListener(null)
        } else {
            // Countries show their display name, and any other item type falls back to toString.
            holder.textView.text = if (item is Country) item.displayName else item.toString()
            holder.textView.setOnClickListener { onItemClick(item) }
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
        const val PADDING_DP = 12
    }
}
