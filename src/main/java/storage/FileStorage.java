/*
 * Saves a stream to a path through the shared instance, copying in 8 KB chunks.
 */
package storage;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes streams to files on the device's storage.
 */
public class FileStorage {
    private static final String TAG = "FileStorage";
    public static final FileStorage instance = new FileStorage();

    /**
     * Copies the stream to the file at path, creating its folders, and closes the stream. False
     * when the copy failed.
     */
    public boolean saveStream(String path, InputStream in) {
        File file = new File(path);
        File dir = file.getParentFile();
        // Fails early when the parent folder is missing and cannot be created.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        // Both streams close when the block ends, also when opening the file or the copy throws.
        try (InputStream source = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = source.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot save " + path, e);
            return false;
        }
    }
}
