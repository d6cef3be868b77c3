/*
 * Customer-side member record that adds address, gender and pricing flags to the VipEntity fields,
 * plus static helpers for birthday strings. getDate splits a birthday into year, month and day,
 * and settingBirthday pads a month-day birthday with a fixed year so it has three parts.
 * CUSTOMER_VIP_ENTITY_NONE is one shared instance with id 0, empty strings and zero amounts. The
 * private constructor copies a CustomerVipArgs bundle field by field.
 */
package com.ixsalia.db.entity;

import app.util.StringUtils;

public class CustomerVipEntity extends VipEntity {
    /**
     * The reference is final but the fields are public, so a write to this object is seen by every
     * code path that uses it.
     */
    public static final CustomerVipEntity CUSTOMER_VIP_ENTITY_NONE = new CustomerVipEntity(0, "", "", "", 0, 0, 0, 0);

    /**
     * 客户性别，默认为0
     */
    public int gender;
    /**
     * 地址
     */
    public String address;
    /**
     * 地区
     */
    public String area;
    /**
     * 固话
     */
    public String landMank;
    /**
     * 是否按会员价格
     */
    public boolean isMemBer;

    public boolean isDeduction() {
        return isDeduction;
    }

    public void setDeduction(boolean deduction) {
        isDeduction = deduction;
    }

    private boolean isDeduction;

    public CustomerVipEntity(long ID, String card, String name, String phone, double balance, double discount,
            int point, int belongShopID) {
        this.ID = ID;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = point;
        this.belongShopID = belongShopID;
    }

    public CustomerVipEntity() {
    }

    public static class CustomerVipArgs {
        private long ID;
        private String card;
        private String name;
        private String phone;
        private double balance;
        private String birthday;
        private String status;
        private int point;
        private String createTime;
        private String lastestTime;
        private double discount;
        private double totalConsume;
        private double consumeTimes;
        private long levelNumber;
        private String levelName;
    }

    private CustomerVipEntity(CustomerVipArgs args) {
        ID = args.ID;
        card = args.card;
        name = args.name;
        phone = args.phone;
        balance = args.balance;
        // Birthday goes through VipEntity's setter rather than a direct field write, so any
        // handling in that setter applies here.
        setBirthday(args.birthday);
        status = args.status;
        point = args.point;
        createTime = args.createTime;
        lastestTime = args.lastestTime;
        discount = args.discount;
        totalConsume = args.totalConsume;
        consumeTimes = args.consumeTimes;
        levelNumber = args.levelNumber;
        levelName = args.levelName;
    }

    /**
     * Splits on "-": "1985-07-21" gives year 1985, month 6, day 21, since month is stored one
     * lower; "07-21" gives month 6, day 21 and leaves year 0. Any other part count leaves all
     * three 0. A null string or a part that is not a whole number throws.
     */
    public static DateParts getDate(String birthday) {
        DateParts dateParts = new DateParts();
        String[] str = birthday.split("-");

        // 长度为2时没有year值，直接取这两个值即可
        if (str.length > 2) {
            dateParts.year = Integer.parseInt(str[0]);
            dateParts.month = Integer.valueOf(str[1]) - 1;
            dateParts.day = Integer.valueOf(str[2]);
        } else if (str.length == 2) {
            dateParts.month = Integer.valueOf(str[0]) - 1;
            dateParts.day = Integer.valueOf(str[1]);
        }
        return dateParts;
    }

    public static class DateParts {
        public int year;
        public int month;
        public int day;
    }

    public static String settingBirthday(String birthday) {
        // Input that StringUtils.isBlank accepts becomes an empty string.
        if (StringUtils.isBlank(birthday)) {
            return "";
        }
        // "07-21" becomes "1990-07-21"; a full date or any other shape is returned unchanged.
        return birthday != null && birthday.split("-").length == 2 ? "1990-" + birthday : birthday;
    }
}
