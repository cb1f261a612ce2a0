/*
 * Singleton Kotlin zero-argument function that builds a Regex from a string decoded by
 * Keys.decode; UrlValidator wraps it in a lazy value so the pattern is built once.
 */
package app.web.util;

import app.resources.Keys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class PatternFactory extends Lambda<Regex> implements Function0<Regex> {
    public static final PatternFactory INSTANCE = new PatternFactory();

    @Override
    public Regex invoke() {
        // Each call decodes and compiles a new Regex.
        return new Regex(Keys.decode("M0dKHh0HBBIRBxYCGQ8SFR0TEAIaAwgMABxLTEZcXUlFNFJbUBJZGzJOHFxOW11PS1JJUkxeKUpXT0tJMkNZWAxCGClIDV5GRUZMUFRYUERAMkk2QExcSTZfT080CEVNXhI+WEAIRxw2X09PNAhFTV4SHl4yQ1lYDEIYKUgNXkZFRk8rQi9aSEdHOUZEShVMFzI5RkRKFUwXQj8NWV9CUBBGXS1ZXk0AQBU/KkcoFUwXMhlERUUJSEVVOUZESikaXENXC0BMXElCUEsKQVwvUUBWA1sTLFUfR0hKX0dIS1stSV9dTV9RQkAySV9CXEtISQ=="));
    }

    public PatternFactory() {
        // Zero is the function's arity.
        super(0);
    }
}
