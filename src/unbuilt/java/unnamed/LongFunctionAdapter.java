/*
 * Casts the argument to Long and passes it to the wrapped function; any other input type throws
 * ClassCastException.
 */
package unnamed;

public final class LongFunctionAdapter implements Function {

    public final Function delegate;

    public LongFunctionAdapter(Function function) {
        this.delegate = function;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.delegate.invoke((Long) obj);
    }
}
