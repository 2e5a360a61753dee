/*
 * A Runnable that passes its payload to one of three static calls, chosen by the id byte. Ids 0
 * and 1 each have their own call, and every other id goes to the last one. The payload must match
 * the type that branch casts to, or run throws ClassCastException.
 */
package unnamed;

public final class TaskRunner implements Runnable {

    public final byte id;
    public final Object payload;

    public TaskRunner(byte id, Object payload) {
        this.id = id;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (id)
        {
            case 0:
                com.applovin.impl.a2.L((com.applovin.impl.a2) payload);
                break;
            case 1:
                yads.dk0.a((yads.dk0) payload);
                break;
            default:
                yads.qv2.b((yads.qv2) payload);
                break;
        }
    }
}
