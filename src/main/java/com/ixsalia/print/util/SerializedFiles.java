/*
 * Maps a setting name to files/print/<name>.ser under the app's files folder and reads, writes or
 * deletes one serialized object there. read treats a missing, damaged or incompatible file as
 * having no value. write goes through a <name>.ser.tmp file in the same folder and then renames
 * it. I/O failures are logged under TAG and reported as null or false rather than thrown.
 */
package com.ixsalia.print.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Print settings kept as Java-serialized files in the "print" folder of the app's files folder.
 */
public class SerializedFiles {
    private static final String TAG = "SerializedFiles";

    public static File fileOf(Context context, String name) {
        return new File(new File(context.getFilesDir(), "print"), name + ".ser");
    }

    /**
     * The stored object, or null when there is none or it cannot be read (for example after its
     * class changed incompatibly).
     */
    public static Object read(Context context, String name) {
        File file = fileOf(context, name);
        // A path that does not exist, or is a folder, gives null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            Log.w(TAG, "cannot read " + file, e);
            return null;
        }
    }

    /**
     * Writes to a temporary file first and then renames it, so a failed write keeps the old file.
     */
    public static boolean write(Context context, String name, Serializable value) {
        File file = fileOf(context, name);
        File dir = file.getParentFile();
        // The folder is created on the first write; if it is missing and cannot be made, nothing
        // is written.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File temp = new File(dir, file.getName() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(value);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
            temp.delete();
            return false;
        }
        // The result is false when the rename fails.
        return temp.renameTo(file);
    }

    public static boolean delete(Context context, String name) {
        // False when there was no such file.
        return fileOf(context, name).delete();
    }
}
