package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import pools.ArrayPool;

import streams.MarkableInputStream;

public final class ImageHeaderParserUtils {
  public static int getOrientation(ArrayList<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    // -1 stands for an unknown orientation
    if (is == null) {
      return -1;
    }

    // Wrap a stream without mark support so every parser can be rewound to the same starting
    // point.
    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }
    // Allow up to 5 MB to be read before the stream is reset
    is.mark(5242880);

    // Parsers are tried in list order and the first result other than -1 wins.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        int orientation = parser.getOrientation(is, byteArrayPool);
        if (orientation != -1) {
          return orientation;
        }
      } finally {
        // Reset runs even when a parser throws, so each parser starts reading from the marked
        // position.
        is.reset();
      }
    }
    return -1;
  }

  /**
   * Same order and reset rules as getOrientation(), but it stops at the first type that is not
   * UNKNOWN. A null stream gives UNKNOWN.
   */
  public static ImageHeaderParser.ImageType getType(ArrayList<ImageHeaderParser> parsers, InputStream is,
      final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new MarkableInputStream(is, byteArrayPool);
    }
    is.mark(5242880);

    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      try {
        ImageHeaderParser.ImageType type = parser.getType(is);
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
          return type;
        }
      } finally {
        is.reset();
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }
}
