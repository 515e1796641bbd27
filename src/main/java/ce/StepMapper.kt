package ce

import com.bravirex.sdk_components.common.models.clean.DocPage

/** The side a page shows, as analytics names it. */
object StepMapper {
    fun map(page: DocPage<*>): String = if (page.isFront()) "front" else "back"
}

val DocPage<*>.documentType: String get() = document().type()
