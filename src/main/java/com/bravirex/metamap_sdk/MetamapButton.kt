/*
 * A card-styled button that launches the verification flow through MetamapSdk when tapped. The
 * init block inflates the label layout and applies corner radius, minimum height and colors taken
 * from XML attributes or resource defaults. It also installs a debounced click handler. One of the
 * two setParams overloads must run first to store the activity, clientId and other flow arguments.
 * On each tap the handler reads them, copies the current colors into the metadata and starts the
 * flow with either a result launcher or a request code, and onDraw paints a white circle whose
 * right edge sits 80dp from the left.
 */
package com.bravirex.metamap_sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.bravirex.metamap_sdk.MetamapSdk.DEFAULT_REQUEST_CODE

import clicks.setDebouncedClickListener
import utils.DensityUtils

@Keep
class MetamapButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Lazy so the lookup runs after the inflate in init; if the view were missing, the !! would
     * throw.
     */
    private val labelTextView: TextView by lazy { findViewById<TextView>(R.id.tvLabelText)!! }

    private var activity: Activity? = null
    private var clientId: String? = null
    private var flowId: String? = null
    private var metadata: Metadata? = null
    private var configurationId: String? = null
    private var encryptionConfigurationId: String? = null
    /**
     * Used only while launcher is null, that is after the request-code setParams overload.
     */
    private var requestCode: Int = DEFAULT_REQUEST_CODE
    /**
     * Both colors are copied into the metadata Config on every tap, so setButtonColor and
     * setTextColor calls made after setParams still reach the flow.
     */
    private var buttonColor: Int = 0
    private var buttonTextColor: Int = 0

    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Reads and writes the inflated label directly; the text is not stored anywhere else.
     */
    var text: CharSequence
        get() = labelTextView.text
        set(value) {
            labelTextView.text = value
        }

    init {
        // Must come before any labelTextView access below, including setTextColor and text.
        LayoutInflater.from(context).inflate(R.layout.metamap_fragment_login_button, this, true)

        val buttonCornerRadius =
            resources.getDimensionPixelSize(R.dimen.mm_button_corner_radius).toFloat()
        setRadius(buttonCornerRadius)

        val buttonDefaultMinHeight = resources.getDimensionPixelSize(R.dimen.mm_button_min_height)
        minimumHeight = buttonDefaultMinHeight

        // Each attribute missing from the view's XML falls back to a resource default, and the
        // array is recycled only after all three are read.
        val attributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.MetamapLoginButton, 0, 0)

        buttonColor = attributes.getColor(
            R.styleable.MetamapLoginButton_color, ContextCompat.getColor(
                context,
                R.color.metamap_appearance_accent_color
            )
        )
        buttonTextColor = attributes.getColor(
            R.styleable.MetamapLoginButton_textColor, ContextCompat.getColor(
                context, R.color.metamap_primary_text_inverse
            )
        )
        setCardBackgroundColor(buttonColor)
        // Goes through setTextColor so the label and the stored buttonTextColor agree from the
        // start.
        setTextColor(buttonTextColor)

        // Without a text attribute, the default verify-me string resource is used.
        text = attributes.getString(R.styleable.MetamapLoginButton_text)
            ?: context.getString(R.string.metamap_label_verify_me)

        attributes.recycle()

        // Needs both activity and clientId from setParams; if either is null a toast is shown and
        // nothing starts. Metadata is rebuilt with the colors current at tap time, but a null
        // metadata stays null, so no colors are passed then.
        setDebouncedClickListener {
            activity?.let { curActivity ->
                clientId?.let { curClientId ->
                    metadata = metadata?.config?.let { conf ->
                        Metadata(
                            conf.copy(
                                buttonColor = this.buttonColor,
                                buttonTextColor = this.buttonTextColor,
                            )
                        )
                    }

                    // The launcher of the last setParams call, if it took one; else requestCode.
                    if (launcher != null) {
                        MetamapSdk.startFlow(
                            launcher = launcher!!,
                            activity = curActivity,
                            clientId = curClientId,
                            flowId = flowId,
                            metadata = metadata,
                            configurationId = configurationId,
                            encryptionConfigurationId = encryptionConfigurationId,
                        )
                    } else {
                        MetamapSdk.startFlow(
                            activity = curActivity,
                            clientId = curClientId,
                            flowId = flowId,
                            metadata = metadata,
                            requestCode = requestCode,
                            configurationId = configurationId,
                            encryptionConfigurationId = encryptionConfigurationId,
                        )
                    }

                } ?: showMissingParamsError()
            } ?: showMissingParamsError()
        }
    }

    /**
     * Worked example: height 48 px at density 2 makes 80dp = 160 px, radius 86.4 and centre (73.6,
     * 24). The circle then spans x from -12.8 to 160 and extends far past the card's top and
     * bottom. As a ViewGroup the card draws its children after onDraw, so the label stays above
     * the circle.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cX = DensityUtils.dpToPx(context, 80f) - height * 1.8f
        val cY = height / 2f
        val radius = height * 1.8f
        canvas.drawCircle(cX, cY, radius, paint)
    }

    /**
     * Shared fill for the circle in onDraw, built once instead of on every draw.
     */
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Launcher variant: taps take the launcher path, while requestCode keeps whatever it held
     * before. Metadata gets the current colors here and again on each tap.
     */
    @JvmOverloads
    fun setParams(
        launcher: ActivityResultLauncher<Intent>,
        activity: Activity,
        clientId: String,
        flowId: String? = null,
        metadata: Metadata? = null,
        configurationId: String? = null,
        encryptionConfigurationId: String? = null,
    ) {
        this.launcher = launcher
        this.activity = activity
        this.clientId = clientId
        this.flowId = flowId
        this.encryptionConfigurationId = encryptionConfigurationId
        this.metadata = metadata?.config?.let { conf ->
            Metadata(
                conf.copy(
                    buttonColor = this.buttonColor,
                    buttonTextColor = this.buttonTextColor,
                )
            )
        }

        this.configurationId = configurationId
    }

    /**
     * Request-code variant: clears any launcher from an earlier call so taps go through
     * startActivityForResult with this requestCode.
     */
    @JvmOverloads
    fun setParams(
        activity: Activity,
        clientId: String,
        flowId: String? = null,
        metadata: Metadata? = null,
        requestCode: Int = DEFAULT_REQUEST_CODE,
        configurationId: String? = null,
        encryptionConfigurationId: String? = null,
    ) {
        this.launcher = null
        this.activity = activity
        this.clientId = clientId
        this.flowId = flowId
        this.metadata = metadata?.config?.let { conf ->
            Metadata(
                conf.copy(
                    buttonColor = this.buttonColor,
                    buttonTextColor = this.buttonTextColor,
                )
            )
        }
        this.requestCode = requestCode
        this.configurationId = configurationId
        this.encryptionConfigurationId = encryptionConfigurationId
    }

    /**
     * Updates both the card and the stored color that the next tap copies into metadata.
     */
    fun setButtonColor(color: Int) {
        setCardBackgroundColor(color)
        buttonColor = color
    }

    /**
     * Also called from init; later calls change both the label and the color sent with the next
     * flow.
     */
    fun setTextColor(color: Int) {
        labelTextView.setTextColor(color)
        buttonTextColor = color
    }

    /**
     * Shown on tap when activity or clientId has not been set.
     */
    private fun showMissingParamsError() {
        Toast.makeText(
            context,
            "Params are not set.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
