/*
 * Runs one of several background actions chosen by kind, and each action casts target to its own
 * type. Kind 0 holds most of the logic. It reads the stored installation entry under a shared lock
 * and a cross-process lock, registers or refreshes it with no lock held, and writes the result
 * back under the same locks. It then informs the id listeners and the result or error listeners.
 * The other kinds forward target to a single call each, and any kind not listed passes target as a
 * Context to c_2.b.
 */
package app.install

import android.content.Context
import android.media.MediaCodec
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.l_2
import androidx.profileinstaller.c_2
import com.vungle.ads.internal.`b_2$a`
import com.vungle.ads.r_2
import com.vungle.ads.`r_2$a`
import executors.DirectExecutor
import fragments.WindowFragment
import java.io.IOException
import app.notch.Window2
import persistence.InstallationStore.RegistrationStatus
import support.ProcessLock

/**
 * kind decides which branch run takes and what type target must be; a mismatch throws
 * ClassCastException when the task runs.
 */
class InstallTask(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Registers or refreshes the installation, stores the result and notifies listeners.
                val installations = target as Installations
                // Installations.LOCK guards both the read and the later write, so two tasks in
                // this process can't interleave them. ProcessLock extends that across processes
                // when acquire returns a lock; a null lock still lets the read go ahead.
                val lock = Installations.LOCK
                val entry = synchronized(lock) {
                    val app = installations.app
                    app.checkNotDeleted()
                    val processLock = ProcessLock.acquire(app.context)
                    try {
                        installations.store.read()
                    } finally {
                        processLock?.release()
                    }
                }
                // An entry that is already registered is refreshed only when the validator says
                // so; otherwise the task ends without writing or notifying. An entry in error or
                // unregistered is registered afresh.
                val updated = try {
                    if (entry.status != RegistrationStatus.REGISTER_ERROR
                        && entry.status != RegistrationStatus.UNREGISTERED
                    ) {
                        if (!installations.validator.needsRefresh(entry)) {
                            return
                        }
                        installations.refreshToken(entry)
                    } else {
                        installations.register(entry)
                    }
                } catch (e: InstallationsException) {
                    installations.notifyError(e)
                    return
                }
                synchronized(lock) {
                    val app = installations.app
                    app.checkNotDeleted()
                    val processLock = ProcessLock.acquire(app.context)
                    try {
                        installations.store.write(updated)
                    } finally {
                        processLock?.release()
                    }
                }
                synchronized(installations) {
                    // TextUtils.equals treats two nulls as equal, so listeners hear of a change
                    // only when the id really differs, for example null before registration and a
                    // new id after it.
                    if (installations.listeners.size != 0 && !TextUtils.equals(entry.id, updated.id)) {
                        for (listener in installations.listeners) {
                            listener.onIdChanged()
                        }
                    }
                }
                // Only a REGISTERED result updates cachedId, and it does so under the same monitor
                // as the listener list.
                if (updated.status == RegistrationStatus.REGISTERED) {
                    val id = updated.id
                    synchronized(installations) {
                        installations.cachedId = id
                    }
                }
                if (updated.status == RegistrationStatus.REGISTER_ERROR) {
                    val v = InstallationsException.Status.BAD_CONFIG
                    installations.notifyError(InstallationsException())
                } else {
                    // Entries whose registrationStatus is NOT_GENERATED or ATTEMPT_MIGRATION get
                    // an IOException asking the caller to retry; any other non-error status passes
                    // the entry to notifyResult.
                    val registrationStatus = updated.registrationStatus
                    if (registrationStatus != RegistrationStatus.NOT_GENERATED
                        && registrationStatus != RegistrationStatus.ATTEMPT_MIGRATION
                    ) {
                        installations.notifyResult(updated)
                    } else {
                        installations.notifyError(IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."))
                    }
                }
            }

            1 -> {
                val fragment = target as WindowFragment
                // The update is skipped when the fragment is detached (its context is null) or
                // when no window is active.
                if (fragment.context != null) {
                    Window2.activeWindow?.update(-100, -100)
                }
            }

            2 -> {
                val impl = target as ComponentActivity.e_2
                // If impl.d holds a runnable, it runs and is then set to null, so a second run of
                // this task does nothing.
                val runnable = impl.d
                if (runnable != null) {
                    runnable.run()
                    impl.d = null
                }
            }

            3 -> {
                l_2.a(target as l_2)
            }

            // MediaCodec.start runs on this task's thread and throws IllegalStateException if the
            // codec isn't configured.
            4 -> {
                (target as MediaCodec).start()
            }

            5 -> {
                (target as com.google.android.material.textfield.c_2).t(true)
            }

            6 -> {
                `r_2$a`.c(target as r_2)
            }

            7 -> {
                `b_2$a`.c(target as com.vungle.ads.internal.b_2)
            }

            8 -> {
                com.vungle.ads.internal.presenter.g_2.d(target as com.vungle.ads.internal.presenter.g_2)
            }

            else -> {
                c_2.b(target as Context, DirectExecutor(),
                    c_2.a, false
                )
            }
        }
    }
}
