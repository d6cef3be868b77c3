package com.ixsalia.calculation.entity;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;

/**
 * Holds immutable privilege limit values, with a Moshi adapter that reads and writes them as JSON
 * objects. The adapter maps the JSON keys to the final fields. It skips unknown keys, treats a
 * missing amount as 0 and fills a missing discount from the limit type. The NO_LIMIT constant has
 * both flags false, limitType -1 and zero amounts.
 */
public class PrivilegeLimitEntity {
    public static final PrivilegeLimitEntity NO_LIMIT = new PrivilegeLimitEntity(false, false, Short.parseShort("-1"), 0.0d, 0.0d);
    public final double limitAmount;
    public final double limitDiscount;
    public final short limitType;
    public final boolean modifyMemberAllowed;
    public final boolean hasLimitation;

    public PrivilegeLimitEntity(
            boolean hasLimitation,
            boolean modifyMemberAllowed,
            short limitType,
            double limitAmount,
            double limitDiscount
    ) {
        this.hasLimitation = hasLimitation;
        this.modifyMemberAllowed = modifyMemberAllowed;
        this.limitType = limitType;
        this.limitAmount = limitAmount;
        this.limitDiscount = limitDiscount;
    }

    /**
     * The JSON keys hasPrivilegeLimitation and isModifyMemberPrivilegeAllowed differ from the
     * field names, so this adapter must be added to the Moshi builder for the mapping to apply.
     */
    public static class PrivilegeLimitEntityJsonAdapter {
        @FromJson
        PrivilegeLimitEntity fromJson(JsonReader reader) throws IOException {
            boolean hasLimitation = false;
            boolean modifyMemberAllowed = false;
            // limitType is 1 when the key is absent. The two amounts start as null so the end of
            // the method can tell an absent key from a 0.
            short limitType = 1;
            Double limitAmount = null;
            Double limitDiscount = null;

            // hasNext turns false after the object's last member, so the closing brace is normally
            // consumed after the loop.
            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.BEGIN_OBJECT) {
                    reader.beginObject();
                } else if (reader.peek() == JsonReader.Token.END_OBJECT) {
                    reader.endObject();
                } else if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                    reader.skipValue();
                } else {
                    switch (reader.nextName()) {
                        case "limitType":
                            // Moshi's nextString also accepts a JSON number, so both "2" and 2
                            // parse. A non-numeric string throws NumberFormatException.
                            limitType = Short.parseShort(reader.nextString());
                            break;
                        case "limitAmount":
                            limitAmount = reader.nextDouble();
                            break;
                        case "limitDiscount":
                            limitDiscount = reader.nextDouble();
                            break;
                        case "hasPrivilegeLimitation":
                            hasLimitation = reader.nextBoolean();
                            break;
                        case "isModifyMemberPrivilegeAllowed":
                            modifyMemberAllowed = reader.nextBoolean();
                            break;
                        default:
                            reader.skipValue();
                            break;
                    }
                }
            }

            if (reader.peek() == JsonReader.Token.END_OBJECT) {
                reader.endObject();
            }
            // A missing amount becomes 0 before the discount rule below, so type 1 with neither
            // key gives a discount of 0.
            if (limitAmount == null) {
                limitAmount = 0.0;
            }

            // Without a discount, type 1 moves the amount into the discount; other types default the discount to 100
            if (limitDiscount == null) {
                if (limitType == 1) {
                    // For example, {"limitType":"1","limitAmount":80} yields discount 80 and
                    // amount 0. Type 2 with amount 80 keeps amount 80 and gets discount 100.
                    limitDiscount = limitAmount;
                    limitAmount = 0.0;
                } else {
                    limitDiscount = 100.0;
                }
            }
            return new PrivilegeLimitEntity(
                    hasLimitation,
                    modifyMemberAllowed,
                    limitType,
                    limitAmount,
                    limitDiscount
            );
        }


        /**
         * Writes all five keys under the names fromJson reads. Since limitDiscount is always
         * written, reading the output back keeps every value unchanged.
         */
        @ToJson
        public void toJson(JsonWriter writer, PrivilegeLimitEntity privilegeLimit) throws IOException {
            writer.beginObject();
            writer.name("hasPrivilegeLimitation").value(privilegeLimit.hasLimitation);
            writer.name("isModifyMemberPrivilegeAllowed").value(privilegeLimit.modifyMemberAllowed);
            writer.name("limitType").value(privilegeLimit.limitType);
            writer.name("limitAmount").value(privilegeLimit.limitAmount);
            writer.name("limitDiscount").value(privilegeLimit.limitDiscount);
            writer.endObject();
        }
    }
}
