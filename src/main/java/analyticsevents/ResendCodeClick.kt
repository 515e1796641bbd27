/*
 * Field-less serializable click data; kotlinx.serialization encodes it as an empty object.
 */
package analyticsevents

import kotlinx.serialization.Serializable

@Serializable
class ResendCodeClick
