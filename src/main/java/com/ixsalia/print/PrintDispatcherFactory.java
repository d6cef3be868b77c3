/*
 * Builds a callback that turns print contents into jobs for the printer a PrinterSelection names,
 * which it looks up through PrintManager.INSTANCE. Both methods branch on the mode: FixedCopies
 * yields one timed job per copy, and any other mode yields one batch job for all contents.
 * createFormattedJobs differs only in first installing a formatter factory on the printer handle.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintFormatter;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterHandle;
import com.ixsalia.print.model.PrinterInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrintDispatcherFactory {

    public static PrintJobFactory.JobDispatcher.PrinterDispatchCallback createDispatcher() {
        return new PrintJobFactory.JobDispatcher.PrinterDispatchCallback() {
            @Override
            public List<PrintJob> createFormattedJobs(PrinterSelection selection, PrintJobFactory.PrintMode printMode, List<PrintContent> contents, PrintFormatter formatter) {
                List<PrintJob> jobList = new ArrayList<>();
                PrinterHandle printerHandle = PrintManager.INSTANCE.getPrinter(selection.getPrinter());
                // The factory returns the caller's formatter whatever printer info it is given.
                printerHandle.setFormatterFactory(printerInfo -> passThrough(formatter, printerInfo));
                if (printMode instanceof PrintJobFactory.FixedCopies) {
                    int copyCount;
                    for (PrintContent content : contents) {
                        // Copies are read, then reset to 1 so each job prints once: a content with
                        // 3 copies gives 3 single-copy jobs, and 0 or fewer gives none. The
                        // caller's content objects keep a copy count of 1 afterwards.
                        copyCount = content.getCopies();
                        content.setCopies(1);
                        for (int count = 0; count < copyCount; count++) {
                            PrintJob job = printerHandle.createJob(content);
                            // durationSeconds becomes milliseconds, so 5 becomes 5000.
                            job.setDuration(TimeUnit.SECONDS.toMillis(((PrintJobFactory.FixedCopies) printMode).durationSeconds));
                            jobList.add(job);
                        }
                    }

                } else {
                    // Contents go into one job with their copy counts untouched.
                    PrintJob job = printerHandle.createBatchJob(contents);
                    jobList.add(job);
                }
                return jobList;
            }

            @Override
            public List<PrintJob> createJobs(PrinterSelection printerSelection, PrintJobFactory.PrintMode printMode, List<PrintContent> contents) {
                List<PrintJob> jobList = new ArrayList<>();
                PrinterHandle printerHandle = PrintManager.INSTANCE.getPrinter(printerSelection.getPrinter());
                if (printMode instanceof PrintJobFactory.FixedCopies) {
                    int copyCount;
                    for (PrintContent content : contents) {
                        copyCount = content.getCopies();
                        content.setCopies(1);
                        for (int count = 0; count < copyCount; count++) {
                            PrintJob job = printerHandle.createJob(content);
                            job.setDuration(TimeUnit.SECONDS.toMillis(((PrintJobFactory.FixedCopies) printMode).durationSeconds));
                            jobList.add(job);
                        }
                    }
                } else {
                    PrintJob job = printerHandle.createBatchJob(contents);
                    jobList.add(job);
                }
                return jobList;
            }

            private static PrintFormatter passThrough(PrintFormatter formatter, PrinterInfo printerInfo) {
                return formatter;
            }
        };
    }
}
