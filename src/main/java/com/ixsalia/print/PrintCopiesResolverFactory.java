/*
 * Builds the CopiesResolver that decides how many copies a print job gets on a printer, keyed by
 * the print type string in the request. Some reprint types return one fixed copy; others are
 * rewritten to their base type and resolved again through the same resolver, so they follow the
 * base type's rules. Tag and delivery types depend on whether the printer selection includes that
 * usage. Kitchen types take their copies and ignore lists from the kitchen usage selection. Any
 * other type uses the printer's per-type selection, with a delay read from the receipt settings
 * for types in DELAYED_TYPES.
 */
package com.ixsalia.print;

import com.ixsalia.common.base.RootApplication;
import com.ixsalia.print.printtype.PrintTypeSelection;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettingsLoader;

import java.util.Set;

import com.ixsalia.print.PrintTypes.PrintTypeGroups;

/**
 * 打印联数解析器工厂
 * 负责创建CopiesResolver，处理不同打印类型的联数逻辑
 */
public class PrintCopiesResolverFactory {

    /**
     * 创建联数解析器
     * 
     * @return CopiesResolver实例
     */
    public static PrintJobFactory.CopiesResolver createCopiesResolver() {
        // A new anonymous resolver is made on each call; it holds no state, so every decision
        // comes from the request alone.
        return new PrintJobFactory.CopiesResolver() {
            @Override
            public PrintJobFactory.CopiesResolver.ResolveResult resolve(PrintJobFactory.CopiesResolver.ResolveRequest request) throws Exception {
                // request.type is matched with String switch semantics, so a null type throws
                // NullPointerException.
                switch (request.type) {
                    case "dish_reprint":
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(1));
                    
                    case "settle_receipt_reprint":
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(1));

                    case "takeout_reprint":
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(1));

                    // When the printer has the TAG usage, this returns one copy plus the tag
                    // selection's product-type ignore list; otherwise it returns a fixed count of
                    // zero.
                    case "tag_not_specified": {
                        Set<PrinterUsage2> usages = request.selection.getUsages();
                        if (usages.contains(PrinterUsage2.TAG)) {
                            // The cast requires that the selection stored for TAG is a
                            // PrinterUsageSelection.Tag.
                            PrinterUsageSelection.Tag selection = (PrinterUsageSelection.Tag) request.selection.getUsageSelection(PrinterUsage2.TAG);
                            return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.PrintWithIgnoreList(1, selection.getProductTypeIgnoreList()));
                        }
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(0));
                    }

                    // Resolving again with the base type name gives the reprint the same rules as
                    // the first print. The recursion ends because none of the base cases rewrite
                    // the type again.
                    case "tag_not_specified_reprint":
                        return resolve(new PrintJobFactory.CopiesResolver.ResolveRequest("tag_not_specified", request.selection));

                    // The delivery type gives one copy when the printer has the DELIVERY usage and
                    // zero otherwise.
                    case "delivery_not_specified":
                        if (request.selection.getUsages().contains(PrinterUsage2.DELIVERY)) {
                            return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(1));
                        }
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(0));

                    case "kitchen_total_reprint":
                        return resolve(new PrintJobFactory.CopiesResolver.ResolveRequest("kitchen_total", request.selection));

                    case "kitchen_port_reprint":
                        return resolve(new PrintJobFactory.CopiesResolver.ResolveRequest("kitchen_port", request.selection));

                    case "kitchen_slip_by_qty_reprint":
                        return resolve(new PrintJobFactory.CopiesResolver.ResolveRequest("kitchen_slip_by_qty", request.selection));

                    case "kitchen_slip_by_category_reprint":
                        return resolve(new PrintJobFactory.CopiesResolver.ResolveRequest("kitchen_slip_by_category", request.selection));

                    case "kitchen_total":
                    case "kitchen_port":
                    case "kitchen_slip_by_qty":
                    case "kitchen_slip_by_category": {
                        // Kitchen types read their copy count from the kitchen usage's per-type
                        // selection, looked up with the same type string, and pass along both
                        // ignore lists. Without a kitchen usage selection the count is zero.
                        PrinterUsageSelection usageSelection = request.selection.getUsageSelection(PrinterUsage2.KITCHEN);
                        if (null != usageSelection) {
                            PrinterUsageSelection.Kitchen selection = (PrinterUsageSelection.Kitchen) usageSelection;
                            PrintTypeSelection printTypeSelection = usageSelection.getTypeSelection(request.type);
                            return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.KitchenCopies(printTypeSelection.copies, selection.getProductTypeIgnoreList(), selection.getOpenTableAreaIgnoreList()));
                        }
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(0));
                    }

                    // Every type not named above, such as receipt_order_reprint or shift_reprint,
                    // lands here and is looked up directly by its own name.
                    default: {
                        PrintTypeSelection selection = request.selection.getPrintTypeSelection(request.type);
                        int delay = 0;
                        if (PrintTypeGroups.DELAYED_TYPES.contains(request.type)) {
                            // The delay is read from the receipt settings only for delayed types;
                            // all other types keep a delay of 0.
                            delay = ReceiptPrintSettingsLoader.getInstance(RootApplication.Companion.getInstance()).getSettings().getDelay();
                        }
                        // A type the printer has no selection for still gets one copy here, unlike
                        // the tag, delivery and kitchen branches, which fall back to zero.
                        if (null == selection) {
                            return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(1, delay));
                        }
                        return new PrintJobFactory.CopiesResolver.ResolveResult(new PrintJobFactory.FixedCopies(selection.copies, delay));
                    }
                }
            }
        };
    }
}
