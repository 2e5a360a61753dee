/*
 * A Transform that removes its stored request from its owner when invoked. It ignores its argument
 * and always returns Unit.
 */
package unnamed;

public final class CompletionCallback implements Transform {
    public final RequestOwner owner;
    public final PendingRequest request;

    public CompletionCallback(RequestOwner owner, PendingRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object invoke(Object obj) {
        owner.remove(request);
        return Unit.INSTANCE;
    }
}
