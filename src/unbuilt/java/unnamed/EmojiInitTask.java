/*
 * Does one of two jobs, chosen by the id byte. Id 0 loads an emoji font: it fetches the font,
 * builds a Typeface, memory-maps the font file and reads metadata into an androidx.emoji2.text.h
 * object. It then hands either that object or any throwable to loader.g and finishes with
 * loader.b(), with every access to loader.g guarded by the lock on loader.c. Any other id sizes an
 * IntroActivity subtitle and spacer to fit between the skip button and the dots indicator.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.brasavel.dynamic.notch.R;
import com.brasavel.dynamic.notch.activities.IntroActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class EmojiInitTask implements Runnable {

    public final byte id;
    public final Object payload;

    public EmojiInitTask(byte id, Object payload) {
        this.id = id;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (id)
        {
            case 0:
            {
                androidx.emoji2.text.g.b loader = (androidx.emoji2.text.g.b) payload;
                // If g is already null here, nothing is fetched and loader.b() is not called.
                synchronized (loader.c) {
                    if (loader.g == null) {
                        return;
                    }
                }
                try {
                    final FontFetch.Result fontFamilyResult = loader.c();
                    final int resultCode = fontFamilyResult.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.c) {
                        }
                    }
                    // Any non-zero result code throws, so it lands in the catch below and is
                    // passed to g.a.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    final androidx.emoji2.text.h create;
                    try {
                        Method traceMethod = TraceHelper.traceMethod;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.a;
                        FontFetch.Result[] fonts = new FontFetch.Result[]{fontFamilyResult};
                        TypefaceFactory factory = TypefaceHelper.impl;
                        TraceSections.begin("TypefaceCompat.createFromFontInfo");
                        final Typeface buildTypeface;
                        try {
                            buildTypeface = TypefaceHelper.impl.createFromFontInfo(context, fonts, 0);
                        } finally {
                            // These finally blocks close each trace section even when building the
                            // typeface or reading metadata throws. This keeps the thread's
                            // sections balanced.
                            Trace.endSection();
                        }
                        final MappedByteBuffer map = FontFiles.map(loader.a, fontFamilyResult.uri);
                        // A missing mapped buffer or typeface is turned into an exception, so it
                        // takes the same failure path as any other error.
                        if (map == null || buildTypeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            create = new androidx.emoji2.text.h(buildTypeface, MetadataReader.read(map));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // g is read again under the lock, and the built object is dropped if g is now
                    // null.
                    synchronized (loader.c) {
                        final androidx.emoji2.text.d.i g = loader.g;
                        if (g != null) {
                            g.b(create);
                        }
                    }
                    loader.b();
                    return;
                } catch (Throwable t) {
                    synchronized (loader.c) {
                        final androidx.emoji2.text.d.i g2 = loader.g;
                        if (g2 != null) {
                            g2.a(t);
                        }
                    }
                    // loader.b() runs after both the success report and the failure report.
                    loader.b();
                    return;
                }
            }
            default:
            {
                IntroActivity activity = (IntroActivity) payload;
                int[] pageResources = IntroActivity.PAGE_RESOURCES;
                int width = activity.textContainer.getWidth();
                int dotsTop = activity.dotsIndicator.getTop();
                int contentHeight = activity.contentLayout.getHeight();
                // If the width, dots top, content height or minSpacerHeight is zero, the layout is
                // left unchanged.
                if (width != 0 && dotsTop != 0 && contentHeight != 0 && activity.minSpacerHeight != 0) {
                    String layoutKey = width + ":" + dotsTop + ":" + contentHeight + ":" + activity.minSpacerHeight;
                    // Only recompute when the measured layout changed
                    if (!layoutKey.equals(activity.lastLayoutKey)) {
                        activity.lastLayoutKey = layoutKey;

                        int dotsGap = activity.getResources().getDimensionPixelSize(R.dimen.intro_text_dots_gap);
                        // skipBottom is the top inset plus the skip margin plus the button's
                        // minimum height. The subtitle must fit between this and textBottom.
                        int skipBottom = activity.topInset + activity.getResources().getDimensionPixelSize(R.dimen.intro_skip_margin) + activity.skipButton.getMinHeight();
                        int textBottom = dotsTop - dotsGap;
                        int available = textBottom - skipBottom;
                        float textSize = activity.getResources().getDimension(R.dimen.intro_subtitle_text_size);
                        // The floor is 12sp and each step is 1sp, both converted to pixels for
                        // this display.
                        final float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, activity.getResources().getDisplayMetrics());
                        final float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0f, activity.getResources().getDisplayMetrics());

                        // Shrink the subtitle until it fits or the minimum size is reached
                        int textHeight = activity.measureSubtitleHeight(textSize, width);
                        // For example, if the text still overflows at 14sp, 13sp and then 12sp are
                        // measured. The next candidate, 11sp, is below the floor, so the loop
                        // stops at 12sp even if the text is still too tall.
                        while (textHeight > available) {
                            float smaller = textSize - step;
                            if (!(smaller >= minTextSize)) {
                                break;
                            }
                            textHeight = activity.measureSubtitleHeight(smaller, width);
                            textSize = smaller;
                        }

                        // In pixels, as getDimension returned it.
                        activity.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                        int spacerRoom = contentHeight - activity.minSpacerHeight;
                        // The spacer grows by how far the text reaches past textBottom minus
                        // spacerRoom, capped at spacerRoom minus skipBottom. For example,
                        // contentHeight 700, minSpacerHeight 100, textBottom 800, textHeight 250
                        // and skipBottom 150 give spacerRoom 600, an overflow of 50 and a cap of
                        // 450, so the spacer becomes 150.
                        int extra = Math.min(Math.max(0, textHeight - (textBottom - spacerRoom)), Math.max(0, spacerRoom - skipBottom));
                        int newHeight = activity.minSpacerHeight + extra;
                        ViewGroup.LayoutParams layoutParams = activity.spacer.getLayoutParams();
                        // Layout params are set again only when the height changes, which avoids
                        // an extra layout request.
                        if (layoutParams.height == newHeight) {
                            return;
                        }
                        layoutParams.height = newHeight;

                        activity.spacer.setLayoutParams(layoutParams);
                        return;
                    }
                }
                return;
            }
        }
    }
}
