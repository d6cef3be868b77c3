/*
 * Loads active specification rows of field type 44 for the current shop from T_STRING, left-joined
 * to group rows of field type 185. It returns them either grouped into
 * SpecificationAttributesEntity maps or as flat ProductAttributeRuleEntity lists. Each method that
 * calls queryCursor first overwrites the inherited select columns, selection, order and source
 * table, so those setters are shared state for one query at a time. The grouped queries fill a
 * LinkedHashMap keyed by group id and append each row's rule to its group's list.
 * querySpecificationAttributes also routes ids through resolveGroupId, so groups 1, 2 and 3 merge,
 * and names unnamed groups through resolveGroupName.
 */
package app.attribute;

import android.content.Context;
import android.database.Cursor;

import app.util.StringUtils;

import com.ixsalia.common.base.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductAttributeRuleEntity;
import com.ixsalia.db.entity.SpecificationAttributesEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpecificationAttributeDao extends BaseCursorDao {

    public SpecificationAttributeDao(Context context) {
        super(context);
        setFieldType(44);
    }

    /**
     * 获取规格属性列表
     *
     * @param products 筛选规格 ： 规格ids
     * @param name     筛选规格 ： 匹配 sSpareField3
     */
    public ArrayList<SpecificationAttributesEntity> getSpecificationAttributes(String products,
                                                                               String name,
                                                                               String detailedIds,
                                                                               boolean showMandatory) {
        // Passes empty include and exclude id strings, then flattens the map into a list in
        // insertion order, which is the query's sort order.
        Map<Long, SpecificationAttributesEntity> groups = querySpecificationAttributes(products,
                name, detailedIds, showMandatory, "", "");
        return new ArrayList<>(groups.values());
    }

    /**
     * 获取规格属性，按规格组分组
     *
     * @param products 筛选规格 ： 规格ids
     * @param name     筛选规格 ： 匹配 sSpareField3
     * @param detailedIds 可用规格组 ： 规格组ids,逗号隔开
     */
    public Map<Long, SpecificationAttributesEntity> querySpecificationAttributes(String products, String name,
                                                                                  String detailedIds, boolean showMandatory,
                                                                                  String includeIds, String excludeIds) {
        // A LinkedHashMap keeps groups in first-seen order, so the ORDER BY below sets both the
        // group order and the rule order within each group.
        Map<Long, SpecificationAttributesEntity> allgroups = new LinkedHashMap<>();
        // The loop reads _id, sFieldName, sFieldValue, attributeType and sSpareField3 by index 0
        // to 4, so this column order must not change. With showMandatory, an nSpareField1 whose
        // text length is 13 is reported as type 4; otherwise the raw value is used.
        // sortAttributeType ranks a length-13 value 3, a value of 0 as 4, a value of 4 as 2, and
        // anything else 1.
        setSelectColumns(" tc._id," +
                "tc.sFieldName," +
                "tc.sFieldValue," +
                (showMandatory ?
                        "(case when length(tc.nSpareField1) = 13 then 4 else tc.nSpareField1 end) attributeType,"
                        : "tc.nSpareField1 attributeType,") +
                "tc.sSpareField3, (case when length(tc.nSpareField1) = 13 then 3 when tc.nSpareField1 = 0 then 4 when " +
                "tc.nSpareField1 = 4 then 2 else 1 end) sortAttributeType, " +
                " tc.nSpareField1 groupID,tp.sFieldName groupName," +
                "tp.nSpareField1 isMandatorySelect," +
                "tp.nSpareField2 isMultipleSelect , " +
                "tc.sSpareField2 secondName");
        // Only the name filter uses a bound argument, so the array gets a third element exactly
        // when name is non-blank, matching the number of ? placeholders.
        String[] selectionArgs = StringUtils.isBlank(name)
                ? new String[]{"44", getShopID()}
                : new String[]{"44", getShopID(), "%" + name + "%"};
        // The id lists go into the SQL as raw comma-separated text such as "3,7,9", and a blank
        // list drops its clause. A non-blank name also keeps rows whose sSpareField3 is empty or
        // null.
        setSelection(
                "tc.nFieldType=? and tc.nShopID=? and tc.sIsActive='Y' " +
                        ((StringUtils.isBlank(detailedIds)) ? "" :
                                (" and tc.nSpareField1 in (" + detailedIds + ")")) +
                        ((StringUtils.isBlank(products)) ? "" : (" and tc._id in (" + products + ")")) +
                        (StringUtils.isBlank(excludeIds) ? " " : ("  and tc._id not in (" + excludeIds + ")")) +
                        (StringUtils.isBlank(includeIds) ? " " : ("  and tc._id in (" + includeIds + ")")) +
                        (StringUtils.isBlank(name)
                                ? "" : (" and (" + "tc.sSpareField3 like ? " + "or tc" +
                                        ".sSpareField3='' or tc.sSpareField3 is null )"))

                , selectionArgs);
        // Mandatory groups come first, then rows sort by sortAttributeType ascending; for example,
        // a row with nSpareField1 4 (rank 2) comes before one with 0 (rank 4). This order also
        // decides which of groups 1 to 3 is created first and so receives the merges.
        setOrderBy(" isMandatorySelect desc,sortAttributeType ,tp.sDefaultValue desc ,groupID, tc.sDefaultValue desc");
        // The left join keeps rules whose group row is missing or inactive; for those rows the
        // group name and flags come back null.
        setFromTable(" T_STRING tc left join T_STRING tp on tc.nSpareField1 = tp._id  and tp.nFieldType = 185 and tp.sIsActive = 'Y' and tp.nShopID =" + getShopID() + " ");
        Cursor cursor = null;
        try {
            cursor = queryCursor();
            while (cursor.moveToNext()) {
                long groupTypeID = cursor.getLong(cursor.getColumnIndex("groupID"));
                // Index 3 is the attributeType column, so this is the adjusted type when
                // showMandatory is set.
                int attributeType = cursor.getInt(3);
                String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                groupName = resolveGroupName(groupName, attributeType);
                // Rereads the raw column because groupName may already hold a default text;
                // isDefault marks rules with no named group.
                boolean isDefaultGroup = StringUtils.isBlank(cursor.getString(cursor.getColumnIndex("groupName")));
                boolean isMandatorySelect = cursor.getLong(cursor.getColumnIndex("isMandatorySelect")) == 1;
                // True only when the stored flag is 0.
                boolean isMultipleSelect = cursor.getLong(cursor.getColumnIndex("isMultipleSelect")) == 0;

                ArrayList<ProductAttributeRuleEntity> attributeRuleEntityList;
                // A row of group 1, 2 or 3 may be redirected into whichever of those groups
                // already exists. The first row of a group creates its entry with that row's name,
                // type and flags; later rows only append to it.
                long resolvedGroupID = resolveGroupId(groupTypeID, allgroups);
                //已经包含该组属性
                if (allgroups.containsKey(resolvedGroupID)) {
                    //属性列表
                    attributeRuleEntityList = allgroups.get(resolvedGroupID).getProductAttributeRuleEntities();

                } else {
                    attributeRuleEntityList = new ArrayList();
                    allgroups.put(resolvedGroupID,
                            new SpecificationAttributesEntity(
                                    resolvedGroupID,
                                    groupName,
                                    attributeType,
                                    isMandatorySelect,
                                    isMultipleSelect,
                                    attributeRuleEntityList));
                }

                long attributeTypeID = cursor.getLong(0);
                // Only positive ids become rules, while the group entry created above stays in the
                // map either way.
                if (attributeTypeID > 0) {
                    String encasementName = cursor.getString(cursor.getColumnIndex("secondName"));

                    //添加属性
                    ProductAttributeRuleEntity entity =
                            new ProductAttributeRuleEntity(
                                    attributeTypeID,
                                    cursor.getString(1),
                                    encasementName,
                                    1,
                                    attributeType,
                                    cursor.getDouble(2),
                                    cursor.getString(4));
                    // Keeps the row's own group, not resolvedGroupID, so a rule merged from group
                    // 1 into group 3 still reports 1.
                    entity.groupTypeID = groupTypeID;
                    // Rules in grouped results are never removable; in the flat lists this depends
                    // on the group's mandatory flag instead.
                    entity.isCanRemove = false;
                    entity.isDefault = isDefaultGroup;

                    attributeRuleEntityList.add(entity);
                }
            }
        } catch (Exception e) {
            // The error is printed, and the groups built so far are returned.
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allgroups;
    }

    /**
     * 加载所有多规格
     */
    public ArrayList<ProductAttributeRuleEntity> getAllProductAttributeRules() {
        ArrayList<ProductAttributeRuleEntity> allAttributes = new ArrayList<>();
        // Columns follow the grouped query's layout up to index 4, but the type column is always
        // adjusted for length-13 values and has no alias, so it is read by index 3.
        setSelectColumns(
                "tc._id," +
                        "tc.sFieldName," +
                        "tc.sFieldValue," +
                        "(case when length(tc.nSpareField1) = 13 then 4 else tc.nSpareField1 end)," +
                        "tc.sSpareField3," +
                        "tp.nSpareField1 isMandatorySelect," +
                        "tc.nSpareField1 groupID," +
                        "tp.sFieldName groupName, tc.sSpareField2 secondName  "
        );
        setSelection("tc.nFieldType=? and tc.nShopID=? and tc.sIsActive='Y'", new String[]{"44", getShopID()});
        setOrderBy("tc._id");
        setFromTable(" T_STRING tc left join T_STRING tp on tc.nSpareField1 = tp._id  and tp.nFieldType = 185 and tp.sIsActive = 'Y' and tp.nShopID =" + getShopID() + " ");
        // There is no filter by name, group or id, and exceptions from the query or the reads
        // reach the caller instead of being caught.
        Cursor cursor = queryCursor();

        while (cursor.moveToNext()) {
            ProductAttributeRuleEntity entity;

            // The fourth argument is 0 here, where the grouped results pass 1.
            entity = new ProductAttributeRuleEntity(
                    cursor.getLong(0),//id
                    cursor.getString(1),//name
                    cursor.getString(cursor.getColumnIndex("secondName")),//second name
                    0,
                    cursor.getInt(3),//type:加料、做法、优惠
                    cursor.getDouble(2),
                    cursor.getString(4)
            );

            // A rule can be removed unless its group's mandatory flag is exactly 1.
            entity.isCanRemove = !(cursor.getLong(cursor.getColumnIndex("isMandatorySelect")) == 1);
            entity.groupTypeID = cursor.getLong(cursor.getColumnIndex("groupID"));
            // isDefault is true when the join returned no group name, the same rule the grouped
            // query applies.
            entity.isDefault = StringUtils.isBlank(cursor.getString(cursor.getColumnIndex("groupName")));
            allAttributes.add(entity);

        }
        cursor.close();
        return allAttributes;
    }

    /**
     * Uses the same row mapping as getAllProductAttributeRules, narrowed by the filter below.
     */
    public ArrayList<ProductAttributeRuleEntity> queryProductAttributeRulesByName(String name) {
        ArrayList<ProductAttributeRuleEntity> allAttributes = new ArrayList<>();
        setSelectColumns(
                "tc._id," +
                        "tc.sFieldName," +
                        "tc.sFieldValue," +
                        "(case when length(tc.nSpareField1) = 13 then 4 else tc.nSpareField1 end)," +
                        "tc.sSpareField3," +
                        "tp.nSpareField1 isMandatorySelect," +
                        "tc.nSpareField1 groupID," +
                        "tp.sFieldName groupName, tc.sSpareField2 secondName "
        );
        // Only group values 0 to 4 pass, so the length-13 case in the type column never applies
        // here. Rows whose sSpareField3 contains name, or is empty or null, are kept.
        setSelection("tc.nFieldType=? and tc.nShopID=? and tc.sIsActive='Y' and tc.nSpareField1 in (0,1,2,3,4) " +
                " and (tc.sSpareField3 like ? or tc.sSpareField3='' or tc.sSpareField3 " +
                "is null )  ", new String[]{"44", getShopID(), "%" + name + "%"});
        setOrderBy("tc._id");
        setFromTable(" T_STRING tc left join T_STRING tp on tc.nSpareField1 = tp._id  and tp" +
                ".nFieldType = 185 and tp.sIsActive = 'Y' and tp.nShopID =" + getShopID() + " ");
        Cursor cursor = queryCursor();

        while (cursor.moveToNext()) {
            ProductAttributeRuleEntity entity;

            entity = new ProductAttributeRuleEntity(
                    cursor.getLong(0),//id
                    cursor.getString(1),//name
                    cursor.getString(cursor.getColumnIndex("secondName")),//second name
                    0,
                    cursor.getInt(3),//type:加料、做法、优惠
                    cursor.getDouble(2),
                    cursor.getString(4)
            );

            entity.isCanRemove = !(cursor.getLong(cursor.getColumnIndex("isMandatorySelect")) == 1);
            entity.groupTypeID = cursor.getLong(cursor.getColumnIndex("groupID"));
            entity.isDefault = StringUtils.isBlank(cursor.getString(cursor.getColumnIndex("groupName")));
            allAttributes.add(entity);

        }
        cursor.close();
        return allAttributes;
    }

    /**
     * 按多规格id查询
     *
     * @param attributeIds 规格id
     */
    public ArrayList<ProductAttributeRuleEntity> queryProductAttributeRulesByIds(Collection<Long> attributeIds) {
        ArrayList<ProductAttributeRuleEntity> allAttributes = new ArrayList<>();
        setSelectColumns(
                "tc._id," +
                        "tc.sFieldName," +
                        "tc.sFieldValue," +
                        "(case when length(tc.nSpareField1) = 13 then 4 else tc.nSpareField1 end)," +
                        "tc.sSpareField3," +
                        "tp.nSpareField1 isMandatorySelect," +
                        "tc.nSpareField1 groupID," +
                        "tp.sFieldName groupName, tc.sSpareField2 secondName "
        );
        // The ids are joined with commas into the IN list, so [5, 9] gives in (5,9). Results come
        // back ordered by _id, not in the collection's order.
        setSelection(
                "tc.nFieldType=? and tc.nShopID=? and tc.sIsActive='Y' and tc._id " +
                        "in (" + StringUtils.INSTANCE.join(",", attributeIds) + ") ",
                new String[]{"44", getShopID()});
        setOrderBy("tc._id");
        setFromTable(" T_STRING tc left join T_STRING tp on tc.nSpareField1 = tp._id  and tp.nFieldType = 185 and tp.sIsActive = 'Y' and tp.nShopID =" + getShopID() + " ");
        // As in the other flat queries, exceptions reach the caller uncaught.
        Cursor cursor = queryCursor();

        while (cursor.moveToNext()) {
            ProductAttributeRuleEntity entity;

            entity = new ProductAttributeRuleEntity(
                    cursor.getLong(0),//id
                    cursor.getString(1),//name
                    cursor.getString(cursor.getColumnIndex("secondName")),//second name
                    0,
                    cursor.getInt(3),//type:加料、做法、优惠
                    cursor.getDouble(2),
                    cursor.getString(4)
            );

            entity.isCanRemove = !(cursor.getLong(cursor.getColumnIndex("isMandatorySelect")) == 1);
            entity.groupTypeID = cursor.getLong(cursor.getColumnIndex("groupID"));
            entity.isDefault = StringUtils.isBlank(cursor.getString(cursor.getColumnIndex("groupName")));
            allAttributes.add(entity);

        }
        cursor.close();
        return allAttributes;
    }

    /**
     * Returns a non-blank groupName unchanged. A blank name gets a string resource chosen by type:
     * 0 gives the add-on default, 4 the taste default, and 1 to 3 the promotion default. Any other
     * type keeps the blank value. Looking up the resources needs the running application.
     */
    public String resolveGroupName(String groupName, int aattributeType) {
        //如果名称为空，
        if (StringUtils.isBlank(groupName)) {
            //如果类型为0，则为加料
            if (aattributeType == 0) {
                groupName = RootApplication.Companion.getApplication().getString(R.string.attribute_addon_name_default);
                //默认的口味做法
            } else if (aattributeType == 4) {
                groupName = RootApplication.Companion.getApplication().getString(R.string.attribute_taste_name_default);
            } else if (aattributeType == 3 || aattributeType == 2 || aattributeType == 1) {
                groupName = RootApplication.Companion.getApplication().getString(R.string.attribute_promotion_name_default);

            }
        }
        return groupName;
    }

    /**
     * 匹配规格行设置的规格组
     * @param groupTypeID 当前行的规格组ID
     * @param groupTypes 筛选到的规格组
     * @return groupTypeID 返回实际归入的规格组ID
     */
    public long resolveGroupId(long groupTypeID,
                                  Map<Long, SpecificationAttributesEntity> groupTypes) {
        // With no map or an empty map, the id is returned as is, so the first row read always
        // keeps its own group.
        if (groupTypes == null) {
            return groupTypeID;
        }
        if(groupTypes.isEmpty()){
            return groupTypeID;
        }
        // Only ids 1 to 3 are redirected, to the highest of them already present. For example, if
        // the map holds key 1 only, a row of group 3 resolves to 1; if key 3 exists, rows of group
        // 1 or 2 resolve to 3. Ids outside 1 to 3 are returned unchanged.
        if (groupTypeID == 3 || groupTypeID == 2 || groupTypeID == 1) {
            //组 1、2、3 合并到已存在的组中，优先级 3 > 2 > 1
            if (groupTypes.containsKey(3L)) {
                groupTypeID = 3;
            } else if (groupTypes.containsKey(2L)) {
                groupTypeID = 2;
            } else if (groupTypes.containsKey(1L)) {
                groupTypeID = 1;
            }
        }
        return groupTypeID;
    }


    /**
     * 获取必选规格组的规格属性map
     */
    public Map<Long, SpecificationAttributesEntity> getSpecificationAttributesByIds(String ids) {
        // Always restricts the result to groups whose mandatory flag is 1.
        return querySpecificationAttributesByIds(ids, true);
    }

    /**
     * 获取规格属性map
     *
     * @param ids 对应规格组ids
     * @param showMandatory   是否仅查询必选规格组
     */
    public Map<Long, SpecificationAttributesEntity> querySpecificationAttributesByIds(String ids, boolean showMandatory) {
        Map<Long, SpecificationAttributesEntity> allgroups = new LinkedHashMap<>();

        // Here the group row tp drives the join, so a group with no active rule still yields a row
        // whose tc columns are null. groupID is tp._id, so the map keys are real group ids with no
        // merging.
        setSelectColumns(
                " tc._id," +
                        "tc.sFieldName," +
                        "tc.sFieldValue," +
                        "(case when length(tc.nSpareField1) = 13 then 4 else tc.nSpareField1 end) nSpareField1," +
                        "tc.sSpareField3," +
                        "tp._id groupID," +
                        "tp.sFieldName groupName," +
                        "tp.nSpareField1 isMandatorySelect," +
                        "tp.nSpareField2 isMultipleSelect , " +
                        "tc.sSpareField2 secondName "
        );
        // Nothing is bound: the shop id and the ids list are written into the SQL text, so the
        // argument array is empty. With showMandatory, only groups whose flag is 1 qualify.
        setSelection(
                " tp.nFieldType = 185 and tp.sIsActive = 'Y' and tp.nShopID = " + getShopID() +
                        (showMandatory ? " and tp.nSpareField1 = 1 " : "")
                        + " and tp._id in (" + ids + ")" + " " +
                        ""
                , new String[]{});
        // Groups sort by their sDefaultValue descending, rules within them by theirs, with ties
        // broken by group id.
        setOrderBy(" tp.sDefaultValue desc , tc.sDefaultValue desc ,tp._id  ");
        setFromTable(" T_STRING tp left join T_STRING tc on tp._id = tc.nSpareField1 and tc.sIsActive = 'Y' and tc.nFieldType = 44 and tc.nShopID =" + getShopID() + " ");
        Cursor cursor = null;
        try {
            cursor = queryCursor();
            while (cursor.moveToNext()) {
                long groupTypeID = cursor.getLong(cursor.getColumnIndex("groupID"));
                String groupName = cursor.getString(cursor.getColumnIndex("groupName"));
                boolean isMandatorySelect = cursor.getLong(cursor.getColumnIndex("isMandatorySelect")) == 1;
                boolean isMultipleSelect = cursor.getLong(cursor.getColumnIndex("isMultipleSelect")) == 0;
                ArrayList<ProductAttributeRuleEntity> attributeRuleEntityList;
                // Index 3 is the adjusted type; for a group without rules it comes from the null
                // tc column.
                int attributeType = cursor.getInt(3);
                if (allgroups.containsKey(groupTypeID)) {
                    attributeRuleEntityList = allgroups.get(groupTypeID).getProductAttributeRuleEntities();
                } else {
                    attributeRuleEntityList = new ArrayList();
                    allgroups.put(groupTypeID,
                            new SpecificationAttributesEntity(
                                    groupTypeID,
                                    groupName,
                                    attributeType,
                                    isMandatorySelect,
                                    isMultipleSelect,
                                    attributeRuleEntityList));
                }

                long attributeTypeID = cursor.getLong(0);
                // Only rows with a positive rule id add a rule, so a group whose join found no
                // rule keeps its entry with an empty list.
                if (attributeTypeID > 0) {
                    String encasementName = cursor.getString(cursor.getColumnIndex("secondName"));
                    ProductAttributeRuleEntity entity =
                            new ProductAttributeRuleEntity(
                                    attributeTypeID,
                                    cursor.getString(1),
                                    encasementName,
                                    1,
                                    attributeType,
                                    cursor.getDouble(2),
                                    cursor.getString(4));
                    entity.groupTypeID = groupTypeID;
                    entity.isCanRemove = false;
                    // groupName here is the group row's own name, so isDefault is true only when
                    // that name is blank.
                    entity.isDefault = StringUtils.isBlank(groupName);

                    attributeRuleEntityList.add(entity);
                }
            }
        } catch (Exception e) {
            // The error is printed, and the groups built so far are returned.
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allgroups;
    }

}
