package app.io.file;

import androidx.annotation.NonNull;

import loader.LoadOptions;
import loader.ModelLoaderFactory;
import com.bumptech.glide.load.engine.s_2;

import java.io.File;

public class FileIdentityLoaderFactory implements ModelLoaderFactory<File, File> {

    /**
     * Wraps the given file unchanged; width, height and options are ignored.
     */
    @Override
    public s_2<File> build(@NonNull File file, int width, int height, @NonNull LoadOptions options) {
        return new FileLoader(file);
    }

    /**
     * Accepts every file and option set.
     */
    @Override
    public boolean handles(@NonNull File file, @NonNull LoadOptions optons) {
        return true;
    }
}
