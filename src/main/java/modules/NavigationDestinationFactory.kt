package modules

import com.bravirex.sdk_components.featue_common.data.PrefetchDataHolder

/** The router: which screen the flow's next step opens. */
class NavigationDestinationFactory(private val prefetchDataHolder: PrefetchDataHolder)
