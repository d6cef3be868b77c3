/*
 * Decides the service charge percent from three ShopSettings values, which are read fresh on each
 * call.
 */
package taxes;

import app.config.ShopSettings;
import app.util.StringUtils;
import com.ixsalia.db.util.OrderParam;

/**
 * The shop's service charge rate in percent for the current order type.
 */
public class ServiceChargeRate {

    /**
     * ShopSettings.serviceChargeAmountPercent, or 0 when the shop limits the service charge to
     * order types (ShopSettings.orderTypeServiceCharge, codes ALIPAY_CODE for the first type and
     * WECHAT_CODE for the second, as the confirm screen reads them) and the current order type
     * (ShopSettings.orderDeliveryType) is not among them.
     */
    public static double getRate() {
        String types = ShopSettings.instance.getOrderTypeServiceCharge();
        // Only the first order type maps to ALIPAY_CODE; every other type uses WECHAT_CODE.
        String code = ShopSettings.instance.getOrderDeliveryType() == OrderParam.INSTANCE.getFIRST_TYPE()
                ? OrderParam.INSTANCE.getALIPAY_CODE() : OrderParam.INSTANCE.getWECHAT_CODE();
        // A blank setting means no limit; the match is a substring test on the setting's text.
        if (!StringUtils.isBlank(types) && !types.contains(code)) {
            return 0;
        }
        return ShopSettings.instance.getServiceChargeAmountPercent();
    }
}
