/*
 * Checks strings against a pattern that PatternFactory builds lazily on first use.
 */
package app.web.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.Regex;

import java.util.Locale;

public final class UrlValidator {
    public static final Lazy<Regex> URL_PATTERN;

    static {
        PatternFactory initializer = PatternFactory.INSTANCE;
        URL_PATTERN = LazyKt.lazy(initializer);
    }

    public static String validate(String url) {
        String lowerCase = url.toLowerCase(Locale.ROOT);
        Regex pattern = URL_PATTERN.getValue();
        // Matching uses the lowercased string but returns the original url when the whole string
        // matches, null otherwise; a null url throws NullPointerException.
        return pattern.toPattern().matcher(lowerCase).matches() ? url : null;
    }
}
