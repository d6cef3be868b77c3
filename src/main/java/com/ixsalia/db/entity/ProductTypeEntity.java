/*
 * Holds one product category, with its display names, image data, flags and discount, and carries
 * it between Android components as a Parcelable. All three public constructors pass through one
 * private constructor, which picks the name shown in lists and sets isMealSetType to false, so
 * only a Parcel can restore a true value for it. writeToParcel and the Parcel constructor have to
 * read and write the same fields in the same order and with the same types. equals and hashCode
 * cover nearly every field, so two instances with the same ID but different flags are not equal.
 */
package com.ixsalia.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.config.ShopSettings;

@Keep
public class ProductTypeEntity implements Parcelable, Cloneable {
    public long ID;
    public final String name;
    public final String name2;
    public String typeImageInfo;
    public int sort;
    public boolean isFirst;
    public boolean isHasImage;
    public final boolean isMealSetType;
    /**
     * Chosen once, when the object is built, from the second-name setting at that moment; a later
     * change to the setting does not update existing instances, and a Parcel restores the stored
     * value without choosing again.
     */
    public final String nameOfListShow;

    public boolean hasQty;
    public boolean isSupportDiscount;
    public boolean isSupportPromotion;
    private int fieldType = 0;
    private double typeDiscount;
    private boolean isShowOnCash;

    /**
     * Starts as an empty string and must not be null, because equals and hashCode call methods on
     * it directly.
     */
    private String productIds = "";

    private long imageCreateTime;
    private String imageUrl;

    public ProductTypeEntity(long ID, String name) {
        this(ID, name, name, false, false, true);
    }

    public ProductTypeEntity(long ID, String name, String name2, boolean hasQty) {
        this(ID, name, name2, hasQty, false, true);
    }
    public ProductTypeEntity(long ID, String name, String name2, boolean hasQty, boolean isShowOnCash) {
        this(ID, name, name2, hasQty, false, isShowOnCash);
    }

    /**
     * isMealSetType is only ever false on this path, because every public constructor passes false
     * for it.
     */
    private ProductTypeEntity(long ID, String name, String name2, boolean hasQty, boolean isMealSetType, boolean showOnCash) {
        this.ID = ID;
        this.name = name;
        this.name2 = name2;
        // For example, name "Tea" and name2 "Chá" with the second-name setting on gives "Chá",
        // while name2 "Tea", "" or null gives "Tea".
        if (name2!=null
                && name2.length()>0
                && !name2.equals(this.name)
                && ShopSettings.instance.isUseSecondName()) {
            this.nameOfListShow = name2;
        } else {
            this.nameOfListShow = name;
        }
        this.hasQty = hasQty;
        // Discount support is on after any constructor, while isSupportPromotion keeps its default
        // of false.
        this.isSupportDiscount = true;
        this.isMealSetType = isMealSetType;
        this.isShowOnCash = showOnCash;
    }

    public int getFieldType() {
        return fieldType;
    }

    /**
     * Returns this so that the call can be chained straight after a constructor.
     */
    public ProductTypeEntity setFieldType(int fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    public long getImageCreateTime() {
        return imageCreateTime;
    }

    public void setImageCreateTime(long imageCreateTime) {
        this.imageCreateTime = imageCreateTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductIds() {
        return productIds;
    }

    public ProductTypeEntity setProductIds(String productIds) {
        this.productIds = productIds;
        return this;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; if one side is reordered
     * without the other, every later field is read from the wrong bytes.
     */
    protected ProductTypeEntity(Parcel in) {
        ID = in.readLong();
        nameOfListShow = in.readString();
        name = in.readString();
        name2 = in.readString();
        typeImageInfo = in.readString();
        imageUrl = in.readString();
        hasQty = in.readByte() != 0;
        isFirst = in.readByte() != 0;
        sort = in.readInt();
        // fieldType is written as a long and narrowed back to an int here, so the two sides must
        // keep using the same width.
        fieldType = (int) in.readLong();
        imageCreateTime = in.readLong();
        productIds = in.readString();
        isSupportDiscount = in.readByte() != 0;
        isMealSetType = in.readByte() != 0;
        isShowOnCash = in.readByte() != 0;
        isSupportPromotion = in.readByte() != 0;
        isHasImage = in.readByte() != 0;
        typeDiscount = in.readDouble();
    }

    public static final Creator<ProductTypeEntity> CREATOR = new Creator<ProductTypeEntity>() {
        @Override
        public ProductTypeEntity createFromParcel(Parcel in) {
            return new ProductTypeEntity(in);
        }

        @Override
        public ProductTypeEntity[] newArray(int size) {
            return new ProductTypeEntity[size];
        }
    };

    public boolean isShowOnCash() {
        return isShowOnCash;
    }

    public double getTypeDiscount() {
        return typeDiscount;
    }

    public void setTypeDiscount(double typeDiscount) {
        this.typeDiscount = typeDiscount;
    }

    public void setShowOnCash(boolean showOnCash) {
        isShowOnCash = showOnCash;
    }

    @Override
    public int hashCode() {
        int result;
        // Folds the 64-bit ID into 32 bits by XOR-ing its high half into its low half.
        result = (int) (ID ^ (ID >>> 32));
        result = 31 * result + (nameOfListShow != null ? nameOfListShow.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (name2 != null ? name2.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (typeImageInfo != null ? typeImageInfo.hashCode() : 0);
        result = 31 * result + (hasQty ? 1 : 0);
        result = 31 * result + (isFirst ? 1 : 0);
        result = 31 * result + (isHasImage ? 1 : 0);
        result = 31 * result + sort;
        result = 31 * result + productIds.hashCode();
        result = 31 * result + fieldType;
        result = 31 * result + (isSupportDiscount ? 1 : 0);
        result = 31 * result + (isMealSetType ? 1 : 0);
        result = 31 * result + (isShowOnCash ? 1 : 0);
        result = 31 * result + (isSupportPromotion ? 1 : 0);
        // The discount is truncated, so 2.5 and 2.9 both add 2. This stays consistent with equals,
        // because equal doubles always give equal ints.
        result = 31 * result + (int) this.typeDiscount;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain ProductTypeEntity.
        if (o == null || getClass() != o.getClass())
            return false;

        ProductTypeEntity that = (ProductTypeEntity) o;
        if (ID != that.ID)
            return false;
        if (!productIds.equals(that.productIds))
            return false;
        if (hasQty != that.hasQty)
            return false;
        if (isFirst != that.isFirst)
            return false;
        if (isHasImage != that.isHasImage)
            return false;
        if (sort != that.sort)
            return false;
        if (fieldType != that.fieldType)
            return false;
        // imageCreateTime is compared here but is not part of hashCode; equal objects still get
        // equal hashes, because hashCode only uses fields that equals also checks.
        if (imageCreateTime != that.imageCreateTime)
            return false;
        if (isSupportDiscount != that.isSupportDiscount)
            return false;
        if (isMealSetType != that.isMealSetType)
            return false;
        if (isShowOnCash != that.isShowOnCash)
            return false;
        if (isSupportPromotion != that.isSupportPromotion)
            return false;
        if (typeDiscount != that.typeDiscount)
            return false;
        if (typeImageInfo != null
                ? !typeImageInfo.equals(that.typeImageInfo)
                : that.typeImageInfo != null)
            return false;
        if (imageUrl != null
                ? !imageUrl.equals(that.imageUrl)
                : that.imageUrl != null)
            return false;
        if (nameOfListShow != null
                ? !nameOfListShow.equals(that.nameOfListShow)
                : that.nameOfListShow != null)
            return false;
        if (name != null
                ? !name.equals(that.name)
                : that.name != null)
            return false;
        return name2 != null
                ? name2.equals(that.name2)
                : that.name2 == null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here also needs a read at the matching position in the Parcel
        // constructor.
        dest.writeLong(ID);
        dest.writeString(nameOfListShow);
        dest.writeString(name);
        dest.writeString(name2);
        dest.writeString(typeImageInfo);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (hasQty ? 1 : 0));
        dest.writeByte((byte) (isFirst ? 1 : 0));
        dest.writeInt(sort);
        dest.writeLong(fieldType);
        dest.writeLong(imageCreateTime);
        dest.writeString(productIds);
        dest.writeByte((byte) (isSupportDiscount ? 1 : 0));
        dest.writeByte((byte) (isMealSetType ? 1 : 0));
        dest.writeByte((byte) (isShowOnCash ? 1 : 0));
        dest.writeByte((byte) (isSupportPromotion ? 1 : 0));
        dest.writeByte((byte) (isHasImage ? 1 : 0));
        dest.writeDouble(typeDiscount);
    }
}
