/*
 * Coroutine body that starts the consent dialog flow. invoke() creates a fresh instance and runs
 * its body right away. The body takes the premium-helper singleton, casts the stored context to
 * AppCompatActivity, and launches y_2 with both in a newly built scope. It then returns Unit
 * without waiting for that launch.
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
import kotlinx.coroutines.CoroutineScopeKt;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import m7.F_2;
import m7.P_2;

import p6.y_2;

@DebugMetadata(c = "com.zipoapps.premiumhelper.ui.settings.SettingsApi$openCMPDialog$1", f = "SettingsApi.kt", l = {}, m = "invokeSuspend")
public final class OpenCmpDialogCoroutine extends SuspendLambda implements Function2 {
    // Must refer to an AppCompatActivity, because the body casts it without a check and throws
    // ClassCastException otherwise.
    public final Context context;

    public OpenCmpDialogCoroutine(Context context, Continuation<? super OpenCmpDialogCoroutine> completion) {
        super(2, (Continuation) completion);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming value is ignored; the new instance reuses the same context.
        return (Continuation<Unit>) (Continuation) new OpenCmpDialogCoroutine(context, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((OpenCmpDialogCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result; with no suspension points, the body completes in this
        // single call.
        ResultKt.throwOnFailure(result);
        com.zipoapps.premiumhelper.e_2.C.getClass();
        com.zipoapps.premiumhelper.e_2 premiumHelper = com.zipoapps.premiumhelper.e_2.a_2.a();
        AppCompatActivity activity = (AppCompatActivity) this.context;
        t7.c_2 dispatcher = P_2.a;
        // The launch uses a scope built from r7.p_2.a instead of the scope passed to invoke, and
        // the caller does not wait for it.
        F_2.c(CoroutineScopeKt.CoroutineScope(r7.p_2.a), null, null, new y_2(premiumHelper, activity, null), 3);
        return Unit.INSTANCE;
    }
}
