/*
 * Builds sale and trade numbers from the shop user's phone and a millisecond timestamp. It also
 * computes rounding adjustments from the shop's decimal count and the POS rounding unit.
 * roundTaxAmount chooses between the two rounding methods. Both return a signed delta to add to
 * the amount, not the rounded amount.
 */
package com.ixsalia.calculation;

import app.config.ShopSettings;
import app.util.NumberFormatter;
import app.util.StringUtils;
import com.ixsalia.db.entity.Tax;
import com.ixsalia.db.entity.TaxEntity;
import config.PosConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SaleOrderUtils {
    /**
     * Strings of four characters or fewer are returned whole; a null phone throws.
     */
    public static String lastFour(String phone) {
        return phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
    }

    /**
     * For a phone ending 1234, true gives "XS-1234-" and false gives "XSTH-1234-", each followed
     * by a 17-digit yyyyMMddHHmmssSSS stamp.
     */
    public static String buildSaleNo(boolean doc, Date currentTime) {
        String sb = doc ? "XS" : "XSTH";
        return sb + "-" + lastFour(ShopSettings.INSTANCE.getUserPhone()) + "-" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(currentTime);
    }

    public static String buildTradeNo(Date currentTime) {
        String lastFour = lastFour(ShopSettings.INSTANCE.getUserPhone());
        // The tail is left-padded with zeros to four characters, so a phone "12" adds "0012" after
        // the stamp.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(currentTime) + String.format("%4s", lastFour).replace(' ', '0');
    }

    public static double roundTaxAmount(double amount) {
        // Only a unit that parses to exactly 0.05 selects nickel rounding; any other value uses
        // roundToCent.
        if (StringUtils.INSTANCE.parseDoubleSafe(PosConfig.getInstance().getRoundingUnit()) == 0.05d) {
            return roundToNickel(amount);
        }
        return roundToCent(amount);
    }

    /**
     * Negative amounts give 0. With 2 decimals, 1.23 becomes 123, remainder 3, so the delta is
     * +0.02 (giving 1.25); 1.22 has remainder 2, so the delta is -0.02.
     */
    public static double roundToNickel(double amount) {
        double delta;
        if (amount < 0.0d) {
            return 0.0d;
        }
        if (ShopSettings.INSTANCE.getNumberOfDecimals() == 3) {
            int remain = ((int) ((1000.0d * amount) + 0.50001d)) % 5;
            if (remain >= 3) {
                delta = (double) (5 - remain);
            } else {
                delta = (double) (-remain);
            }
            return delta / 1000.0d;
        }
        int remain2 = ((int) ((100.0d * amount) + 0.50001d)) % 5;
        if (remain2 >= 3) {
            delta = (double) (5 - remain2);
        } else {
            delta = (double) (-remain2);
        }
        return delta / 100.0d;
    }

    /**
     * With 2 decimals the last digit is rounded to 0. For example, 1.27 becomes 127, remainder 7,
     * so the delta is +0.03 (giving 1.30); 1.24 has remainder 4, so the delta is -0.04.
     */
    public static double roundToCent(double amount) {
        double delta;
        if (amount < 0.0d) {
            return 0.0d;
        }
        // The amount is passed through formatDefault and parsed back before its digits are taken.
        double amount2 = StringUtils.INSTANCE.parseDoubleSafe(NumberFormatter.INSTANCE.formatDefault(amount));
        if (ShopSettings.INSTANCE.getNumberOfDecimals() == 3) {
            int remain = ((int) ((1000.0d * amount2) + 1.0E-5d)) % 10;
            if (remain >= 5) {
                delta = (double) (10 - remain);
            } else {
                delta = (double) (-remain);
            }
            return delta / 1000.0d;
        }
        int remain2 = ((int) ((100.0d * amount2) + 1.0E-5d)) % 10;
        if (remain2 >= 5) {
            delta = (double) (10 - remain2);
        } else {
            delta = (double) (-remain2);
        }
        return delta / 100.0d;
    }

    /**
     * A null list gives an empty list. Each Tax becomes a TaxEntity, with the two int arguments
     * fixed at 0.
     */
    public static ArrayList<TaxEntity> toTaxEntities(ArrayList<Tax> taxes) {
        if (taxes == null) {
            return new ArrayList<>();
        }
        ArrayList<TaxEntity> taxEntities = new ArrayList<>();
        for (Tax entity : taxes) {
            taxEntities.add(new TaxEntity(entity.getId(), entity.getTaxName(), entity.getTaxPercent(), entity.getTaxType(), 0, 0, entity.taxModeType, entity.taxFixedAmount));
        }
        return taxEntities;
    }
}
