/*
 * Serializable holder for a fee's name, its base and fee amounts and its tax list, with references
 * to service, delivery and dishware fee holders.
 */
package com.ixsalia.calculation.logic;

import com.ixsalia.db.entity.Tax;

import java.io.Serializable;
import java.util.ArrayList;

public class FeeItem  implements Serializable {

    private String name;
    private double baseAmount;
    private double feeAmount; //费用金额
    private ArrayList<Tax> itemTaxList; //该项目税项列表

    private ServiceFeeItem serviceFree;
    private DeliverFeeItem deliverFeeItem;
    private DishwareFeeItem dishwareFeeItem;

    public void getFeeAmount(){

    }


    public void getFeeName() {
        
    }

    public void getItemTaxList() {
    }
}
