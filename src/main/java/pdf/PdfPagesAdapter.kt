/*
 * Lists every page of a PdfRenderer as a full-width image, rendering a new bitmap each time a row
 * is bound.
 */
package pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** The pages of a PDF, one below the other, each drawn [width] pixels wide. */
class PdfPagesAdapter(
    private val pdfRenderer: PdfRenderer,
    private val width: Int,
) : RecyclerView.Adapter<PdfPagesAdapter.PageHolder>() {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun getItemCount(): Int = pdfRenderer.pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageHolder(
        ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            adjustViewBounds = true
        }
    )

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // The page stays open only inside use, which closes it before the next bind opens another;
        // the height keeps the page's ratio, so a 612x792 page drawn 1080 wide gets 1080*792/612 =
        // 1397 pixels, rounded down by integer division.
        pdfRenderer.openPage(position).use { page ->
            val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
            // render leaves pixels it does not draw transparent, so the bitmap is filled white
            // first.
            bitmap.eraseColor(Color.WHITE)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            holder.imageView.setImageBitmap(bitmap)
        }
    }
}
