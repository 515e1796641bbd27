/*
 * Maps a country to code and title pairs, publishes the titles that match a search as pick items,
 * and turns a picked title back into its code.
 */
package selection

import androidx.lifecycle.ViewModel
import be.PickItem
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.feature_data.document.domain.model.Province
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.bravirex.sdk_components.feature_data.document.domain.model.State as UsState

/**
 * The states (US) or provinces (Canada) of the document's country, filtered by the search text,
 * and the one picked, by its code. Activity-scoped, so the screen that opened the picker reads it.
 */
internal class SelectionViewModel : ViewModel() {

    /**
     * Code first, title second; empty for a null country or for any code other than US and CA.
     */
    private var regions: List<Pair<String, String>> = emptyList()

    private val _state = MutableStateFlow<UiState>(UiState.Idle)
    val state: StateFlow<UiState> get() = _state

    private val _regionState = MutableStateFlow<State>(State.Idle)
    val regionState: StateFlow<State> get() = _regionState

    fun setCountry(country: Country?) {
        regions = when (country?.code) {
            "US" -> UsState.values().map { it.code to it.title }
            "CA" -> Province.values().map { it.code to it.title }
            else -> emptyList()
        }
        // An empty search shows the new country's whole list at once.
        search("")
    }

    /**
     * The match is a case-insensitive substring test on titles: "new" keeps any title containing
     * "New", and an empty text keeps them all.
     */
    fun search(text: String) {
        _state.value = UiState.Selected(
            regions.filter { it.second.contains(text, ignoreCase = true) }.map { PickItem(item = it.second) }
        )
    }

    /**
     * The title must match exactly; RegionSelected carries the code, not the title, and an unknown
     * title leaves the state as it was.
     */
    fun selectState(title: String) {
        regions.firstOrNull { it.second == title }?.let { _regionState.value = State.RegionSelected(it.first) }
    }

    sealed class UiState {
        object Idle : UiState()
        class Selected(val items: List<PickItem<String>>) : UiState()
    }

    sealed class State {
        object Idle : State()
        class RegionSelected(val name: String) : State()
    }
}
