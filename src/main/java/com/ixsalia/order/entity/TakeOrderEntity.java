/*
 * A plain data holder with public fields and no behaviour. The parser fills the fields by name, so
 * renaming a field changes which JSON key fills it.
 */
package com.ixsalia.order.entity;

import com.ixsalia.db.entity.OrderPromotionInfoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A takeaway or chain order as the backend lists it (/new/client/chain/orderList). Fields carry
 * the JSON names; productList holds TakeOutProductEntity lines.
 */
public class TakeOrderEntity {
    public String type;
    public String payType;
    /**
     * Primitive fields such as delivery, isBook or amount stay 0 or false when never filled, so a
     * missing value cannot be told apart from a real zero.
     */
    public int delivery;
    public String serialNumber;
    public Map<Long, TaxInSettementEntity> taxOfSettement;
    public String billNumber;
    public String address;
    public String deviceInfo;
    public String createTime;
    public int pickType;
    public int extendOrderType;
    public String deliveryTime;
    public int isBook;
    public String endDeliveryTime;
    public String deliverName;
    public String deliverPhone;
    public String note;
    public String mobile;
    public String name;
    public int customerGender;
    public ArrayList<OrderPromotionInfoEntity> orderPromotionInfo;
    public double rebates;
    public String discountAmount;
    public String discountMessage;
    public double deliverAmount;
    public double dishwareBaseAmount;
    public double totalGst;
    public double serviceTaxAmount;
    public double amount;
    public double serviceAmount;
    public String serviceTaxName;
    public String rounding;
    public double pointsDeduction;
    public double received;
    public long firstPayType;
    public boolean isSettlement;
    public String shopid;
    /**
     * Wildcard element type: nothing checks the elements, so a reader must cast each line itself.
     */
    public List<?> productList;
}
