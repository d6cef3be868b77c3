/*
 * Print jobs are made in createJobs. For each printer selection, the filter, the copies resolver,
 * buildContents and the dispatcher run in turn, and a throw in any of them drops only that
 * printer. Builders sit in a map keyed by print type, filled from the provider in the constructor
 * and by addBuilder; the last builder to claim a type wins. The nested interfaces and PrintMode
 * classes are the contracts the provider's parts fulfil, and the mode a resolver returns goes
 * unchanged to the dispatcher.
 */
package com.ixsalia.print;

import android.content.Context;
import android.util.Log;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.orders.SettleOrderDetail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import builder.ReceiptJobBuilder;
import printer.PrinterProvider;

/**
 * Turns an order into print jobs for one print type: for every saved printer the filter decides
 * whether it prints the type, the copies resolver how many copies, the type's builder lays the
 * contents out and the dispatcher makes the jobs. The parts come from a {@link PrinterProvider};
 * the application registers one at start (see {@link #register}).
 */
public class PrintJobFactory {
    private static final String TAG = "PrintJobFactory";

    /**
     * null until register runs, and each register call replaces it. The public constructor does
     * not set it.
     */
    public static PrintJobFactory INSTANCE;

    private final PrinterProvider provider;
    /**
     * Map&lt;打印类型, 排版&gt;
     */
    private final Map<String, ReceiptJobBuilder> builders = new HashMap<>();

    /**
     * Builds its own PrinterProvider from the context and leaves INSTANCE untouched.
     */
    public PrintJobFactory(Context context) {
        this(new PrinterProvider(context));
    }

    private PrintJobFactory(PrinterProvider provider) {
        this.provider = provider;
        // Builders are added in the provider's order, so if two claim the same print type the
        // later one is used.
        for (ReceiptJobBuilder builder : provider.getBuilders()) {
            addBuilder(builder);
        }
    }

    public static void register(PrinterProvider provider) {
        INSTANCE = new PrintJobFactory(provider);
    }

    /**
     * The builder lays out each of its print types from now on, replacing an earlier one.
     */
    public void addBuilder(ReceiptJobBuilder builder) {
        // Example: builder A lists takeout, and builder B lists takeout and tag. After adding A
        // and then B, both types map to B.
        for (String printType : builder.getPrintTypes()) {
            builders.put(printType, builder);
        }
    }

    /**
     * The contents of the order for the print type, each with criteria.copies as its copy count.
     */
    public List<PrintContent> buildContents(SettleOrderDetail order, Criteria criteria, String printType) throws Exception {
        ReceiptJobBuilder builder = builders.get(printType);
        // An unknown print type throws; inside createJobs this is caught and only that printer is
        // skipped.
        if (builder == null) {
            throw new IllegalArgumentException("no builder for " + printType);
        }
        // The returned contents are changed in place below, so the builder's own list carries the
        // copies afterwards.
        List<PrintContent> contents = builder.buildContents(order, printType);
        for (PrintContent content : contents) {
            // The copy count travels in the content's alignment (see PrintDispatcherFactory).
            content.setCopies(criteria.copies);
        }
        return contents;
    }

    /**
     * The jobs of every saved printer that prints this type. A printer whose contents cannot be
     * built is left out and logged, so it does not stop the others.
     */
    public List<PrintJob> createJobs(SettleOrderDetail order, String printType) {
        List<PrintJob> jobs = new ArrayList<>();
        // Filter, resolver and dispatcher are fetched once and shared by every printer in this
        // call.
        PrintFilter filter = provider.getFilter(printType);
        CopiesResolver copiesResolver = provider.getCopiesResolver();
        JobDispatcher.PrinterDispatchCallback dispatcher = provider.getDispatcher();
        for (PrinterSelection selection : provider.getSelections()) {
            try {
                // The order's runtime class is passed, so a filter can tell order kinds apart.
                if (!filter.shouldPrint(selection, order.getClass(), printType)) {
                    continue;
                }
                // Only copies is read here. The whole mode, which may be a FixedCopies,
                // PrintWithIgnoreList or KitchenCopies, is passed on to the dispatcher.
                PrintMode mode = copiesResolver.resolve(new CopiesResolver.ResolveRequest(printType, selection)).mode;
                // A printer resolved to 0 or fewer copies is skipped before any layout work; for
                // example, copies 0 gives no job and no log.
                if (mode.copies <= 0) {
                    continue;
                }
                List<PrintContent> contents = buildContents(order, new Criteria(mode.copies), printType);
                jobs.addAll(dispatcher.createJobs(selection, mode, contents));
            } catch (Exception e) {
                Log.w(TAG, printType + " not built for " + selection.getPrinter().getIdentifier(), e);
            }
        }
        // Empty when no selection passes, not null.
        return jobs;
    }

    /**
     * What to build: the number of copies.
     */
    public static class Criteria {
        public final int copies;

        public Criteria(int copies) {
            this.copies = copies;
        }
    }

    /**
     * Gives a builder the settings it lays a print type out with.
     */
    public interface SettingsResolver {
        /**
         * Settings travel as Object, so the builder must cast Result.settings to the type its
         * print type uses.
         */
        Result resolve(Request request) throws Exception;

        class Request {
            public final String printType;

            public Request(String printType) {
                this.printType = printType;
            }
        }

        class Result {
            public final Object settings;

            public Result(Object settings) {
                this.settings = settings;
            }
        }
    }

    /**
     * Loads the stored settings of the usage a print type belongs to.
     */
    public interface PrintSettingsLoader {
        LoadedSettings loadSettings(PrintContext printContext) throws Exception;

        class PrintContext {
            public final String printType;

            public PrintContext(String printType) {
                this.printType = printType;
            }
        }

        class LoadedSettings {
            public final Object settings;

            public LoadedSettings(Object settings) {
                this.settings = settings;
            }
        }
    }

    /**
     * Whether a printer prints a print type (strId).
     */
    public interface PrintFilter {
        /**
         * createJobs passes the order's class as type and the print type id as strId.
         */
        boolean shouldPrint(PrinterSelection selection, Class type, String strId);
    }

    /**
     * How a printer prints a print type: its copies and what they leave out.
     */
    public interface CopiesResolver {
        ResolveResult resolve(ResolveRequest request) throws Exception;

        class ResolveRequest {
            public final String type;
            public final PrinterSelection selection;

            public ResolveRequest(String type, PrinterSelection selection) {
                this.type = type;
                this.selection = selection;
            }
        }

        class ResolveResult {
            public final PrintMode mode;

            public ResolveResult(PrintMode mode) {
                this.mode = mode;
            }
        }
    }

    /**
     * Makes the jobs of one printer.
     */
    public interface JobDispatcher {
        interface PrinterDispatchCallback {
            /**
             * Like createJobs but with a formatter given by the caller; PrintJobFactory itself
             * only calls createJobs.
             */
            List<PrintJob> createFormattedJobs(PrinterSelection selection, PrintMode printMode, List<PrintContent> contents, PrintFormatter formatter);

            List<PrintJob> createJobs(PrinterSelection selection, PrintMode printMode, List<PrintContent> contents);
        }
    }

    /**
     * copies is what createJobs checks against zero and what buildContents stamps on each content.
     */
    public static class PrintMode {
        public final int copies;

        public PrintMode(int copies) {
            this.copies = copies;
        }
    }

    /**
     * copies separate jobs, each followed by a pause of durationSeconds.
     */
    public static class FixedCopies extends PrintMode {
        public final int durationSeconds;

        /**
         * No pause between copies.
         */
        public FixedCopies(int copies) {
            this(copies, 0);
        }

        public FixedCopies(int copies, int delaySeconds) {
            super(copies);
            // The constructor argument named delaySeconds ends up in durationSeconds.
            this.durationSeconds = delaySeconds;
        }
    }

    /**
     * Leaves out the products of the listed product types.
     */
    public static class PrintWithIgnoreList extends PrintMode {
        public final Collection<Long> productTypeIgnoreList;

        public PrintWithIgnoreList(int copies, Collection<Long> productTypeIgnoreList) {
            super(copies);
            this.productTypeIgnoreList = productTypeIgnoreList;
        }
    }

    /**
     * Leaves out the listed product types and the orders of the listed open-table areas.
     */
    public static class KitchenCopies extends PrintMode {
        public final Collection<Long> productTypeIgnoreList;
        public final Collection<Long> openTableAreaIgnoreList;

        public KitchenCopies(int copies, Collection<Long> productTypeIgnoreList, Collection<Long> openTableAreaIgnoreList) {
            super(copies);
            this.productTypeIgnoreList = productTypeIgnoreList;
            this.openTableAreaIgnoreList = openTableAreaIgnoreList;
        }
    }
}
