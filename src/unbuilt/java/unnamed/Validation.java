/*
 * Throws a checked ValidationException with the given message whenever the condition is false; a
 * true condition does nothing.
 */
package unnamed;

public final class Validation {
   public static void check(String message, boolean condition) throws ValidationException {
      if (!condition) {
         throw new ValidationException(message);
      }
   }

   public static final class ValidationException extends Exception {
      public ValidationException(String message) {
         super(message);
      }
   }
}
