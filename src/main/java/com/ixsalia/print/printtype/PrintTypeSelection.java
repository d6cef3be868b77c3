/*
 * Serializable pair of a print type and its copies, with value equality over both fields. copies
 * is mutable, so an instance changed while it is in a hash set or used as a map key can no longer
 * be found there.
 */
package com.ixsalia.print.printtype;

import java.io.Serializable;

/**
 * How many copies a printer prints of one print type. 0 copies means the type is not printed.
 */
public class PrintTypeSelection implements Serializable {
    private static final long serialVersionUID = 1L;
    public final String type;
    public int copies;

    public PrintTypeSelection(String type, int copies) {
        this.type = type;
        this.copies = copies;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PrintTypeSelection)) {
            return false;
        }
        PrintTypeSelection other = (PrintTypeSelection) obj;
        return copies == other.copies && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        // type must not be null, because equals and hashCode both dereference it.
        return type.hashCode() * 31 + copies;
    }
}
