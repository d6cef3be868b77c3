/*
 * Gives out one picture directory for each advertising name under the device's public Pictures
 * folder. getDirectory returns a cached instance for the name, or builds a DualScreenDirectory,
 * which creates its folder when it does not exist. The folder exists once the constructor returns,
 * or an IllegalStateException is thrown.
 */
package com.ixsalia.common.advertise;

import android.os.Environment;

import java.io.File;
import java.util.WeakHashMap;

public abstract class AdvertiseDirectory {
    /**
     * Weak keys let an entry drop once its name string is no longer referenced elsewhere. The next
     * call for that name then builds a new instance.
     */
    private static WeakHashMap<String, AdvertiseDirectory> directoryCache=new WeakHashMap<>();

    public static AdvertiseDirectory getDirectory(String name){
        if(directoryCache.get(name)!=null){
            return directoryCache.get(name);
        }
        // When the folder cannot be created, the constructor throws IllegalStateException, and
        // nothing is cached for this name.
        AdvertiseDirectory dualScreenDirectory=new DualScreenDirectory(name);
        directoryCache.put(name,dualScreenDirectory);
        return dualScreenDirectory;
    }

    private static class DualScreenDirectory extends AdvertiseDirectory {
        private      File   directory;
        private final String name;

        public DualScreenDirectory(String name)throws IllegalStateException {
            this.name=name;
            // The folder name is "dualscreen_" followed by the given name, for example
            // "dualscreen_main" for the name "main".
            directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ File.separator + "dualscreen_"+name);
            if(!directory.exists()&&!ensureDirectory(directory)) {
                throw new IllegalStateException("dir cannot be created");
            }
        }
        private boolean ensureDirectory(File directory) {
            if(directory.exists()){
                return true;
            }
            // mkdirs also creates missing parent folders. It returns false when any part of the
            // path could not be created.
            if(!directory.mkdirs()){
                return false;
            }
            return true;
        }
   
    }
}
