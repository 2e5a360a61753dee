/*
 * Holds a deferred call that reports a failed request, with the stored index, to a
 * FontFetch.Callback when run.
 */
package unnamed;

public final class IndexedRunnable implements Runnable {
    public final FontFetch.Callback target;
    public final int index;

    public IndexedRunnable(FontFetch.Callback target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        target.onRequestFailed(index);
    }
}
