/*
 * Pairs one printer with its usage selections, kept in a LinkedHashMap keyed by each selection's
 * usage, so a usage appears once and iteration follows first insertion. Lookups across usages walk
 * that order, and equals and hashCode both combine printer and map. The copy constructor copies
 * each usage selection but shares the printer object.
 */
package com.ixsalia.print;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.usage.PrinterUsageSelection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存每台打印机的机型，和打印用途
 * <pre>
 *   1）一台打印机只能选一个机型，但可以有多个用途
 * </pre>
 */
public final class PrinterSelection implements Serializable {
  private static final long serialVersionUID = 1L;
  @NonNull
  private PrinterInfo printer;
  /**
   * Map&lt;打印用途2, 打印用途设置&gt;
   */
  private final Map<PrinterUsage2, PrinterUsageSelection> usageSelections = new LinkedHashMap<PrinterUsage2, PrinterUsageSelection>();

  public PrinterSelection(@NonNull PrinterInfo printer,
                          PrinterUsageSelection usageSelection) {
    this(printer, Collections.singleton(usageSelection));
  }

  public PrinterSelection(@NonNull PrinterInfo printer,
                          Collection<PrinterUsageSelection> usageSelections) {
    this.printer = printer;
    // A later selection for the same usage replaces the earlier one but keeps its position: for
    // tag, then receipt, then tag again, the map holds two entries, tag first, holding the second
    // tag value.
    for (PrinterUsageSelection typeSelection : usageSelections) {
      this.usageSelections.put(typeSelection.getUsage(), typeSelection);
    }
  }

  public PrinterSelection(PrinterSelection src) {
    this.printer = src.getPrinter();
    for (PrinterUsageSelection usageSelection : src.usageSelections.values()) {
      this.usageSelections.put(usageSelection.getUsage(), PrinterUsageSelection.copy(usageSelection));
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    PrinterSelection other = (PrinterSelection) obj;
    // printer is expected to be non-null here; the map comparison uses Map.equals, which ignores
    // entry order.
    if (!printer.equals(other.printer)) {
      return false;
    }
    if(!usageSelections.equals(other.usageSelections)){
      return false;
    }
    return true;
  }

  public Collection<PrintTypeSelection> getOrderSelections() {
    List<PrintTypeSelection> ret = new ArrayList<PrintTypeSelection>();
    for (PrinterUsageSelection usageSelection : usageSelections.values()) {
      // Type selections are concatenated in usage order, and duplicates across usages are kept.
      ret.addAll(usageSelection.getTypeSelection());
    }
    return ret;
  }

  @Nullable
  public PrintTypeSelection getPrintTypeSelection(String printType) {
    // The first usage in insertion order that holds the type wins; the result is null if none
    // does.
    for (PrinterUsageSelection usageSelection : usageSelections.values()) {
      PrintTypeSelection typeSelection = usageSelection.getTypeSelection(printType);
      if (typeSelection != null) {
        return typeSelection;
      }
    }
    return null;
  }

  public PrinterInfo getPrinter() {
    return printer;
  }

  public int getUsageCount() {
    return usageSelections.size();
  }

  public PrinterUsageSelection getUsageSelection(PrinterUsage2 printerUsage) {
    return usageSelections.get(printerUsage);
  }

  public Collection<PrinterUsageSelection> getUsageSelections() {
    // Returned views are read-only but backed by the map, so they reflect later puts and removals.
    return Collections.unmodifiableCollection(usageSelections.values());
  }

  public Set<PrinterUsage2> getUsages() {
    return Collections.unmodifiableSet(usageSelections.keySet());
  }

  public boolean hasUsage(PrinterUsage2 printerUsage) {
    return usageSelections.containsKey(printerUsage);
  }

  @Override
  public int hashCode() {
    // Map.hashCode ignores order, matching equals; since both depend on mutable state, an instance
    // must not change while it is a key in a hash collection.
    return printer.hashCode() * 31 + usageSelections.hashCode();
  }

  public void putUsageSelection(PrinterUsageSelection usageSelection) {
    usageSelections.put(usageSelection.getUsage(), usageSelection);
  }

  public void putUsageSelections(Collection<PrinterUsageSelection> usageSelections) {
    for (PrinterUsageSelection usageSelection : usageSelections) {
      putUsageSelection(usageSelection);
    }
  }

  public void removeAllUsages() {
    usageSelections.clear();
  }

  public boolean removeUsageSelection(PrinterUsage2 printerUsage) {
    // True only if a selection for that usage was present.
    return usageSelections.remove(printerUsage) != null;
  }

  public void setPrinter(PrinterInfo printer) {
    this.printer = printer;
  }
}
