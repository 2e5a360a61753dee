/*
 * Declares one method that hands back a Repository delegate.
 */
package data;

public interface DelegateProvider {

    Repository getDelegate();
}
