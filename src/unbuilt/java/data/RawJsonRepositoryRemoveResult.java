/*
 * Value object pairing a set of ids with a list of errors. Equality, hash code and text form are
 * all derived from both fields.
 */
package data;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class RawJsonRepositoryRemoveResult {

    /**
     * Set equality ignores order, so results holding the same ids in a different insertion order
     * are equal. errors, an ArrayList, must match position by position.
     */
    public final LinkedHashSet ids;
    public final ArrayList errors;

    public RawJsonRepositoryRemoveResult(LinkedHashSet ids, ArrayList errors) {
        this.ids = ids;
        this.errors = errors;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RawJsonRepositoryRemoveResult) {
                RawJsonRepositoryRemoveResult other = (RawJsonRepositoryRemoveResult) o;
                if (this.ids.equals(other.ids) && this.errors.equals(other.errors)) {
                    return true;
                }
            }
            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        // Example: an ids hash of 2 and an errors hash of 5 give 2 * 31 + 5 = 67.
        int hashCode = this.ids.hashCode() * 31;
        return this.errors.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "RawJsonRepositoryRemoveResult(ids=" + this.ids + ", errors=" + this.errors + ")";
    }
}
