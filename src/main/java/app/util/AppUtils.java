/*
 * Reads a whole asset file into one UTF-8 string.
 */
package app.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AppUtils {

    /**
     * Reads a text file from the assets.
     */
    public static String readText(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; try-with-resources
            // closes the stream even if a read throws.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every byte is collected, so a multi-byte character split across
            // two 4096-byte reads still decodes whole.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
