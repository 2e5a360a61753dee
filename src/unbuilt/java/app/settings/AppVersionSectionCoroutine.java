/*
 * Coroutine body that runs the settings fragment's app-version step. invoke() builds a fresh
 * instance through create() and runs its body at once. The body finds the fragment's hosting
 * activity and returns immediately unless that activity is an AppCompatActivity. In that case it
 * launches AppVersionTaskCoroutine with that activity on a scope obtained from it, and returns
 * Unit without waiting for that work.
 */
package app.settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import m7.F_2;
import m7.P_2;

@DebugMetadata(c = "com.zipoapps.premiumhelper.ui.settings.SettingsFragment$setupAppVersionSection$1$1$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class AppVersionSectionCoroutine extends SuspendLambda implements Function2 {
    public final com.zipoapps.premiumhelper.ui.settings.b_2 settingsFragment;

    public AppVersionSectionCoroutine(com.zipoapps.premiumhelper.ui.settings.b_2 settingsFragment, Continuation<? super AppVersionSectionCoroutine> completion) {
        super(2, (Continuation) completion);
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming value is ignored; each new instance shares the same fragment.
        return (Continuation<Unit>) (Continuation) new AppVersionSectionCoroutine(settingsFragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((AppVersionSectionCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result carries a failure. The body has no suspension points, so
        // it finishes within this single call.
        ResultKt.throwOnFailure(result);
        // requireActivity throws IllegalStateException when the fragment is not attached, so this
        // body must run while it is attached.
        FragmentActivity host = settingsFragment.requireActivity();
        AppCompatActivity activity = null;
        if (host instanceof AppCompatActivity) {
            activity = (AppCompatActivity) host;
        }
        if (activity == null) {
            return Unit.INSTANCE;
        }
        // These getClass calls only null-check the singleton and its field before the launch.
        com.zipoapps.premiumhelper.e_2.C.getClass();
        com.zipoapps.premiumhelper.e_2.a_2.a().B.getClass();
        // The launched coroutine receives the activity and a null completion; its progress is not
        // awaited here.
        F_2.c(A5.b_2.t(activity), P_2.b, null, new AppVersionTaskCoroutine(activity, null), 2);
        return Unit.INSTANCE;
    }
}
