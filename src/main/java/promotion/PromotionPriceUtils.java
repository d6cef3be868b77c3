/*
 * Gives the unit price CalculationUtils uses when promotions apply; its only change is zero for
 * gift lines.
 */
package promotion;

import com.ixsalia.calculation.entity.PosActivityProductEntity;

/**
 * Unit price of a line after its product promotion.
 */
public class PromotionPriceUtils {

    /**
     * A gift line costs nothing; every other line keeps its sales price, since the local database
     * holds no product promotions.
     */
    public static double getPromotionSalesPrice(PosActivityProductEntity entity) {
        return entity.isGiftProduct() ? 0 : entity.getSalesPrice();
    }
}
