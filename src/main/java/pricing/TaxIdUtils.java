/*
 * Provides stateless helpers for line pricing. One reads tax rates out of a tax list, one picks
 * the service charge tax ids configured in ShopSettings, and one turns a line's selected
 * attributes into a surcharge relative to its unit price.
 */
package pricing;

import app.config.ShopSettings;
import app.util.StringUtils;
import com.ixsalia.db.entity.Attribute;
import com.ixsalia.db.entity.AttributePriceRuleSetting;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;

import java.util.ArrayList;

/**
 * Tax ids and rates of a line, and the price its attributes add.
 */
public class TaxIdUtils {

    /** The rate (percent) of each tax in the list; an empty array for null. */
    public static double[] getRatesOfTax(ArrayList<TaxEntity> taxes) {
        if (taxes == null) {
            return new double[0];
        }
        // Rates keep the list's order, so index i matches taxes.get(i).
        double[] rates = new double[taxes.size()];
        for (int i = 0; i < rates.length; i++) {
            rates[i] = taxes.get(i).getTaxPercent();
        }
        return rates;
    }

    /**
     * Ids of the taxes levied on the service charge: those of ShopSettings.serviceChargeTax (ids
     * separated by commas) that are in the list, in the setting's order.
     */
    public static long[] getTaxIds(ArrayList<Tax> taxes) {
        String setting = ShopSettings.instance.getServiceChargeTax();
        if (StringUtils.isBlank(setting) || taxes == null) {
            return new long[0];
        }
        ArrayList<Long> ids = new ArrayList<>();
        // The setting's order wins over the list's order, and repeated ids are kept once: setting
        // "3, 5,3" with taxes 5 and 3 gives [3, 5]. Ids that are not in the list are dropped.
        for (String part : setting.split(",")) {
            long id = StringUtils.parseLongSafe(part.trim());
            for (Tax tax : taxes) {
                if (tax.getId() == id && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        long[] result = new long[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /**
     * What the selected attributes add to one unit priced at price (negative when they lower it).
     * Add-ons (0) and tastes (4) add value x qty, reductions (1) take value x qty off; together
     * these are scaled by discountAttribute percent (null = 100). A forced price (2) replaces the
     * unit price, a discount (3) takes the unit to value percent. An attribute with qty 0 is not
     * selected. The rule decides what a discount applies to: the price alone, or with
     * AttributePriceRuleSetting.isDiscountWithAddOns the price plus add-ons.
     */
    public static double calculateAttributePrice(Double discountAttribute, double price,
                                                 ArrayList<? extends Attribute> attributes,
                                                 AttributePriceRuleSetting setting) {
        if (attributes == null || attributes.isEmpty()) {
            return 0;
        }
        double addOns = 0;
        double unit = price;
        double percent = 100;
        for (Attribute attribute : attributes) {
            if (attribute.qty <= 0) {
                continue;
            }
            if (attribute.typeID == Attribute.PRODUCT_ATTRIBUTE_RULE_INCREASE
                    || attribute.typeID == Attribute.PRODUCT_ATTRIBUTE_RULE_TASTE) {
                addOns += attribute.value * attribute.qty;
            } else if (attribute.typeID == Attribute.PRODUCT_ATTRIBUTE_RULE_REDUCE) {
                addOns -= attribute.value * attribute.qty;
            } else if (attribute.typeID == Attribute.PRODUCT_ATTRIBUTE_RULE_FORCED) {
                // With several forced prices, the last one wins.
                unit = attribute.value;
            } else if (attribute.typeID == Attribute.PRODUCT_ATTRIBUTE_RULE_DISCOUNT) {
                // Several discounts multiply, e.g. 80 and then 50 leave 40 percent.
                percent = percent * attribute.value / 100;
            }
        }
        // discountAttribute scales only the add-on sum, never the forced or discounted unit.
        addOns = addOns * (discountAttribute == null ? 100 : discountAttribute) / 100;
        // Price 10, one add-on of 2 and a discount of 80: without the rule, 10 x 0.8 + 2 = 10, a
        // surcharge of 0; with it, (10 + 2) x 0.8 = 9.6, a surcharge of -0.4. A null setting
        // counts as the rule being off.
        double total = setting != null && setting.isDiscountWithAddOns()
                ? (unit + addOns) * percent / 100
                : unit * percent / 100 + addOns;
        // Returned as a difference to add to the unit; a forced price of 8 on a price of 10, with
        // nothing else, gives -2.
        return total - price;
    }
}
