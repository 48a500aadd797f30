/*
 * Decides once, at class load, whether debug logging is on, and builds log tags from the calling
 * class's name. Callers check debugLogging before logging and pass getTag() as the tag. getTag
 * returns a per-class tag only while logging is on.
 */
package app.logging;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import java.util.Objects;

public abstract class LogUtil {
    public static final Pattern anonymousSuffix;
    public static final boolean debugLogging;

    static {
        // Debug logging stays off only on user builds without the "intcfg" tag.
        boolean loggingOff = false;
        if (Objects.equals(Build.TYPE, "user")) {
            String TAGS = Build.TAGS;
            Intrinsics.checkNotNullExpressionValue(TAGS, "TAGS");
            // Case-sensitive substring search on the build tags.
            if (!StringsKt.contains(TAGS, "intcfg", false)) {
                loggingOff = true;
            }
        }
        debugLogging = !loggingOff;
        // Matches one or more trailing $n groups, so Outer$1$2 reduces to Outer.
        anonymousSuffix = Pattern.compile("(\\$\\d+)+$");
    }

    public static final boolean isDebugLogging() {
        return debugLogging;
    }

    // Builds the log tag from the calling class name, without anonymous-class suffixes.
    public static final String getTag() {
        if (debugLogging) {
            // Reads the fixed stack frame at index 3. Calling getTag through another helper method
            // shifts which class supplies the tag.
            String fullClassName = Thread.currentThread().getStackTrace()[3].getClassName();
            Matcher matcher = anonymousSuffix.matcher(fullClassName);
            if (matcher.find()) {
                fullClassName = matcher.replaceAll("");
            }
            Intrinsics.checkNotNullExpressionValue(fullClassName, "tag");
            // Drops everything up to and including the first dot. For example,
            // app.sepia.SepiaProcessor gives the tag AI.sepia.SepiaProcessor. A name without a dot
            // gets indexOf -1 and is kept whole.
            String substring = fullClassName.substring(StringsKt.indexOf(fullClassName, '.', 0, false) + 1);
            Intrinsics.checkNotNullExpressionValue(substring, "(this as java.lang.String).substring(startIndex)");
            return "AI." + substring;
        }
        // With logging off, every caller gets this one fixed tag and the stack walk is skipped.
        return "AI.AiServices";
    }
}
