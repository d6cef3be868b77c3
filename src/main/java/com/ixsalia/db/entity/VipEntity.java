/*
 * Holds one member's account as public fields: card, contact details, balance, discount, level,
 * points, consumption totals, the latest recharge details and an optional password setting.
 * VIP_ENTITY_NONE and isNull together mark "no member": an entity counts as absent when it is null
 * or its ID is 0. The nested VipData object only feeds the private constructor, which copies the
 * profile and consumption fields and leaves the recharge fields at their defaults.
 */
package com.ixsalia.db.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class VipEntity implements Serializable {
    /**
     * Validity-period codes; the value 0 also serves as the "never expires" check in
     * isMemberEffective.
     */
    public static final int MEMBER_EFFECTIVE_FOREVER = 0;//会员有效期-永久
    public static final int MEMBER_EFFECTIVE_A_YEARE = 1;//会员有效期-1年
    public static final int MEMBER_EFFECTIVE_HALF_ONE_YEAR = 2;//会员有效期-半年
    public static final int MEMBER_EFFECTIVE_ONE_MONTH = 3;//会员有效期-一个月
    public static final int MEMBER_EFFECTIVE_CUSTOME = 4;//自定义时间失效
    /**
     * Has ID 0, so isNull reports it as no member. Every reference to it is the same object with
     * public fields, so a write through one holder is seen by all of them.
     */
    public static final VipEntity VIP_ENTITY_NONE = new VipEntity(0L, "", "", "", 0.0f, 0.0f, 0, 0);
    public long ID;//会员ID
    public String card;//会员卡号
    public String name;//会员名
    public String phone;//电话
    public double balance;//余额
    public double discount;//折扣
    public long levelNumber;//会员等级序号
    public String levelName;//会员等级名称
    public double totalConsume;//累计消费
    public String createTime;//开卡日期
    public String lastestTime;//最近消费
    public double consumeTimes;//消费次数
    public long point;//积分
    public String status;//状态
    public int belongShopID;//所属的店

    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        // Stores the value returned by CustomerVipEntity.settingBirthday, so getBirthday returns
        // that value and not the raw input.
        this.birthday = CustomerVipEntity.settingBirthday(birthday);
    }

    public String remark;//备注

    public long chageType;//充值类型
    public String chargeTime;//更改时间
    public double chargeAmount;//充值金额（非赠送金额）
    public double chargeGrantAmount;//赠送金额
    public double newAmount;//新的余额
    public long chargeId;//充值单据id
    public String nowTime;//服务器当前时间
    public String endTime;//充值到期时间

    public VipPasswordEntity vipPasswordEntity;//会员密码

    public double changePoint;//修改积分


    /**
     * An effectiveTime of 0 always counts as valid. Otherwise only a creatTime later than
     * effectiveTime fails: 100 against 90 gives false, while 90 against 90 gives true.
     */
    public static boolean isMemberEffective(long creatTime, long effectiveTime) {
        if (effectiveTime == VipEntity.MEMBER_EFFECTIVE_FOREVER) {
            return true;
        } else if (creatTime > effectiveTime) {//让当前的时间小于会员到期时间
            return false;
        }
        return true;
    }

    public static boolean isNull(VipEntity usingAndPrintingVipEntity) {
        if (usingAndPrintingVipEntity == null) {
            return true;
        }
        return usingAndPrintingVipEntity.ID == 0;
    }

    /**
     * point is taken as an int and widened into the long field.
     */
    public VipEntity(long ID, String card, String name, String phone, double balance, double discount, int point, int belongShopID) {
        this.ID = ID;
        this.card = card;
        this.name = name;
        this.phone = phone;
        this.balance = balance;
        this.discount = discount;
        this.point = point;
        this.belongShopID = belongShopID;
    }

    public VipEntity() {
    }

    /**
     * belongShopID, remark, the recharge fields and vipPasswordEntity are not copied and keep
     * their defaults; the birthday goes through the same settingBirthday call that the setter
     * uses.
     */
    private VipEntity(VipData data) {
        ID = data.ID;
        card = data.card;
        name = data.name;
        phone = data.phone;
        balance = data.balance;
        birthday = CustomerVipEntity.settingBirthday(data.birthday);
        status = data.status;
        point = data.point;
        createTime = data.createTime;
        lastestTime = data.lastestTime;
        discount = data.discount;
        totalConsume = data.totalConsume;
        consumeTimes = data.consumeTimes;
        levelNumber = data.levelNumber;
        levelName = data.levelName;
    }


    public static class VipData {
        private long ID;
        private String card;
        private double discount;
        private double totalConsume;
        private double consumeTimes;
        private long levelNumber;
        private String levelName;
        private String name;
        private String phone;
        private double balance;
        private String birthday;
        private String status;
        private int point;
        private String createTime;
        private String lastestTime;
    }
}
