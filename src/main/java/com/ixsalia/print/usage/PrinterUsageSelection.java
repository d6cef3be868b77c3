/*
 * Describes what one printer does for one usage: a PrinterUsage2 plus the PrintTypeSelection
 * entries it prints, keyed by their type string. Receipt and Delivery only fix the usage, while
 * Tag and Kitchen also carry lists of ids to skip. Instances are Serializable, so whole lists can
 * be stored by PrinterSelections and deep-copied by copy. equals and hashCode cover the usage, the
 * type entries and, in the subclasses, the skip lists, so edited settings can be compared with
 * saved ones.
 */
package com.ixsalia.print.usage;

import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.printtype.PrintTypeSelection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One usage of a printer with the copies of each print type it prints for that usage. Tag and
 * kitchen usages also hold the product types (and, for the kitchen, open-table areas) they skip.
 */
public class PrinterUsageSelection implements Serializable {
    /**
     * A fixed serialVersionUID lets earlier stored files still be read after compatible changes to
     * the class, and each subclass declares its own for the same reason.
     */
    private static final long serialVersionUID = 1L;
    private final PrinterUsage2 usage;
    /**
     * Map&lt;打印类型, 打印份数&gt;
     */
    private final Map<String, PrintTypeSelection> typeSelections = new LinkedHashMap<>();

    public PrinterUsageSelection(PrinterUsage2 usage, Collection<PrintTypeSelection> typeSelections) {
        this.usage = usage;
        for (PrintTypeSelection typeSelection : typeSelections) {
            // Entries are keyed by type, so a repeated type keeps only its last selection but its
            // first position: settle_receipt×1, takeout×1, settle_receipt×2 iterates as
            // settle_receipt×2, then takeout×1.
            this.typeSelections.put(typeSelection.type, typeSelection);
        }
    }

    /**
     * A deep copy, so that editing the copy leaves src unchanged.
     */
    public static PrinterUsageSelection copy(PrinterUsageSelection src) {
        // Writing the object graph out and reading it back copies every serializable member,
        // including the subclass lists, and keeps the runtime subclass of src. A member that
        // cannot be serialized, or a class that cannot be found, is rethrown as
        // IllegalStateException.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(src);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (PrinterUsageSelection) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public PrinterUsage2 getUsage() {
        return usage;
    }

    public Collection<PrintTypeSelection> getTypeSelection() {
        // The view is read-only but live: it follows the map and iterates in the order the entries
        // were first added.
        return Collections.unmodifiableCollection(typeSelections.values());
    }

    public PrintTypeSelection getTypeSelection(String printType) {
        // Null when no entry of that type exists.
        return typeSelections.get(printType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Testing getClass rather than instanceof means a Receipt never equals a Delivery or a
        // plain selection, and it lets the subclasses cast obj once super.equals returns true.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PrinterUsageSelection other = (PrinterUsageSelection) obj;
        // The usage is compared by identity, while map equality ignores entry order, so the same
        // types added in another order still compare equal.
        return usage == other.usage && typeSelections.equals(other.typeSelections);
    }

    @Override
    public int hashCode() {
        return usage.hashCode() * 31 + typeSelections.hashCode();
    }

    public static class Receipt extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;

        public Receipt(Collection<PrintTypeSelection> typeSelections) {
            super(PrinterUsage2.RECEIPT, typeSelections);
        }
    }

    public static class Tag extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;
        private final ArrayList<Long> productTypeIgnoreList;

        public Tag(Collection<PrintTypeSelection> typeSelections, Collection<Long> productTypeIgnoreList) {
            super(PrinterUsage2.TAG, typeSelections);
            // Copying the ids into an ArrayList detaches them from the caller's collection and
            // keeps the field serializable.
            this.productTypeIgnoreList = new ArrayList<>(productTypeIgnoreList);
        }

        public Collection<Long> getProductTypeIgnoreList() {
            // The stored list itself is returned, so changes made through it alter this selection,
            // its equals and its hashCode.
            return productTypeIgnoreList;
        }

        @Override
        public boolean equals(Object obj) {
            // The cast only runs after super.equals has confirmed obj is a Tag. List equality
            // depends on order, so the same ids in another order make two Tags unequal, and the
            // same holds for both Kitchen lists.
            return super.equals(obj) && productTypeIgnoreList.equals(((Tag) obj).productTypeIgnoreList);
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + productTypeIgnoreList.hashCode();
        }
    }

    public static class Kitchen extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;
        private final ArrayList<Long> productTypeIgnoreList;
        private final ArrayList<Long> openTableAreaIgnoreList;

        public Kitchen(Collection<PrintTypeSelection> typeSelections, Collection<Long> productTypeIgnoreList, Collection<Long> openTableAreaIgnoreList) {
            super(PrinterUsage2.KITCHEN, typeSelections);
            this.productTypeIgnoreList = new ArrayList<>(productTypeIgnoreList);
            this.openTableAreaIgnoreList = new ArrayList<>(openTableAreaIgnoreList);
        }

        public Collection<Long> getProductTypeIgnoreList() {
            return productTypeIgnoreList;
        }

        public Collection<Long> getOpenTableAreaIgnoreList() {
            return openTableAreaIgnoreList;
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) && productTypeIgnoreList.equals(((Kitchen) obj).productTypeIgnoreList)
                    && openTableAreaIgnoreList.equals(((Kitchen) obj).openTableAreaIgnoreList);
        }

        @Override
        public int hashCode() {
            return (super.hashCode() * 31 + productTypeIgnoreList.hashCode()) * 31 + openTableAreaIgnoreList.hashCode();
        }
    }

    public static class Delivery extends PrinterUsageSelection {
        private static final long serialVersionUID = 1L;

        public Delivery(Collection<PrintTypeSelection> typeSelections) {
            super(PrinterUsage2.DELIVERY, typeSelections);
        }
    }
}
