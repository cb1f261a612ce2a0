package app.resources;

/**
 * Stand-in: the code passes its hidden strings through here. No decoder is written;
 * each payload is returned exactly as given.
 */
public final class Keys {
    public static String decode(String payload) {
        return payload;
    }
}
