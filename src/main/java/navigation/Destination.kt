package navigation

import android.os.Bundle
import androidx.annotation.IdRes

/** A navigation action of the flow's graph and the arguments of the screen it opens. */
class Destination(@IdRes val actionId: Int, val args: Bundle = Bundle())
