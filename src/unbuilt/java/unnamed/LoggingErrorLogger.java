/*
 * Passes every parsing exception on to the static ParsingErrorLogger.b handler.
 */
package unnamed;

import com.yandex.div.json.ParsingErrorLogger;

public final class LoggingErrorLogger implements ParsingErrorLogger {
    @Override
    public final void logError(Exception e) {
        ParsingErrorLogger.b(e);
    }
}
