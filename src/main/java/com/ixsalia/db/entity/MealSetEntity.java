/*
 * Reads and maintains a meal set's groups of choices, kept as JSON text in the mealSetItems field
 * inherited from ProductEntity. getMealsetProductNameList flattens the stored names into one
 * display line. obtProductItemOfMealSet looks up each group's choices through ProductQuery and
 * keeps only those the query returns. It marks choices that have attribute groups through
 * SpecificationAttributeDao and writes changed names back to T_PRODUCT. Both methods parse the
 * text afresh on every call, so mealSetItems is the only state they share.
 */
package com.ixsalia.db.entity;

import app.attribute.ProductQuery;
import app.attribute.SpecificationAttributeDao;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A meal set: a product (T_PRODUCT.nFoodCategory = 2) whose buyer picks products from groups.
 * The groups are kept in T_PRODUCT.sSpareField3 as a JSON array, one object per group:
 * <pre>
 * [{"selectCount":1,"products":[{"id":1003,"name":"Cheeseburger"},{"id":1004,"name":"Chicken Burger"}]},
 *  {"selectCount":2,"products":[{"id":1006,"name":"Cola"}]}]
 * </pre>
 * selectCount is how many picks the group takes (a product may be picked more than once; 1 when
 * missing); products lists the choices by T_PRODUCT._id with the name last seen, which
 * obtProductItemOfMealSet refreshes. A picked product adds nothing to the meal set's price.
 */
public class MealSetEntity extends ProductEntity {

    /**
     * Quantity, product number, taste and stock price start empty or zero. category is set after
     * super because the chained constructors leave it at 0.
     */
    public MealSetEntity(long id, String name, String name2, double price, int status, long typeID,
                         double memberPrice, String productItemList) {
        super(id, name, name2, price, 0, status, typeID, "", memberPrice, "", 0);
        category = 2;
        mealSetItems = productItemList;
    }

    /** The meal set a product entity (e.g. a cart line) copied from a meal set stands for. */
    public MealSetEntity(ProductEntity product) {
        // The copy already carries category, but it is forced to 2 so that any product entity
        // passed in becomes a meal set.
        super(product);
        category = 2;
    }

    /** The groups as stored (the JSON array text of sSpareField3). */
    public String getProductItemListTemporary() {
        return mealSetItems;
    }

    /** The choices' names: "/" between the choices of a group, ", " between groups. */
    public String getMealsetProductNameList() {
        StringBuilder names = new StringBuilder();
        try {
            // If the text cannot be read, the catch below returns whatever names were collected so
            // far, often an empty string.
            JSONArray groups = new JSONArray(mealSetItems);
            for (int i = 0; i < groups.length(); i++) {
                JSONArray products = groups.getJSONObject(i).optJSONArray("products");
                for (int j = 0; products != null && j < products.length(); j++) {
                    // The first choice of each group after the first is preceded by ", ", and
                    // every later choice by "/". So groups [Cheeseburger, Chicken Burger] and
                    // [Cola] give "Cheeseburger/Chicken Burger, Cola".
                    names.append(j == 0 ? (i == 0 ? "" : ", ") : "/").append(products.getJSONObject(j).optString("name"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return names.toString();
    }

    /**
     * The groups with the choices still on sale in this shop under their current names; a group
     * left without choices is dropped. When names changed, the stored groups are rewritten with the
     * new names. Returns null when the stored groups cannot be read.
     */
    public ArrayList<ProductItemInMealSetInfo> obtProductItemOfMealSet(ProductQuery productQuery,
                                                                      SpecificationAttributeDao attributeDao) {
        JSONArray groups;
        try {
            // A null or malformed text ends the method with null. An empty array instead yields an
            // empty list.
            groups = new JSONArray(mealSetItems);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        ArrayList<ProductItemInMealSetInfo> result = new ArrayList<>();
        boolean renamed = false;
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            JSONArray choices = group == null ? null : group.optJSONArray("products");
            // A group without a products array adds nothing to the result but stays in the stored
            // text.
            if (choices == null) {
                continue;
            }
            // ids and names are parallel: index j in both refers to the JSON object at index j of
            // choices.
            ArrayList<Long> ids = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (int j = 0; j < choices.length(); j++) {
                ids.add(choices.optJSONObject(j).optLong("id"));
                names.add(choices.optJSONObject(j).optString("name"));
            }
            HashMap<Long, String> modified = new HashMap<>();
            // The query is pointed at t_product again for every group, before each lookup.
            productQuery.fromTable("t_product");
            // Only the returned products become the group's choices. Any id the query leaves out
            // is dropped from the result.
            ArrayList<ProductEntity> products = productQuery.queryProductsByIds(ids, names, modified, null);
            for (int j = 0; j < choices.length(); j++) {
                // The modified map filled by the query is read as id to current name. Each hit
                // overwrites the stored name in the JSON and marks the text for rewriting.
                String newName = modified.get(ids.get(j));
                if (newName != null) {
                    try {
                        choices.optJSONObject(j).put("name", newName);
                        renamed = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            ArrayList<Long> productIds = new ArrayList<>();
            ArrayList<String> productNames = new ArrayList<>();
            ArrayList<Boolean> mandatory = new ArrayList<>();
            boolean anyMandatory = false;
            for (ProductEntity product : products) {
                String groupIds = productQuery.getAttributeGroupIds("" + product.getID());
                // A choice counts as mandatory only when it has attribute group ids and the dao
                // finds attributes for them. Blank ids skip the dao query.
                boolean isMandatory = !StringUtils.isBlank(groupIds)
                        && !attributeDao.getSpecificationAttributesByIds(groupIds).isEmpty();
                productIds.add(product.getID());
                productNames.add(product.nameOfListShow);
                mandatory.add(isMandatory);
                anyMandatory |= isMandatory;
            }
            // A group whose choices were all dropped is left out. selectCount falls back to 1 when
            // the key is missing.
            if (!productIds.isEmpty()) {
                result.add(new ProductItemInMealSetInfo(productIds, productNames, group.optInt("selectCount", 1),
                        anyMandatory, mandatory));
            }
        }
        if (renamed) {
            // The whole array is written back, including groups and choices left out of the
            // result. Only names change, and the write is skipped when no name changed.
            mealSetItems = groups.toString();
            productQuery.updateSpareField3(getID(), mealSetItems);
        }
        return result;
    }

    /** One group of a meal set: its choices, how many picks it takes, which choices need attributes picked. */
    public static class ProductItemInMealSetInfo {
        /**
         * productIDs, productNames and isMandatoryAttributeList are parallel: index i of each
         * describes the same choice.
         */
        public final List<Long> productIDs;
        public final List<String> productNames;
        public final int selectCount;
        /** Some choice of the group has a mandatory attribute group. */
        public final boolean isMandatoryAttribute;
        public final List<Boolean> isMandatoryAttributeList;

        public ProductItemInMealSetInfo(List<Long> productIDs, List<String> productNames, int selectCount,
                                        boolean isMandatoryAttribute, List<Boolean> isMandatoryAttributeList) {
            this.productIDs = productIDs;
            this.productNames = productNames;
            this.selectCount = selectCount;
            this.isMandatoryAttribute = isMandatoryAttribute;
            this.isMandatoryAttributeList = isMandatoryAttributeList;
        }
    }
}
