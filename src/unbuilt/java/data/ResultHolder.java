/*
 * Holds a RepositoryImpl and hands it out as the Repository required by DelegateProvider.
 */
package data;

public final class ResultHolder implements DelegateProvider {


    @Override
    public final Repository getDelegate() {
        // Returns the same instance on every call. This can be null, since the constructor does
        // not check it.
        return delegate;
    }

    public final RepositoryImpl delegate;

    public ResultHolder(StorageProvider value,
                        RepositoryImpl delegate,
                        Schema options
                       ) {
        super();
        this.delegate = delegate;
    }
}
