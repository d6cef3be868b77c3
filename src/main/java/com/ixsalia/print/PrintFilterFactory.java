/*
 * Creates PrintFilter instances that decide whether a job goes to a given printer selection.
 * createReprintFilter dispatches on the strId passed to shouldPrint, not on the printType it was
 * built with. Some ids always print, others delegate to a print-type filter for their base type or
 * to a usage filter, and any other id falls back to a print-type filter for printType. The
 * print-type filter passes only when the printer has a selection for that type with copies above
 * zero. The usage filter passes when the printer's usages contain the given usage.
 */
package com.ixsalia.print;

import com.ixsalia.print.printtype.PrintTypeSelection;

/**
 * 打印过滤器工厂
 * 负责创建PrintFilter，处理不同打印类型的过滤逻辑
 */
public class PrintFilterFactory {

    /**
     * 创建重打印过滤器
     * 
     * @param printType 打印类型
     * @return PrintFilter实例
     */
    public static PrintJobFactory.PrintFilter createReprintFilter(final String printType) {
        // printType is captured only for the default branch; every named case ignores it.
        return new PrintJobFactory.PrintFilter() {
            @Override
            public boolean shouldPrint(final PrinterSelection selection, final Class type, final String strId) {
                switch (strId) {
                    case "receipt_order_reprint":
                    case "dish_reprint":
                        return true;

                    case "settle_receipt_reprint":
                        return true;

                    // A takeout reprint goes only to printers whose takeout selection exists with
                    // copies above zero, so a printer with takeout copies 0 is rejected.
                    case "takeout_reprint":
                        return createPrintTypeFilter("takeout").shouldPrint(selection, type, strId);

                    case "tag_not_specified_reprint":
                        return createUsageFilter(PrinterUsage2.TAG).shouldPrint(selection, type, strId);

                    case "shift_reprint":
                        return true;

                    // The non-reprint delivery id is handled here as well, so this filter routes
                    // it by the DELIVERY usage.
                    case "delivery_not_specified":
                        return createUsageFilter(PrinterUsage2.DELIVERY).shouldPrint(selection, type, strId);

                    case "kitchen_total_reprint":
                        return createPrintTypeFilter("kitchen_total").shouldPrint(selection, type, strId);

                    case "kitchen_port_reprint":
                        return createPrintTypeFilter("kitchen_port").shouldPrint(selection, type, strId);

                    case "kitchen_slip_by_qty_reprint":
                        return createPrintTypeFilter("kitchen_slip_by_qty").shouldPrint(selection, type, strId);

                    case "kitchen_slip_by_category_reprint":
                        return createPrintTypeFilter("kitchen_slip_by_category").shouldPrint(selection, type, strId);

                    case "kitchen_order_tag":
                        return createUsageFilter(PrinterUsage2.KITCHEN).shouldPrint(selection, type, strId);

                    case "receipt_not_specified":
                        return createUsageFilter(PrinterUsage2.RECEIPT).shouldPrint(selection, type, strId);

                    default:
                        return createPrintTypeFilter(printType).shouldPrint(selection, type, strId);
                }
            }
        };
    }

    /**
     * 创建打印类型过滤器
     * 
     * @param printType 打印类型
     * @return PrintFilter实例
     */
    public static PrintJobFactory.PrintFilter createPrintTypeFilter(final String printType) {
        return new PrintJobFactory.PrintFilter() {
            @Override
            public boolean shouldPrint(final PrinterSelection selection, final Class type, final String strId) {
                PrintTypeSelection printTypeSelection = selection.getPrintTypeSelection(printType);
                // A missing selection and a copy count of zero or less both reject the printer.
                return null != printTypeSelection && printTypeSelection.copies > 0;
            }
        };
    }

    /**
     * 创建用途过滤器
     * 
     * @param usage 打印用途
     * @return PrintFilter实例
     */
    public static PrintJobFactory.PrintFilter createUsageFilter(final PrinterUsage2 usage) {
        return new PrintJobFactory.PrintFilter() {
            @Override
            public boolean shouldPrint(final PrinterSelection selection, final Class type, final String strId) {
                // Only the usage set decides; the class and id arguments are not read.
                return selection.getUsages().contains(usage);
            }
        };
    }
}
