/*
 * Tracks one unit of printing: a fixed list of content, plus the printer description and formatter
 * chosen when the job is made. An integer state moves through enqueue (1), begin (2) and send (3),
 * then ends at finish (4) or abort (5), and each step records the current wall-clock time. Every
 * state change goes through setState, which reports it to the single registered listener. Both
 * constructors end by calling enqueue, so a new job is already in state 1.
 */
package com.ixsalia.print.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PrintJob {
    private final ArrayList<PrintContent> contents = new ArrayList<>();
    private PrintFormatter formatter;
    /**
     * Holds 0 only until the constructor's enqueue call; isFinished treats 4 and 5 as the terminal
     * states.
     */
    private int state = 0;
    private StateListener listener = null;
    private int priority = -1;
    private String remark = "";
    private long duration = 0;

    private HashMap<String, String> extras = new HashMap<>();

    private String description;

    @NonNull
    private PrinterInfo printer;

    private long queueTime = -1;
    private long beginTime = -1;
    private long sendTime = -1;
    private long finishTime = -1;

    /**
     * A null printer is rejected at once; a null content gives an empty job whose description ends
     * in "null".
     */
    public PrintJob(@NonNull PrinterInfo printer, @Nullable PrintContent content, @NonNull PrintFormatter formatter) {
        if (printer == null) {
            throw new NullPointerException("printer cannot be null");
        }
        this.printer = printer;
        if (content != null) {
            this.contents.add(content);
        }
        this.formatter = formatter;
        // Built once here, so toString keeps showing the contents as they were at construction,
        // whatever setters are called later.
        this.description = printer.getIdentifier() + ": " + (content != null ? content.toString() : "null");
        // No listener can be registered yet, so this first transition to state 1 is never reported
        // to anyone.
        enqueue();
    }

    public PrintJob(@NonNull PrinterInfo printer,
                    @Nullable Collection<PrintContent> contents,
                    PrintFormatter formatter) {
        this.printer = printer;
        // A null collection leaves the job empty; the elements are added into this job's own list,
        // so later adds or removes on the caller's collection do not reach the job.
        if (contents != null) {
            this.contents.addAll(contents);
        }
        this.formatter = formatter;
        this.description = printer.getIdentifier() + ": " + this.contents.toString();
        enqueue();
    }

    public PrintFormatter getFormatter() {
        return formatter;
    }

    public List<PrintContent> getContents() {
        // Read-only view: callers can iterate the content but cannot add or remove items.
        return Collections.unmodifiableList(contents);
    }

    /**
     * 获取打印时长
     */
    public long getDuration() {
        return duration;
    }

    public String getRemark() {
        return remark;
    }

    public PrinterInfo getPrinter() {
        return printer;
    }

    public int getState() {
        return state;
    }

    public boolean isFinished() {
        return state == 4 || state == 5;
    }

    public void finish() {
        finishTime = System.currentTimeMillis();
        setState(4);
    }

    public void enqueue() {
        queueTime = System.currentTimeMillis();
        setState(1);
    }

    public void abort() {
        finishTime = System.currentTimeMillis();
        setState(5);

    }

    public void begin() {
        beginTime = System.currentTimeMillis();
        setState(2);
    }

    public void send() {
        sendTime = System.currentTimeMillis();
        setState(3);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Change the job running state.
     *
     * @param state the new job state.
     */
    public void setState(int state) {
        this.state = state;

        // Reads the listener into a local first, so a concurrent setListener(null) between the
        // null check and the call cannot cause a NullPointerException.
        StateListener listener = this.listener;
        if (listener != null) {
            listener.onStateChanged(this, state);
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public String toString() {
        return description;
    }

    public interface StateListener {
        void onStateChanged(PrintJob job, int state);
    }
}
