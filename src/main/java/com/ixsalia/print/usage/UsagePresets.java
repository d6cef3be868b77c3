/*
 * Builds fresh default usage lists on every call, so callers can edit what they get without
 * affecting later defaults. getDefaultUsages gives one Receipt usage with two print types, one
 * copy each, in that order. getTagUsages gives one Tag usage with a single print type and an empty
 * skip list, so no product type is left out.
 */
package com.ixsalia.print.usage;

import com.ixsalia.print.printtype.PrintTypeSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * The usages a newly found printer gets: a receipt printer prints one copy of the settlement
 * receipt and of takeout orders, a label printer one label per product.
 */
public class UsagePresets {
    public static Collection<PrinterUsageSelection> getDefaultUsages() {
        ArrayList<PrinterUsageSelection> usages = new ArrayList<>();
        usages.add(new PrinterUsageSelection.Receipt(Arrays.asList(
                new PrintTypeSelection("settle_receipt", 1),
                new PrintTypeSelection("takeout", 1))));
        return usages;
    }

    public static Collection<PrinterUsageSelection> getTagUsages() {
        ArrayList<PrinterUsageSelection> usages = new ArrayList<>();
        usages.add(new PrinterUsageSelection.Tag(Collections.singletonList(
                new PrintTypeSelection("tag_not_specified", 1)), Collections.<Long>emptyList()));
        return usages;
    }
}
