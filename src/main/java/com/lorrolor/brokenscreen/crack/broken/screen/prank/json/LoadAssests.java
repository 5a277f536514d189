/*
 * Reads a whole bundled asset into a string, copying the bytes chunk by chunk and decoding them as
 * UTF-8 only at the end.
 */
package com.lorrolor.brokenscreen.crack.broken.screen.prank.json;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadAssests {

    /**
     * The asset file as a UTF-8 string, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String filename) {
        try {
            InputStream in = context.getAssets().open(filename);
            try {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Decoding only after every byte is collected keeps a multi-byte character that is
                // split across two 8192-byte reads intact.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
                return text.toString("UTF-8");
            } finally {
                // Runs on both the return and the exception path, so the asset stream is closed
                // either way.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
