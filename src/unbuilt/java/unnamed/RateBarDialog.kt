/*
 * Shows a rating dialog with five reaction icons, a positive button and a feedback button, built
 * from the ph_rate_us_stars layout in onCreateDialog. Views are looked up by id and coloured from
 * the configured dialog style. Clicks go to listener objects that hold this fragment. Two
 * view-model flows drive the UI: stateFlow sets selection, enabled state, visibility and feedback
 * text, and buttonState goes to ButtonStateHandler. Dismissing the dialog reports a cancel action
 * and a Dismissed event before the base class handles it.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brasavel.dynamic.notch.R
import com.zipoapps.premiumhelper.PremiumHelper
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class RateBarDialog : BaseDialogFragment() {

    var stateListener: RateDialogOptions.Listener? = null

    var positiveButton: TextView? = null
    var mainContainer: View? = null
    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var hintView: TextView? = null
    var dismissButton: ImageView? = null
    var arrowHintView: ImageView? = null
    var feedbackButton: TextView? = null

    val viewModel: RateBarViewModel by viewModels()
    val drawableFactory: DrawableFactory = DrawableFactory()
    /**
     * Read from the PremiumHelper singleton once, when the fragment object is constructed, so a
     * configuration change made later doesn't reach a dialog that already exists.
     */
    val dialogStyle = PremiumHelper.getInstance().configuration.appConfig.getRateBarDialogStyle()
    /**
     * Passed with dialogStyle to feedbackDrawable, both for the feedback button and for the
     * positive button once it becomes enabled.
     */
    val ctaButtonStyle = RateButtonStyle(
        bgColor = R.color.ph_cta_color,
        bgColorDisabled = R.color.rate_us_cta_btn_disabled,
        rippleColor = R.color.ph_ripple_effect_color,
        containerColor = null,
        titleColor = null,
        buttonTextColor = R.color.rate_button_text_color
    )

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing arguments bundle or a missing "theme" key both give -1, which keeps the
        // default style.
        val themeId = arguments?.getInt("theme", -1) ?: -1
        if (themeId != -1) {
            setStyle(1, themeId)
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // Inflated without a parent because the view is handed to AlertDialog.Builder.setView
        // below.
        val content = android.view.LayoutInflater.from(activity).inflate(R.layout.ph_rate_us_stars, null)
        val reaction1 = content.findViewById<ImageView>(R.id.ivReaction1)
        val reaction2 = content.findViewById<ImageView>(R.id.ivReaction2)
        val reaction3 = content.findViewById<ImageView>(R.id.ivReaction3)
        val reaction4 = content.findViewById<ImageView>(R.id.ivReaction4)
        val reaction5 = content.findViewById<ImageView>(R.id.ivReaction5)

        titleView = content.findViewById(R.id.tvTitle)
        descriptionView = content.findViewById(R.id.tvDescription)
        positiveButton = content.findViewById(R.id.rate_dialog_positive_button)
        hintView = content.findViewById(R.id.tvHint)
        feedbackButton = content.findViewById(R.id.btnSendFeedback)
        // The click listener is attached and the field is set only when the layout contains a
        // dismiss button.
        content.findViewById<ImageView>(R.id.rate_dialog_dismiss_button)?.let {
            it.setOnClickListener(DismissClickListener(this))
            dismissButton = it
        }
        mainContainer = content.findViewById(R.id.main_container)
        arrowHintView = content.findViewById(R.id.ivArrowHint)

        reaction1?.setOnClickListener(FirstReactionClickListener(1.toByte(), this))
        reaction2?.setOnClickListener(SecondReactionClickListener(this))
        reaction3?.setOnClickListener(ThirdReactionClickListener(1.toByte(), this))
        reaction4?.setOnClickListener(FourthReactionClickListener(2.toByte(), this))
        reaction5?.setOnClickListener(FifthReactionClickListener(1.toByte(), this))


        // The positive button starts with the disabled colour: the style's bgColorDisabled, or
        // rate_us_cta_btn_disabled when the style has none. The state collector switches it to the
        // CTA drawable.
        positiveButton?.let {
            val ctx = requireContext()
            val drawable = drawableFactory.buttonDrawable(ctx, dialogStyle)
            val disabledColor = ContextCompatHelper.getColor(ctx, dialogStyle.bgColorDisabled ?: R.color.rate_us_cta_btn_disabled)
            drawable.setColor(disabledColor)
            it.background = drawable
        } ?: Unit

        feedbackButton?.let {
            it.background = drawableFactory.feedbackDrawable(requireContext(), dialogStyle, ctaButtonStyle)
        } ?: Unit

        dialogStyle.containerColor?.let { containerColor ->
            mainContainer?.setBackgroundColor(ContextCompatHelper.getColor(requireContext(), containerColor))
        } ?: Unit

        dialogStyle.buttonTextColor?.let { buttonTextColor ->
            feedbackButton?.setTextColor(drawableFactory.textColor(requireContext(), buttonTextColor))
        } ?: Unit

        // The title keeps the full colour, while the description, hint and dismiss icon get the
        // same RGB at 69% alpha.
        dialogStyle.titleColor?.let { titleColor ->
            val title = ContextCompatHelper.getColor(requireContext(), titleColor)
            val opacityPercent = 0.69f
            // Example: 0.69 × 255 = 175.95, which rounds to an alpha of 176.
            val opacity = (opacityPercent * 255).roundToInt()
            val colorWithOpacity = Color.argb(opacity, Color.red(title), Color.green(title), Color.blue(title))
            titleView?.setTextColor(title)
            descriptionView?.setTextColor(colorWithOpacity)
            hintView?.setTextColor(colorWithOpacity)
            dismissButton?.setColorFilter(colorWithOpacity)
            arrowHintView?.setColorFilter(title)
        } ?: Unit

        feedbackButton?.setOnClickListener(FeedbackClickListener(1.toByte(), this))
        positiveButton?.setOnClickListener(PositiveClickListener(1.toByte(), this))

        // The rate_us_title string is formatted with the app name as its argument.
        titleView?.text = getString(R.string.rate_us_title, getString(R.string.app_name))

        lifecycleScope.launch {
            // Collection runs only while the fragment is at least STARTED and restarts on each
            // return to STARTED. The StateFlow replays its current value then, so the views are
            // brought back in sync.
            repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
                viewModel.flowHolder.stateFlow.collect { state ->
                    reaction1?.isSelected = state.reaction1Selected
                    reaction2?.isSelected = state.reaction2Selected
                    reaction3?.isSelected = state.reaction3Selected
                    reaction4?.isSelected = state.reaction4Selected
                    reaction5?.isSelected = state.reaction5Selected
                    positiveButton?.isEnabled = state.positiveEnabled
                    positiveButton?.visibility = if (state.positiveVisible) android.view.View.VISIBLE else android.view.View.GONE
                    feedbackButton?.visibility = if (state.feedbackVisible) android.view.View.VISIBLE else android.view.View.GONE
                    feedbackButton?.text = getString(state.feedbackTextRes)
                    // The background and text colour change only when positiveEnabled is true, and
                    // nothing here restores the disabled look if it turns false later.
                    if (state.positiveEnabled) {
                        positiveButton?.background = drawableFactory.feedbackDrawable(requireContext(), dialogStyle, ctaButtonStyle)
                        dialogStyle.buttonTextColor?.let {
                            positiveButton?.setTextColor(drawableFactory.textColor(requireContext(), it))
                        } ?: Unit
                    }
                }
            }
        }

        // Not wrapped in repeatOnLifecycle, so this collection lasts as long as the fragment's
        // lifecycleScope.
        lifecycleScope.launch {
            viewModel.buttonState.onEach(ButtonStateHandler(this@RateBarDialog, content)).collect()
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(content)
            .create()

        // A transparent window background means only the inflated layout's own background is
        // drawn, not the AlertDialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        val currentViewModel = viewModel
        // The cancel action is sent first, then the Dismissed event, and both happen before
        // super.onDismiss.
        currentViewModel.sendAction(0, "cancel")
        // The display mode reported is DIALOG when the view model's showAsDialog is set and NONE
        // otherwise.
        val dimension = if (currentViewModel.showAsDialog) RateDialogOptions.DisplayMode.DIALOG else RateDialogOptions.DisplayMode.NONE
        // trySend doesn't suspend, so it can be called from this ordinary callback. Its result is
        // ignored.
        currentViewModel.events.trySend(RateBarEvent.Dismissed(dimension))
        super.onDismiss(dialog)
    }
}
