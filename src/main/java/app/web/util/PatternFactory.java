package app.web.util;

import app.resources.Keys;

import OooO0o0.OooOOO.OooO00o.OooOOO;
import OooO0o0.OooOOO.OooO0O0.OooO0o_2;
import OooO0o0.OooOOoo.o00oO0o;

public final class PatternFactory extends OooO0o_2 implements OooOOO<o00oO0o> {
    public static final PatternFactory INSTANCE = new PatternFactory();

    @Override
    public Object OooO00o() {
        return new o00oO0o(Keys.get("M0dKHh0HBBIRBxYCGQ8SFR0TEAIaAwgMABxLTEZcXUlFNFJbUBJZGzJOHFxOW11PS1JJUkxeKUpXT0tJMkNZWAxCGClIDV5GRUZMUFRYUERAMkk2QExcSTZfT080CEVNXhI+WEAIRxw2X09PNAhFTV4SHl4yQ1lYDEIYKUgNXkZFRk8rQi9aSEdHOUZEShVMFzI5RkRKFUwXQj8NWV9CUBBGXS1ZXk0AQBU/KkcoFUwXMhlERUUJSEVVOUZESikaXENXC0BMXElCUEsKQVwvUUBWA1sTLFUfR0hKX0dIS1stSV9dTV9RQkAySV9CXEtISQ=="));
    }

    public PatternFactory() {
        super(0);
    }
}
