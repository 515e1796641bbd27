/*
 * Lists every MetamapLanguage as a radio button in a RecyclerView and keeps exactly one of them
 * selected, starting from the language whose id is passed in. Each row's button is built in code
 * and styled by the appearance manager when its holder is created. On bind, the button is labelled
 * in its own language and checked only if it is the selected one. A click moves the selection and
 * rebinds both the old and the new row, and the host reads the result through selectedLanguage().
 */
package ue

import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.bravirex.metamap_sdk.metadata.MetamapLanguage
import com.bravirex.sdk_components.common.managers.appearance.AppearanceManager
import java.util.Locale

/** The languages the SDK speaks, each under its own name; one is chosen, at first [currentLanguage]. */
class LanguageAdapter(
    currentLanguage: String,
    private val appearanceManager: AppearanceManager,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private val languages = MetamapLanguage.values()
    private var selected = MetamapLanguage.fromId(currentLanguage)

    fun selectedLanguage(): String = selected.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val button = RadioButton(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        appearanceManager.applyAppearanceRecursive(button)
        return LanguageViewHolder(button)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        val locale = Locale(language.id)
        // The label is the language's name in that same language, with the first letter
        // capitalised by that locale's rules; for example, id "es" gives "Español".
        holder.button.text = locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
        holder.button.isChecked = language == selected
        holder.button.setOnClickListener {
            val previous = languages.indexOf(selected)
            selected = language
            // Rebinding the previously selected row unchecks it; without this step two rows would
            // show as checked until they scroll out of view.
            notifyItemChanged(previous)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun getItemCount(): Int = languages.size

    class LanguageViewHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)
}
