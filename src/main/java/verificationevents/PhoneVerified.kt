/*
 * An empty class marked @Serializable, so kotlinx.serialization can encode and decode it even
 * though it carries no data.
 */
package verificationevents

import kotlinx.serialization.Serializable

@Serializable
class PhoneVerified
