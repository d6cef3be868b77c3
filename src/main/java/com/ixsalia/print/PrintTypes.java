/*
 * Fixed, read-only sets of print type ids, one per printer usage, plus DELAYED_TYPES, whose two
 * ids also appear in the receipt set. typesOf maps a usage to its set, and any usage other than
 * RECEIPT, TAG or KITCHEN gets the delivery set.
 */
package com.ixsalia.print;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * The print type ids that jobs are created for, grouped by the printer usage that prints them.
 */
public class PrintTypes {

    public static class PrintTypeGroups {
        public static final Collection<String> receiptTypes = group("settle_receipt", "settle_receipt_reprint",
                "receipt_order_reprint", "receipt_not_specified", "takeout", "takeout_reprint", "shift_reprint");
        public static final Collection<String> tagTypes = group("tag_not_specified", "tag_not_specified_reprint");
        public static final Collection<String> kitchenTypes = group("kitchen_total", "kitchen_port",
                "kitchen_slip_by_qty", "kitchen_slip_by_category", "kitchen_total_reprint", "kitchen_port_reprint",
                "kitchen_slip_by_qty_reprint", "kitchen_slip_by_category_reprint", "kitchen_order_tag", "dish_reprint");
        /**
         * A single id; also what typesOf returns for any usage not listed in its switch.
         */
        public static final Collection<String> deliveryTypes = group("delivery_not_specified");
        /**
         * Types whose copies wait the receipt settings' delay between each other.
         */
        public static final Collection<String> DELAYED_TYPES = group("settle_receipt", "takeout");

        /**
         * A null usage makes the switch throw NullPointerException.
         */
        public static Collection<String> typesOf(PrinterUsage2 usage) {
            switch (usage) {
                case RECEIPT:
                    return receiptTypes;
                case TAG:
                    return tagTypes;
                case KITCHEN:
                    return kitchenTypes;
                default:
                    return deliveryTypes;
            }
        }

        /**
         * LinkedHashSet keeps the listed order and drops repeats; the unmodifiable wrapper makes
         * add or remove throw UnsupportedOperationException.
         */
        private static Collection<String> group(String... types) {
            return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(types)));
        }
    }
}
