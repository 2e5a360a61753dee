/*
 * Holds a config string together with its source code; asString returns an empty string in place
 * of the stored text when the source is 0.
 */
package app.remoteconfig;

import configapi.ConfigValue;

public final class RemoteConfigValue implements ConfigValue {
    public final String stringValue;
    public final int source;

    public RemoteConfigValue(String stringValue, int source) {
        this.stringValue = stringValue;
        this.source = source;
    }

    @Override
    public final int getSource() {
        return source;
    }

    @Override
    public final String asString() {
        if (source == 0) {
            return "";
        }
        return stringValue;
    }
}
