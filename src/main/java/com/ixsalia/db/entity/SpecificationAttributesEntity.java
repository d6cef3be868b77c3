/*
 * Describes one group of product attributes, such as a size or flavour group, together with its
 * list of selectable values and whether a choice in it is required or may be multiple. Most
 * setters return this so that calls can be chained after a constructor; setSort returns nothing.
 * Java serialization of this object also serializes the value list, so each
 * ProductAttributeRuleEntity in it has to be Serializable as well.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SpecificationAttributesEntity implements Serializable, Cloneable {
    private long groupID;//属性组ID
    private String groupName;//属性名
    private long attributeType;//属性类型
    private boolean isMandatorySelect;//是否必选
    private boolean isMultipleSelect;//是否多选
    /**
     * Each constructor except the six-argument one starts this as a new empty list; the setter and
     * that constructor store whatever list reference they are given.
     */
    private ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities;//属性值
    /**
     * Holds selection state for the current choice and is not set by any constructor.
     */
    private boolean isSelect = false;//是否选择
    private int sort = 0;//排序字段

    public boolean isMultipleSelect() {
        return isMultipleSelect;
    }

    public SpecificationAttributesEntity setMultipleSelect(boolean multipleSelect) {
        isMultipleSelect = multipleSelect;
        return this;
    }

    public boolean isMandatorySelect() {
        return isMandatorySelect;
    }

    public SpecificationAttributesEntity setMandatorySelect(boolean mandatorySelect) {
        isMandatorySelect = mandatorySelect;
        return this;
    }

    public long getAttributeType() {
        return attributeType;
    }


    public ArrayList<ProductAttributeRuleEntity> getProductAttributeRuleEntities() {
        return productAttributeRuleEntities;
    }

    public SpecificationAttributesEntity setProductAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        this.productAttributeRuleEntities = productAttributeRuleEntities;
        return this;
    }

    /**
     * Gives a group with id 0, an empty name and no values, so callers can fill it in through the
     * chained setters.
     */
    public SpecificationAttributesEntity() {
        groupID = 0;
        groupName = "";
        attributeType = 0;
        isMandatorySelect = false;
        isMultipleSelect = false;
        productAttributeRuleEntities = new ArrayList<>();
    }

    public SpecificationAttributesEntity(long groupID, String groupName, long attributeType, boolean isMandatorySelect, boolean isMultipleSelect) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.attributeType = attributeType;
        this.isMandatorySelect = isMandatorySelect;
        this.isMultipleSelect = isMultipleSelect;
        this.productAttributeRuleEntities = new ArrayList<>();
    }
    /**
     * Keeps the caller's list itself, so later changes to that list show up in this entity.
     */
    public SpecificationAttributesEntity(long groupID, String groupName, long attributeType, boolean isMandatorySelect, boolean isMultipleSelect, ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.attributeType = attributeType;
        this.isMandatorySelect = isMandatorySelect;
        this.isMultipleSelect = isMultipleSelect;
        this.productAttributeRuleEntities = productAttributeRuleEntities;
    }

    public long getGroupID() {
        return groupID;
    }

    public SpecificationAttributesEntity setGroupID(long groupID) {
        this.groupID = groupID;
        return this;
    }

    public String getGroupName() {
        return groupName;
    }

    public SpecificationAttributesEntity setAttributeType(long attributeType) {
        this.attributeType = attributeType;
        return this;
    }
    public SpecificationAttributesEntity setGroupName(String groupName) {
        this.groupName = groupName;
        return this;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public SpecificationAttributesEntity setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Unlike the other setters, this one returns void and cannot be chained.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }
}
