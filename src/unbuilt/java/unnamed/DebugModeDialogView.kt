/*
 * A draggable debug overlay that lists log entries from a DebugData snapshot, one section at a
 * time (analytics, network or ads), filtered by the text typed in a search field. Section buttons,
 * filter edits and onDataChanged callbacks all lead to refreshLogs, which rebuilds the list from
 * scratch each time. Attaching to a window starts a coroutine scope that debounces filter edits
 * and registers with debugDataManager. Detaching cancels that scope and unregisters.
 * debugDataManager must be assigned before attachment for the listener, clear and export actions
 * to work. The collapse button toggles a minimized state that hides the content and shrinks the
 * overlay.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brasavel.dynamic.notch.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DebugModeDialogView(context: Context) : FrameLayout(context, null), DebugDataListener {

    /**
     * Holds the views looked up once in init, so later code does not search the hierarchy again.
     */
    private val binding: DebugModeBinding
    private val adapter = LogListAdapter()
    private var currentSection = LogSection.ANALYTICS
    /**
     * Latest filter text, fed by the EditText and consumed by the debounced collector started in
     * onAttachedToWindow.
     */
    private val filterState = MutableStateFlow("")
    /**
     * Created on each attach and cancelled on detach, so the filter collector never outlives the
     * window.
     */
    private var refreshScope: CoroutineScope? = null
    /**
     * Offsets from the touch point to the view's position, captured on ACTION_DOWN so the overlay
     * does not jump to the finger while dragging.
     */
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    private var attached = false
    internal var debugDataManager: DebugDataManager? = null

    private var minimized = false
    /**
     * Sizes restored to the layout params when the overlay leaves the minimized state, recorded
     * when it enters it.
     */
    private var expandedWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    private var expandedHeight = ViewGroup.LayoutParams.WRAP_CONTENT

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // single child of this frame.
        val root = LayoutInflater.from(context).inflate(R.layout.dialog_debug_mode, this, false)
        addView(root)
        val btnAds = root.requireView<RadioButton>(R.id.btnAds)
        val btnAnalytic = root.requireView<RadioButton>(R.id.btnAnalytic)
        val btnClearAll = root.requireView<Button>(R.id.btnClearAll)
        val btnExportAll = root.requireView<Button>(R.id.btnExportAll)
        val btnNetwork = root.requireView<RadioButton>(R.id.btnNetwork)
        val collapseExpandButton = root.requireView<Button>(R.id.collapse_expand_button)
        val content = root.requireView<ConstraintLayout>(R.id.content)
        val edtFilter = root.requireView<EditText>(R.id.edtFilter)
        // Looked up only so the layout fails fast if these views are missing; the results are not
        // kept.
        root.requireView<LinearLayout>(R.id.header_row)
        val logsList = root.requireView<RecyclerView>(R.id.logsList)
        root.requireView<RadioGroup>(R.id.sections)
        binding = DebugModeBinding(
            btnAds,
            btnAnalytic,
            btnClearAll,
            btnExportAll,
            btnNetwork,
            collapseExpandButton,
            content,
            edtFilter,
            logsList,
        )

        // Semi-transparent black behind the expanded overlay; setMinimized switches between this
        // and a blue tint.
        setBackgroundColor(Color.argb(200, 0, 0, 0))
        // Clickable and focusable so touches on the overlay are consumed here rather than reaching
        // views underneath.
        isClickable = true
        isFocusable = true

        logsList.layoutManager = LinearLayoutManager(context)
        logsList.adapter = adapter

        collapseExpandButton.setOnClickListener { toggleMinimized() }

        btnClearAll.setOnClickListener {
            debugDataManager?.clearAll()
        }

        btnExportAll.setOnClickListener {
            debugDataManager?.exportAll(context)
        }

        btnAnalytic.setOnClickListener {
            currentSection = LogSection.ANALYTICS
            refreshLogs()
        }

        btnNetwork.setOnClickListener {
            currentSection = LogSection.NETWORK
            refreshLogs()
        }

        btnAds.setOnClickListener {
            currentSection = LogSection.ADS
            refreshLogs()
        }

        // Each edit only updates the flow; the refresh itself happens in the debounced collector
        // while attached.
        edtFilter.doAfterTextChanged { text ->
            filterState.update { text.toString() }
        }

        // Lets the overlay be dragged around the screen
        setOnTouchListener { _, event ->
            when (event.actionMasked) {
                // Example: with x = 100 and a touch at rawX = 150, the offset is -50, so moving
                // the finger to rawX = 200 places the view at x = 150.
                MotionEvent.ACTION_DOWN -> {
                    dragOffsetX = x - event.rawX
                    dragOffsetY = y - event.rawY
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    x = event.rawX + dragOffsetX
                    y = event.rawY + dragOffsetY
                    true
                }

                else -> false
            }
        }
    }

    private fun toggleMinimized() {
        setMinimized(!minimized)
    }

    private fun setMinimized(value: Boolean) {
        minimized = value

        // The flag has already been flipped, so without layout params the next toggle still
        // alternates correctly; only the size and visual changes are skipped.
        val lp = (layoutParams ?: return)
        with(binding) {
            if (minimized) {
                content.isGone = true
                collapseExpandButton.text = "Expand"
                expandedWidth = lp.width
                expandedHeight = lp.height
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setBackgroundColor(Color.argb(200, 63, 81, 181))
            } else {
                content.isVisible = true
                collapseExpandButton.text = "Collapse"
                lp.width = expandedWidth
                lp.height = expandedHeight
                setBackgroundColor(Color.argb(200, 0, 0, 0))
                refreshLogs()
            }
        }
        // Reassigning the params makes the view apply the new width and height.
        layoutParams = lp
    }

    /**
     * Makes the overlay visible and always opens it expanded, which also refreshes the list.
     */
    fun show() {
        isVisible = true
        attached = true
        setMinimized(false)

        if (minimized) return
        refreshLogs()
    }

    fun refreshLogs() {
        val data = com.zipoapps.premiumhelper.b.a.a().l.value as DebugData
        // Entries are kept only when their type matches the current section, then reversed so the
        // last entry in data.logs is shown at the top.
        val logs =
            when (currentSection) {
                LogSection.ANALYTICS ->
                    data
                        .logs
                        .filter { it.type == LogType.ANALYTICS }
                        .reversed()

                LogSection.NETWORK ->
                    data
                        .logs
                        .filter { it.type == LogType.NETWORK }
                        .reversed()

                LogSection.ADS ->
                    data
                        .logs
                        .filter { it.type == LogType.ADS }
                        .reversed()
            }

        with(binding) {
            // Reads the field directly rather than filterState. The match is a case-sensitive
            // substring test, and an empty filter keeps every entry.
            val filter = edtFilter.text.toString().trim()
            val filteredLogs = logs.filter {
                it.message.contains(filter)
            }
            adapter.submitList(filteredLogs)
            // Posted so the scroll runs after the adapter has received the new list.
            logsList.post { logsList.scrollToPosition(0) }
        }
    }

    @OptIn(FlowPreview::class)
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Uses a fresh Job on the main dispatcher, so the collector can update views and is
        // cancelled as a whole on detach.
        refreshScope = CoroutineScope(Job() + Dispatchers.Main).also { scope ->
            scope.launch {
                // The 100 ms debounce collapses fast typing: entering "abc" quickly produces one
                // refresh, not three.
                filterState.debounce(100)
                    .map { it.trim() }
                    .collectLatest {
                        refreshLogs()
                    }
            }
        }

        // Without a manager, the list refreshes only on section changes, filter edits and expand.
        debugDataManager?.addListener(this)

        if (minimized) {
            return
        }

        refreshLogs()
    }

    /**
     * The callback may arrive on any thread, so the refresh is posted to the view's thread.
     */
    override fun onDataChanged() {
        post { refreshLogs() }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the debounced collector so it cannot refresh a detached view.
        refreshScope?.cancel()
        refreshScope = null

        debugDataManager?.removeListener(this)

        super.onDetachedFromWindow()
    }
}

// Looks up a required child of the inflated layout, failing the way a generated view binding does.
private fun <T : View> View.requireView(id: Int): T =
    ViewBindings.findChildViewById(this, id)
        ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
