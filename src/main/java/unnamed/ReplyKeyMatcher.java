/*
 * Recognises the result key of a reply input among a notification action's remote inputs.
 */
package unnamed;

public final class ReplyKeyMatcher {
    private ReplyKeyMatcher() {}

    public static boolean matches(String key) {
        if (key == null) {
            return false;
        }
        String lower = key.toLowerCase();
        return lower.contains("reply") || lower.contains("text") || lower.contains("voice") || lower.equals("android.intent.extra.text");
    }
}
