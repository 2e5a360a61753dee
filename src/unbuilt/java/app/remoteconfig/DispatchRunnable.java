/*
 * Runnable that defers one of three fixed calls, chosen by kind, on the three objects given at
 * construction.
 */
package app.remoteconfig;

import com.google.android.gms.common.util.BiConsumer;
import com.vungle.ads.internal.load.e_2$a;
import com.yandex.mobile.ads.impl.a52;
import com.yandex.mobile.ads.impl.f52;
import com.yandex.mobile.ads.impl.lq0;

import adload.AdLoadPayload;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        // kind 0 hands second and third to the BiConsumer held in first. kind 1, and any other
        // value, calls static helpers of the named classes. The objects must have the types cast
        // here for the chosen kind, or run throws ClassCastException.
        switch (kind) {
            case 0 -> ((BiConsumer) first).accept((String) second, (FetchedConfig) third);
            case 1 -> e_2$a.b((com.vungle.ads.internal.load.e_2) first, (AdLoadPayload) second,
                    (com.vungle.ads.internal.network.d_2) third);
            default -> lq0.b((lq0) first, (f52) second, (a52) third);
        }
    }
}
