/*
 * Pairs a printer's description with the way its print data is encoded, and creates print jobs for
 * that printer. Each job receives the handle's current PrinterInfo instance and a formatter built
 * at that moment. The formatter comes from a caller-supplied factory if one is set, or else from
 * the default factory, which picks by protocol. setConnected and setProtocol change that shared
 * PrinterInfo object, so jobs that already hold it see the change.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.print.encoder.ReceiptEncoder;
import app.print.encoder.TsplTicketBuilder;

/**
 * This object represents a printer together with the formatter used for it.
 */
public class PrinterHandle {
    private static final PrintFormatter.FormatterFactory DEFAULT_FORMATTER_FACTORY = new PrintFormatter.FormatterFactory() {
        @Override
        public PrintFormatter createFormatter(PrinterInfo info) {
            // Only PROTOCOL_TSC gets the TSPL builder; PROTOCOL_ESCPOS, PROTOCOL_UNKNOWN and any
            // other value fall back to ReceiptEncoder.
            if (info.getProtocol() != PrinterInfo.PROTOCOL_TSC) {
                return new ReceiptEncoder();
            } else {
                return new TsplTicketBuilder();
            }
        }
    };

    @NonNull
    private final PrintManager manager;

    @NonNull
    private PrinterInfo info;
    @Nullable
    private PrintFormatter.FormatterFactory formatterFactory = null;

    public PrinterHandle(@NonNull PrintManager manager, @NonNull PrinterInfo info) {
        this.manager = manager;
        this.info = info;
    }

    public PrintFormatter getFormatter() {
        // A formatter is requested afresh on each call, so setting or clearing a factory affects
        // only jobs created afterwards.
        return formatterFactory != null ? formatterFactory.createFormatter(info) : DEFAULT_FORMATTER_FACTORY.createFormatter(info);
    }

    public String getIdentifier() {
        return info.getIdentifier();
    }

    public PrinterInfo getInfo() {
        return info;
    }

    public int getProtocol() {
        return info.getProtocol();
    }

    public int getType() {
        return info.getType();
    }

    public PrintJob createJob(PrintContent content) {
        return new PrintJob(getInfo(), content, getFormatter());
    }

    /**
     * 批量打印
     */
    public PrintJob createBatchJob(List<PrintContent> contents) {
        // A null list yields a job with no content rather than an error.
        return new PrintJob(getInfo(), contents, getFormatter());
    }

    public void setFormatterFactory(@Nullable PrintFormatter.FormatterFactory factory) {
        this.formatterFactory = factory;
    }

    public void setConnected(boolean connected) {
        info.setConnected(connected);
    }

    void setInfo(PrinterInfo info) {
        // Jobs created before this call keep referring to the previous PrinterInfo object.
        this.info = info;
    }

    public void setProtocol(int protocol) {
        info.setProtocol(protocol);
    }
}
