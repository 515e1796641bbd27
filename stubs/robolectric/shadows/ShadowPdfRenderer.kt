// Stands in for the native PDF engine behind android.graphics.pdf.PdfRenderer, which Robolectric
// lacks: it counts the pages of the file and draws each as a blank page of the file's page size.
package shadows

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var renderer: PdfRenderer
    private var pageCount = 0
    internal var pageWidth = 612
    internal var pageHeight = 792

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        require(text.startsWith("%PDF-")) { "file not in PDF format" }
        pageCount = Regex("/Type\\s*/Page(?!s)").findAll(text).count()
        Regex("/MediaBox\\s*\\[\\s*[-\\d.]+\\s+[-\\d.]+\\s+([\\d.]+)\\s+([\\d.]+)").find(text)?.let {
            pageWidth = it.groupValues[1].toFloat().toInt()
            pageHeight = it.groupValues[2].toFloat().toInt()
        }
    }

    @Implementation
    fun getPageCount(): Int = pageCount

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page {
        // Any number of pages may be open at once here, while the platform throws if another page
        // is still open.
        require(index in 0 until pageCount) { "Invalid page index" }
        return ReflectionHelpers.callConstructor(
            PdfRenderer.Page::class.java,
            ClassParameter.from(PdfRenderer::class.java, renderer),
            ClassParameter.from(Int::class.javaPrimitiveType, index),
        )
    }

    @Implementation
    fun close() = Unit
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var renderer: ShadowPdfRenderer

    @Implementation
    fun __constructor__(document: PdfRenderer, index: Int) {
        renderer = Shadow.extract(document)
    }

    @Implementation
    fun getWidth(): Int = renderer.pageWidth

    @Implementation
    fun getHeight(): Int = renderer.pageHeight

    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        // Draws nothing of the page and ignores clip, transform and mode, while the platform
        // renders the content and accepts only ARGB_8888 bitmaps.
        destination.eraseColor(Color.WHITE)
    }

    @Implementation
    fun close() = Unit
}
