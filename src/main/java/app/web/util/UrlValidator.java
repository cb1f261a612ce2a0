package app.web.util;

import OooO0o0.OooOOoo.o00oO0o;

import java.util.Locale;

public final class UrlValidator {
    public static final UrlValidator INSTANCE = null;
    public static final OooO0o0.OooO00o URL_PATTERN;

    static {
        PatternFactory initializer = PatternFactory.INSTANCE;
        URL_PATTERN = new OooO0o0.OooO0OO_2<>(initializer, null, 2);
    }

    public static String validate(String url) {
        String lowerCase = url.toLowerCase(Locale.ROOT);
        o00oO0o pattern = (o00oO0o) URL_PATTERN.getValue();
        return pattern.OooO0Oo.matcher(lowerCase).matches() ? url : null;
    }
}
