/*
 * Fixes the build flavor to PROD for any code that reads it.
 */
package md

import com.bravirex.sdk_components.core.utils.FlavorType

object FlavorHolder {
    val flavor = FlavorType.PROD
}
