/*
 * Serializable holder for a delivery fee's tax-exclusive and tax-inclusive amounts.
 */
package com.ixsalia.calculation.logic;

import java.io.Serializable;

public class DeliverFeeItem implements Serializable {

    private double excludeTaxAmount, includeTaxAmount;  //不含税额，含税额

    public void getDeliveryFeeTax() {

    }
}
