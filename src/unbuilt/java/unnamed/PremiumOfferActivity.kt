/*
 * Drives a premium offer screen: onCreate picks a theme, inflates the layout the view model names,
 * styles the views, then starts collecting offer data in the lifecycle scope. The activity passes
 * itself and its view model to OfferStateBinder, and bindOffer and showProgress update the views
 * from that side. Every styling branch depends on one mode, "limited", which holds when
 * hasLimitedOffer() is true and forceStandardOffer is false; otherwise the standard offer is
 * shown. Views are found lazily and may be null, so a layout that leaves one out just skips that
 * view's updates.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.brasavel.dynamic.notch.R
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Subclasses can only swap the open viewModel; the lifecycle callbacks and renderer methods are
 * final.
 */
abstract class PremiumOfferActivity : AppCompatActivity(), OfferStateBinder.Renderer, PurchaseScreen.Host, PremiumScreen {

    companion object {
        /**
         * Index 0 into the single-attribute arrays passed to obtainStyledAttributes below, i.e.
         * the first and only requested attribute.
         */
        const val INITIAL_FLAG = 0
    }


    /**
     * NONE skips locking, so first access must be on the UI thread, after setContentView has
     * inflated the layout the lookup searches.
     */
    private val countdownView: TextView? by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView?>(R.id.tvCountdown) }
    private val priceView: TextView? by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView?>(R.id.tvPrice) }
    private val oldPriceView: TextView? by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView?>(R.id.tvOldPrice) }
    private val ctaButton: TextView? by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView?>(R.id.btnCta) }
    private val closeButton: View? by lazy(LazyThreadSafetyMode.NONE) { findViewById<View?>(R.id.closeBtn) }
    private val termsView: TextView? by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView?>(R.id.txtTermsFootnote) }
    private val progressView: View? by lazy(LazyThreadSafetyMode.NONE) { findViewById<View?>(R.id.progress) }

    protected open val viewModel: PremiumOfferViewModel by viewModels()

    /**
     * The offer must be an OfferDetails; a null or any other value makes the cast throw. The
     * progress view is hidden only after all texts are set.
     */
    final override fun bindOffer(offer: Any?) {
        (offer as OfferDetails).apply {
            priceView?.text = price
            oldPriceView?.text = oldPrice
            ctaButton?.text = getString(ctaTextRes)

            termsView?.let { terms ->
                val info = if (isLifetime && !showTerms) "" else getString(R.string.premium_subscription_info)
                val termsHtml = Html.fromHtml(
                    getString(R.string.premium_terms_and_conditions, "ph://terms", "ph://privacy"),
                    Html.FROM_HTML_MODE_LEGACY
                )
                val separator = if (info.isNotEmpty()) " " else ""
                // Traces: showTerms false and lifetime gives ""; showTerms false and not lifetime
                // gives info alone; showTerms true always gives terms HTML + " " + info, since
                // info can't be empty then.
                val text: CharSequence = if (showTerms) TextUtils.concat(termsHtml, separator, info) else info

                val linkOpener = LinkOpener(this@PremiumOfferActivity)
                val linkHandler = LinkHandler(this@PremiumOfferActivity, 0)
                // Html.fromHtml returns a Spanned that may not be mutable, so a SpannableString
                // copy is made before spans are swapped.
                val spannable = SpannableString(text)
                // Replace plain URL spans with spans that route clicks through the link handlers
                for (span in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
                    // Start, end and flags are kept so the replacement span covers exactly the
                    // same characters with the same span behaviour.
                    val start = spannable.getSpanStart(span)
                    val end = spannable.getSpanEnd(span)
                    val flags = spannable.getSpanFlags(span)
                    val url = span.url
                    // Removing the URLSpan first leaves OfferLinkSpan as the only link span on
                    // that range.
                    spannable.removeSpan(span)
                    spannable.setSpan(OfferLinkSpan(url, linkHandler, linkOpener), start, end, flags)
                }
                terms.text = spannable
            }

            progressView?.visibility = View.GONE
        }
        com.zipoapps.premiumhelper.b.a.a().n.b.a("First_start_like_a_pro_price_shown", EventParams.NONE)

    }

    final override fun showProgress() {
        progressView?.visibility = View.VISIBLE

    }

    final override fun showError() = throw NullPointerException()

    /**
     * Theme and edge-to-edge setup run before super.onCreate and setContentView so the inflated
     * views pick up the chosen theme.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        val a = obtainStyledAttributes(
            R.style.PhPremiumOfferingTheme,
            intArrayOf(R.attr.premium_offering_style)
        )
        // A missing attribute gives -1 and a zero id is also rejected; both fall back to
        // PhPremiumOfferingTheme.
        val resIdForOfferingStyle =
            a.getResourceId(INITIAL_FLAG, -1).takeIf { it > 0 }
                ?: R.style.PhPremiumOfferingTheme
        setTheme(resIdForOfferingStyle)
        a.recycle()

        EdgeToEdgeSupport.enable(this, null, 3)
        super.onCreate(savedInstanceState)

        // The lazy view properties depend on this call, since they first resolve after it.
        setContentView(viewModel.layoutResId())

        OfferStateBinder(this, viewModel, this)

        closeButton?.setOnClickListener(CloseClickListener(this))

        // The crown is shown exactly when limited mode is off.
        findViewById<ImageView>(R.id.imvCrown)?.visibility =
            if (viewModel.forceStandardOffer || !viewModel.hasLimitedOffer()) View.VISIBLE else View.GONE

        val tvTitle = findViewById<TextView?>(R.id.tvTitle)
        tvTitle?.apply {
            if (viewModel.hasLimitedOffer() && !viewModel.forceStandardOffer) {
                setText(R.string.ph_limited_time_offer)
            } else {
                setText(R.string.ph_start_like_pro)
            }
        }

        // Limited mode: large bold text coloured from the theme attribute, with black if
        // unresolved. Standard mode: fixed unlock text at 16sp, normal weight.
        countdownView?.apply {
            if (viewModel.hasLimitedOffer() && !viewModel.forceStandardOffer) {
                setTextColor(
                    ThemeColors.resolve(
                        this@PremiumOfferActivity,
                        R.attr.premium_offer_countdown_text_color,
                        Color.BLACK
                    )
                )
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 38f)
                setTypeface(typeface, Typeface.BOLD)
            } else {
                setText(R.string.ph_unlock_all_features)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTypeface(typeface, Typeface.NORMAL)
            }
        }

        priceView?.apply {
            if (viewModel.hasLimitedOffer() && !viewModel.forceStandardOffer) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                val a = obtainStyledAttributes(
                    R.style.PhPremiumOfferingTheme,
                    intArrayOf(R.attr.premium_offer_text_price_size)
                )
                // The attribute is read in pixels. An absent or non-positive value (e.g. -1) falls
                // back to 12 sp.
                val textPriceSize =
                    a.getDimension(INITIAL_FLAG, -1F).takeIf { it > 0 }
                        ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, resources.displayMetrics)
                a.recycle()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textPriceSize)
            }
        }

        oldPriceView?.apply {
            // OR-ing keeps the existing paint flags and only adds strike-through.
            setPaintFlags(paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            if (viewModel.hasLimitedOffer() && !viewModel.forceStandardOffer) {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            } else {
                val a = obtainStyledAttributes(
                    R.style.PhPremiumOfferingTheme,
                    intArrayOf(R.attr.premium_offer_text_price_size)
                )
                val textPriceSize =
                    a.getDimension(INITIAL_FLAG, -1F).takeIf { it > 0 }
                        ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12F, resources.displayMetrics)
                a.recycle()
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textPriceSize)
            }
        }

        // The one-time offer label appears only in limited mode and is removed from layout
        // otherwise.
        val tvOfferInfo = findViewById<TextView?>(R.id.tvOfferInfo)
        tvOfferInfo?.apply {
            if (viewModel.hasLimitedOffer() && !viewModel.forceStandardOffer) {
                text = getString(R.string.ph_one_time_offer_name)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        ctaButton?.setOnClickListener { viewModel.purchase(this@PremiumOfferActivity) }
        // Without a link movement method, clicks on the OfferLinkSpans placed in the terms text by
        // bindOffer would not reach them.
        termsView?.movementMethod = LinkMovementMethod.getInstance()

        // The content frame may have no child yet, in which case no insets listener is set.
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?.let { ViewSupport.Impl.setOnApplyWindowInsetsListener(it, OfferInsetsListener(this)) }

        val sharedPreferenceThemes =
            getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)

        val gson = Gson()

        // The stored JSON is chosen by the night-mode bits: dark_theme for UI_MODE_NIGHT_YES,
        // light_theme for every other value, including undefined; a missing key gives null and the
        // block below is skipped.
        val appliedTheme =
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    val json = sharedPreferenceThemes.getString("dark_theme", null)
                    json?.let { gson.b(SavedTheme::class.java, it) }
                }

                else -> {
                    val json = sharedPreferenceThemes.getString("light_theme", null)
                    json?.let { gson.b(SavedTheme::class.java, it) }
                }
            }

        appliedTheme?.let {
            findViewById<TextView>(R.id.btnCta)?.apply {
                setTextColor(Color.parseColor(null))
                ViewSupport.Impl.setBackgroundTintList(this, ColorStateList.valueOf(Color.parseColor(null)))
            }
            findViewById<ViewGroup>(android.R.id.content).getChildAt(INITIAL_FLAG)
                .setBackgroundColor(Color.parseColor(null))
            throw NullPointerException()
        }

        // Collection is tied to lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { viewModel.observeOffer() }

        val config = com.zipoapps.premiumhelper.b.a.a().j
        // Colour contrast checks run only in debug mode
        if (config.appConfig.isDebugMode()) {
            // Each check pairs a foreground colour attribute with a background colour attribute,
            // an optional opacity attribute and the kind of element drawn.
            if (config.get(ConfigKeys.CHECK_CONTRAST)) {
                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_cta_button_text_color,
                    R.attr.premium_offer_cta_button_color,
                    null,
                    ContrastChecker.ElementType.NORMAL_TEXT
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_close_button_color,
                    R.attr.premium_offer_background_color,
                    R.attr.premium_offer_close_button_opacity,
                    ContrastChecker.ElementType.NON_TEXT_UI
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_header_logo_color,
                    R.attr.premium_offer_background_color,
                    null,
                    ContrastChecker.ElementType.NON_TEXT_UI
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_primary_text_color,
                    R.attr.premium_offer_background_color,
                    null,
                    ContrastChecker.ElementType.LARGE_TEXT
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_primary_text_color,
                    R.attr.premium_offer_background_color,
                    R.attr.premium_offer_secondary_text_opacity,
                    ContrastChecker.ElementType.NORMAL_TEXT
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_feature_icon_color,
                    R.attr.premium_offer_background_color,
                    null,
                    ContrastChecker.ElementType.NON_TEXT_UI
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_primary_text_color,
                    R.attr.premium_offer_background_color,
                    null,
                    ContrastChecker.ElementType.NORMAL_TEXT
                )

                ContrastChecker.check(
                    this,
                    R.attr.premium_offer_countdown_text_color,
                    R.attr.premium_offer_background_color,
                    R.attr.premium_offer_secondary_text_opacity,
                    ContrastChecker.ElementType.LARGE_TEXT
                )
            }
        }

    }

    /**
     * Fullscreen is requested only while the window has focus and the config flag is on; losing
     * focus always passes false.
     */
    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        FullscreenHelper.update(
            this,
            hasFocus && com.zipoapps.premiumhelper.b.a.a().j
                .get(ConfigKeys.FULLSCREEN_OFFER)
        )
    }
}
