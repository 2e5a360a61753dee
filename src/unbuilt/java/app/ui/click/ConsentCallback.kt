/*
 * Bundles several callbacks in one class around three stored values, target, args and extra, whose
 * types depend on which interface method the caller invokes. apply turns rows of stored events
 * into PersistedEvent objects, joining chunked payloads from a second table. onComplete settles a
 * task after waiting briefly for a helper thread, and onApplyInsets pads a header and a footer.
 * onConsentInfoUpdateFailure records a failed consent request. The remaining two methods only cast
 * their values and forward them.
 */
package app.ui.click

import android.app.Activity
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.applovin.exoplayer2.l.p_2
import com.applovin.impl.sdk.o_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.zipoapps.premiumhelper.ui.startlikepro.StartLikeProActivity
import consent.ConsentError
import consent.ConsentInfo
import consentflow.ConsentManager
import crash.ReportResult
import events.EncodedPayload
import events.EventContext
import events.EventRecord
import eventstore.EventStore
import eventstore.PersistedEvent
import functions.Callback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import logging.Logger
import main.TaskRunnable
import transport.Encoding
import transport.ResultCallback
import uploads.UploadTask
import viewcompat.InsetsListener
import viewcompat.WindowInsetsWrapper

/**
 * An instance works only through the method whose casts match its stored values; any other method
 * throws ClassCastException.
 */
class ConsentCallback(
    val target: Any,
    val args: Any,
    val extra: Any
) : InsetsListener, ConsentInfo.UpdateFailureListener, p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2,
    EventStore.Function, ResultCallback {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any?): Any? {
        val store = target as EventStore
        val results = args as ArrayList<Any>
        val context = extra as EventContext
        // The cursor is read but not closed here. Its columns by index are id (0), transport name
        // (1), event and uptime millis (2, 3), encoding name (4), inline payload (5), code (6) and
        // an inline flag (7).
        val cursor = p0 as Cursor
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            // A non-zero column 7 means the payload sits in column 5 of this row; zero means it is
            // split across rows of event_payloads.
            val inline = cursor.getInt(7) != 0
            val builder = EventRecord.Builder()
            builder.autoMetadata = HashMap()
            // A null transport name stops the whole read with NullPointerException; rows already
            // added stay in results.
            builder.transportName = cursor.getString(1) ?: throw NullPointerException("Null transportName")
            builder.eventMillis = cursor.getLong(2)
            builder.uptimeMillis = cursor.getLong(3)
            if (inline) {
                // A null encoding name falls back to EventStore.DEFAULT_ENCODING.
                val encodingName = cursor.getString(4)
                builder.encodedPayload = EncodedPayload(
                    if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName),
                    cursor.getBlob(5)
                )
            } else {
                val encodingName = cursor.getString(4)
                val encoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else Encoding(encodingName)
                // The payload is stored in chunks; join them in sequence order.
                store.getDb().query(
                    "event_payloads",
                    arrayOf(
                        "bytes"
                    ),
                    "event_id = ?",
                    arrayOf(
                        id.toString()
                    ),
                    null,
                    null,
                    "sequence_num"
                ).use { payloadCursor ->
                    val array = ArrayList<ByteArray>()
                    // use closes the chunk cursor even if reading throws; value accumulates the
                    // total byte count across chunks.
                    var value = 0
                    while (payloadCursor.moveToNext()) {
                        val blob = payloadCursor.getBlob(0)
                        array.add(blob)
                        value += blob.size
                    }
                    // Sizes are summed first so the payload is allocated once; for example, chunks
                    // of 3 and 2 bytes give a 5-byte array with the second chunk at offset 3.
                    val destination = ByteArray(value)
                    var off = 0
                    var i = 0
                    while (i < array.size) {
                        val byteArray = array[i]
                        System.arraycopy(byteArray, 0, destination, off, byteArray.size)
                        off += byteArray.size
                        i++
                    }
                    builder.encodedPayload = EncodedPayload(encoding, destination)
                }
            }
            // Column 6 is optional; when it is null, the builder's code is left unset.
            if (!cursor.isNull(6)) {
                builder.code = cursor.getInt(6)
            }
            results.add(PersistedEvent(id, context, builder.build()))
        }
        // All output goes into results; the return value is always null.
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(exception: Exception?) {
        val uploader = target as UploadTask
        val completion = args as TaskCompletionSource<Any?>
        val result = extra as ReportResult
        // An upstream error fails the task at once, without starting the thread.
        if (exception != null) {
            completion.trySetException(exception)
            return
        }
        val latch = CountDownLatch(1)
        // The helper thread counts the latch down; the task is completed whether or not that
        // happens within two seconds.
        Thread(TaskRunnable(7, uploader, latch)).start()
        val unit = TimeUnit.SECONDS
        // Wait up to two seconds, restoring the interrupt flag if interrupted meanwhile.
        var interrupted = false
        try {
            var remainingNanos = unit.toNanos(2L)
            val end = System.nanoTime() + remainingNanos
            while (true) {
                try {
                    latch.await(remainingNanos, TimeUnit.NANOSECONDS)
                    break
                } catch (e: InterruptedException) {
                    interrupted = true
                    // After an interrupt the wait resumes with only the time left, so the total
                    // stays near two seconds; a negative remainder makes await return at once.
                    remainingNanos = end - System.nanoTime()
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
        // trySetResult does nothing if the task was already completed, rather than throwing.
        completion.trySetResult(result)
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val header = target as View
        val footer = args as View
        val activity: AppCompatActivity = extra as StartLikeProActivity
        val systemInsets = insets.impl.getInsets(135)
        val layoutParams = header.layoutParams as ViewGroup.MarginLayoutParams
        // The header's top margin is the top inset plus a fixed dimension resource; the footer's
        // bottom margin is the bottom inset alone.
        layoutParams.topMargin = systemInsets.top + activity.resources.getDimensionPixelSize(2131166229)
        header.layoutParams = layoutParams
        val footerParams = footer.layoutParams as ViewGroup.MarginLayoutParams
        footerParams.bottomMargin = systemInsets.bottom
        footer.layoutParams = footerParams
        // Returning CONSUMED stops these insets from reaching child views.
        return WindowInsetsWrapper.CONSUMED
    }

    /**
     * Only casts the stored values and the argument, then forwards them.
     */
    override fun invoke(p0: Any?) {
        com.applovin.exoplayer2.a.a_2.U(
            target as com.applovin.exoplayer2.a.b_2.a_2,
            args as com.applovin.exoplayer2.h.j_2,
            extra as com.applovin.exoplayer2.h.m_2,
            p0 as com.applovin.exoplayer2.a.b_2
        )
    }

    override fun onActivityCreated(activity: Activity) {
        com.applovin.impl.mediation.debugger.ui.a.c_2.b(
            target as com.applovin.impl.mediation.debugger.b.a.a_2,
            args as com.applovin.impl.mediation.debugger.ui.d.a_2,
            extra as o_2,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }

    override fun onConsentInfoUpdateFailure(error: ConsentError) {
        val state = target as ConsentManager.RequestState
        val manager = args as ConsentManager
        val onDone = extra as Callback?
        val tree = Logger.tag("I")
        val errorCode = error.errorCode
        val message = error.message
        // The failure is logged, stored on the state and posted before the request is marked
        // finished.
        tree.log("Consent info request error: " + errorCode + " -  " + message)
        state.failure = ConsentManager.Failure(message, error)
        manager.postState(state)
        // requestInProgress is cleared before onRequestFinished and the optional callback run, so
        // both see no request in flight.
        manager.requestInProgress = false
        manager.onRequestFinished()
        onDone?.invoke()
    }
}
