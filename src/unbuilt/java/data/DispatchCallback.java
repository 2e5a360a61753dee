/*
 * Bundles a kind code with two untyped objects, target and payload, so one object can serve
 * several callback interfaces. Each callback casts target and payload to the types it needs and
 * forwards them, often with its own argument, to a static helper or a method of the target. Only
 * invoke reads kind. If the constructor's objects do not match the callback that is actually
 * called, the cast fails with ClassCastException at call time rather than at construction.
 */
package data;

import android.app.Activity;
import android.database.Cursor;

import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.yandex.mobile.ads.impl.b91;
import com.yandex.mobile.ads.impl.bl0;
import com.yandex.mobile.ads.impl.hp0;
import com.yandex.mobile.ads.impl.i91;
import com.yandex.mobile.ads.impl.ua;
import com.yandex.mobile.ads.impl.x50;
import com.yandex.mobile.ads.impl.zu;

import java.util.HashMap;
import java.util.Map;

public final class DispatchCallback implements
        providers.Source,
        com.applovin.exoplayer2.l.p_2.a_2,
        com.applovin.impl.sdk.utils.b_2.a_2,
        bl0.b_2, bl0.a_2,
        sync.Guard.Section {

    /**
     * Chooses the branch in invoke. Kinds with no case of their own, such as 0, 3 or 4, all take
     * the default branch.
     */
    public final int kind;

    public final Object target;
    public final Object payload;

    public DispatchCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void a(Object obj, x50 x5022) {
        zu.r((zu) target, (i91) payload, (ua) obj, x5022);
    }

    @Override
    public Object execute() {
        persistence.EventStore store = (persistence.EventStore) target;
        // Each entry is passed to recordDropped with reason INVALID_PAYLOD, the unboxed Integer
        // first and the key last. A null value throws NullPointerException on intValue.
        for (Map.Entry<String, Integer> entry : ((HashMap<String, Integer>) payload).entrySet()) {
            store.stats.recordDropped(((Integer) entry.getValue()).intValue(), logging.DroppedEvent.Reason.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    @Override
    public Object get() {
        sql.DatabaseHelper.Database database = (sql.DatabaseHelper.Database) target;
        // The payload function is applied to the database and its result is cast to Cursor, so a
        // non-Cursor result throws ClassCastException here.
        return (Cursor) ((functions.Invokable) payload).invoke(database);
    }

    @Override
    public void invoke(Object obj) {
        // The same three objects are cast differently per kind. For example, kind 7 treats payload
        // as a String, while kind 6 treats it as an Exception.
        switch (kind) {
            case 1:
                com.applovin.exoplayer2.a.a_2.V((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.h.m_2) payload, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 2:
                com.applovin.exoplayer2.a.a_2.S((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.g.a_2) payload, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 5:
                zu.M((ua.a_2) target, (b91) payload, (ua) obj);
                return;
            case 6:
                zu.s((ua.a_2) target, (Exception) payload, (ua) obj);
                return;
            case 7:
                zu.q((ua.a_2) target, (String) payload, (ua) obj);
                return;
            default:
                zu.D((ua.a_2) target, (hp0) payload, (ua) obj);
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Forwards target, payload and the new activity, cast to MaxDebuggerAdUnitDetailActivity,
        // to a static helper.
        com.applovin.impl.mediation.debugger.ui.a.d_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) target, (com.applovin.impl.sdk.o_2) payload, (MaxDebuggerAdUnitDetailActivity) activity);
    }
}
