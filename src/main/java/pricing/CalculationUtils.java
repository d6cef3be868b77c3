/*
 * Computes every money field of one order line in a single pass and writes them back onto the
 * entity, leaving its other fields alone. The unit price feeds TaxIdUtils for the attribute
 * surcharge. The resulting amount feeds TaxItem and ServiceFeeItem, and their results are copied
 * onto the entity together with that amount.
 */
package pricing;

import com.ixsalia.calculation.SaleOrderUtils;
import com.ixsalia.calculation.entity.PosActivityProductEntity;
import com.ixsalia.calculation.logic.ServiceFeeItem;
import com.ixsalia.calculation.logic.TaxItem;

import promotion.PromotionPriceUtils;

/**
 * Prices one order line: unit price (sales, member or promotion price, negated for
 * negative-price products), attribute surcharge, amount = quantity x (unit + surcharge), then the
 * line's taxes (TaxItem: type-1 included taxes stripped for amountOfNoTax, type-0 taxes added on
 * top) and service charge with its own taxes (ServiceFeeItem).
 */
public class CalculationUtils {

    /**
     * @param isUseMemberPrice    price the line at its member price
     * @param patchPromotions     apply the product promotion price (PromotionPriceUtils)
     */
    public static void initValueAmount(boolean isUseMemberPrice, boolean patchPromotions, PosActivityProductEntity entity) {
        // The member price wins over the promotion price when both flags are set; with neither
        // flag the plain sales price is used.
        double unit = isUseMemberPrice ? entity.getMemberPrice()
                : patchPromotions ? PromotionPriceUtils.getPromotionSalesPrice(entity) : entity.getSalesPrice();
        // The price is negated before the surcharge is worked out, so the attribute surcharge is
        // computed against the negative unit.
        if (entity.isPriceTypeNegPrice()) {
            unit = -unit;
        }
        double attributePrice = TaxIdUtils.calculateAttributePrice(entity.getDiscountAttribute(), unit,
                entity.getAllProductAttributeRuleEntities(), entity.getAttributePriceRuleSetting());
        double quantity = entity.getSalesVolumes();
        // For example, 3 units at 10 with a surcharge of 2 give 3 x 12 = 36.
        double amount = quantity * (unit + attributePrice);

        TaxItem taxItem = new TaxItem();
        taxItem.calculationPriceTaxCharge(quantity, entity.getTaxList(), amount);
        ServiceFeeItem serviceFeeItem = new ServiceFeeItem();
        serviceFeeItem.calculateServiceFeeTax(quantity, entity.getTaxList(), amount);

        entity.setProductAttributeAmount(attributePrice);
        entity.setAmountOfNoTax(taxItem.getAmountOfNoTax());
        entity.setTaxValueOfAddPrice(taxItem.getAmountOfAddPrice());
        entity.setAmountServiceCharge(serviceFeeItem.getAmountServiceCharge());
        entity.setAmountTaxServiceCharge(serviceFeeItem.getAmountTaxServiceCharge());
        entity.setServiceChargeTaxList(SaleOrderUtils.toTaxEntities(serviceFeeItem.getServiceChargeTaxList()));
        entity.setAmount(amount);
    }

    /**
     * Always applies the promotion price unless the member price is used.
     */
    public static void calculateValueAmount(boolean isUseMemberPrice, PosActivityProductEntity entity) {
        initValueAmount(isUseMemberPrice, true, entity);
    }
}
