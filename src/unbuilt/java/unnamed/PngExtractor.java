/*
 * A PNG extractor that passes reading, sniffing, initialisation and seeking to one MimeExtractor,
 * built with fixed arguments and the "image/png" MIME type.
 */
package unnamed;

import java.io.IOException;

public final class PngExtractor implements Extractor {
    public final MimeExtractor extractor = new MimeExtractor(35152, 2, "image/png");

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return extractor.read(input, seekPosition);
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        return extractor.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        extractor.init(output);
    }

    /**
     * Release does nothing, so the delegate never gets a release call from here.
     */
    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public void seek(long position, long timeUs) {
        extractor.seek(position, timeUs);
    }
}
