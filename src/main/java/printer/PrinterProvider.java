/*
 * Supplies the pieces a print job needs, each from its own factory: printers, filtering, copy
 * counts, dispatch and layout. It keeps only the application context.
 */
package printer;

import android.content.Context;

import com.ixsalia.print.PrintCopiesResolverFactory;
import com.ixsalia.print.PrintDispatcherFactory;
import com.ixsalia.print.PrintFilterFactory;
import com.ixsalia.print.PrintJobFactory;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.usage.PrinterSelections;

import java.util.Collections;
import java.util.List;

import builder.ReceiptJobBuilder;

/**
 * Hands PrintJobFactory its parts: the saved printers, the print filter, the copies resolver, the
 * job dispatcher and the layout builders.
 */
public class PrinterProvider {
    private final Context context;

    public PrinterProvider(Context context) {
        // Keeps the application context rather than the caller's, so holding this provider does
        // not hold an activity.
        this.context = context.getApplicationContext();
    }

    public List<PrinterSelection> getSelections() {
        return PrinterSelections.getInstance(context).getSelections();
    }

    public PrintJobFactory.PrintFilter getFilter(String printType) {
        // Every print type gets the reprint filter for that type.
        return PrintFilterFactory.createReprintFilter(printType);
    }

    public PrintJobFactory.CopiesResolver getCopiesResolver() {
        return PrintCopiesResolverFactory.createCopiesResolver();
    }

    public PrintJobFactory.JobDispatcher.PrinterDispatchCallback getDispatcher() {
        return PrintDispatcherFactory.createDispatcher();
    }

    public List<ReceiptJobBuilder> getBuilders() {
        // Returns a new receipt builder on each call, as the only builder.
        return Collections.singletonList(new ReceiptJobBuilder(context));
    }
}
