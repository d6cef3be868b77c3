package settings;

import java.io.Serializable;

/**
 * Marks the settings object of one print usage (receipt, tag, kitchen, delivery). Such objects are
 * stored with Java serialization.
 */
public interface PrintSettings extends Serializable {
}
