/*
 * Immutable value object for a label template, handed around through Java serialization.
 */
package label;

import java.io.Serializable;

/**
 * A label layout saved for one label printer: its name and the label size in millimetres (0 when
 * not set).
 */
public class LabelTemplate implements Serializable {
    /**
     * Fixed, so stored instances still deserialize after recompiling; a field change that alters
     * the serialized form needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private final String name;
    private final int width;
    private final int height;

    public LabelTemplate(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
