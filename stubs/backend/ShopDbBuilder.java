// Stand-in for the shop's backend HTTP API (see BackendServer): builds the shop database that
// fileHttpSender.php hands out, one SQLite file in a zip, from the Store's data. Tables and columns
// follow the schema the app reads (notes/r4-db.md Appendix A). Rows the app's readers still have
// to be written for live in T_STRING, chosen here:
//   nFieldType 5   product category: _id, sFieldName name, sSpareField2 second name,
//                  sDefaultValue sort, nSpareField4 1 = hidden
//   nFieldType 300 shop setting: sFieldName key, sFieldValue value
//   nFieldType 301 business hours: nSpareField1 setting type (1 routine, 2 daily),
//                  sFieldValue routine "HH:MM-HH:MM", sSpareField3 daily JSON
//   nFieldType 302 price plan: sFieldName "01", nSpareField1 price level, nSpareField2 1 = member price on
// and in t_shop (nShopID, sShopName, sAddress, sPhone) and t_user (nShopID, sUserPhone, sUserName,
// sPassword = MD5 hex, nIsResigned).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ShopDbBuilder {

    private static final String T_PRODUCT = "CREATE TABLE T_PRODUCT (_id INTEGER PRIMARY KEY, nShopID INTEGER,"
            + " sProductName TEXT NOT NULL, sProductDescription TEXT, nProductType INTEGER, nProductStatus INTEGER,"
            + " fShowPrice REAL, fBuyPrice REAL, fStockPrice REAL, fSalePrice REAL, sBarcode TEXT, sImage TEXT,"
            + " nProductUnit INTEGER, nStockQty REAL, nCurrency INTEGER, nUserID INTEGER, sText TEXT,"
            + " nUpdateFlag INTEGER, sSupplier TEXT, nIsUpdated INTEGER, nOperationTime INTEGER, sPlatform TEXT,"
            + " sProductNumber TEXT, fDiscountSalePrice REAL, nFoodCategory INTEGER, sSpareField1 TEXT,"
            + " sSpareField2 TEXT, sSpareField3 TEXT, sSpareField4 TEXT, sSpareField5 TEXT, nSpareField1 INTEGER,"
            + " nSpareField2 INTEGER, nSpareField3 INTEGER, nSpareField4 INTEGER, nSpareField5 INTEGER,"
            + " fSpareField1 REAL, fSpareField2 REAL, fSpareField3 REAL, fSpareField4 REAL, fSpareField5 REAL)";

    private static final String[] SCHEMA = {
            T_PRODUCT,
            "CREATE TABLE T_PRODUCT_EXT1 (_id INTEGER PRIMARY KEY, nSpareField3 INTEGER, fSpareField4 REAL,"
                    + " sSpareField2 TEXT, sSpareField9 TEXT)",
            "CREATE TABLE T_PRODUCT_EXT2 (_id INTEGER PRIMARY KEY, fSpareField1 REAL)",
            "CREATE TABLE T_STRING (_id INTEGER PRIMARY KEY, nFieldType INTEGER, nShopID INTEGER, sIsActive TEXT,"
                    + " sFieldName TEXT, sFieldValue TEXT, sDefaultValue TEXT, sSpareField1 TEXT, sSpareField2 TEXT,"
                    + " sSpareField3 TEXT, sSpareField4 TEXT, sSpareField5 TEXT, nSpareField1 INTEGER,"
                    + " nSpareField2 INTEGER, nSpareField3 INTEGER, nSpareField4 INTEGER, nSpareField5 INTEGER,"
                    + " nOperationTime INTEGER)",
            "CREATE TABLE t_tax (_id INTEGER PRIMARY KEY, sName TEXT, fValue REAL, nType INTEGER, nUpdateFlag INTEGER,"
                    + " nIsClosed INTEGER, sIsActive TEXT, nShopID INTEGER, nUserID INTEGER, nDateTime INTEGER,"
                    + " nIsUpdated INTEGER, nOperationTime INTEGER, sPlatform TEXT, fAmount REAL, nModeType INTEGER)",
            "CREATE TABLE t_tax_product (_id INTEGER PRIMARY KEY, nTaxID INTEGER, nProductID INTEGER, sIsActive TEXT,"
                    + " nShopID INTEGER, nOperationTime INTEGER)",
            "CREATE TABLE t_shop (_id INTEGER PRIMARY KEY, nShopID INTEGER, sShopName TEXT, sAddress TEXT, sPhone TEXT,"
                    + " nOperationTime INTEGER)",
            "CREATE TABLE t_user (_id INTEGER PRIMARY KEY, nShopID INTEGER, sUserPhone TEXT, sUserName TEXT,"
                    + " sPassword TEXT, nIsResigned INTEGER, nOperationTime INTEGER)",
    };

    /** Tables the app syncs or trims that the stand-in keeps empty (_id, nShopID, nOperationTime). */
    private static final String[] EMPTY_TABLES = {"t_productdoc", "t_bpartner_chargedoc", "t_accountdoc",
            "t_bpartner_pointsdoc", "T_BPARTNER", "T_PROMOTION_ITEM", "T_ROLE", "T_STOCK", "T_WAREHOUSE",
            "T_WAREHOUSE_USER_ACCESS", "T_WINDOW_ACCESS", "t_order", "T_SHIFT", "t_tax_customer", "t_food_table",
            "t_account", "t_promotion_with_condition", "t_promotion_product"};

    private ShopDbBuilder() {
    }

    /** The shop's database as zip bytes holding one entry, the SQLite file. */
    static byte[] buildZip(Store store, long shopId) throws Exception {
        File file = File.createTempFile("shop" + shopId + "-", ".db");
        try {
            Files.delete(file.toPath());
            synchronized (store) {
                write(store, shopId, file);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("shop_" + shopId + ".db"));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
            return out.toByteArray();
        } finally {
            Files.deleteIfExists(file.toPath());
        }
    }

    private static void write(Store store, long shopId, File file) throws Exception {
        long now = System.currentTimeMillis();
        Store.Shop shop = store.shop(shopId);
        // Registers the driver of this class's own loader: tests may run the stand-in in more than
        // one class loader, and DriverManager only hands out drivers the caller's loader can see.
        Class.forName("org.sqlite.JDBC");
        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath())) {
            db.setAutoCommit(false);
            try (Statement st = db.createStatement()) {
                for (String sql : SCHEMA) st.executeUpdate(sql);
                for (String table : EMPTY_TABLES) {
                    st.executeUpdate("CREATE TABLE " + table
                            + " (_id INTEGER PRIMARY KEY, nShopID INTEGER, nOperationTime INTEGER)");
                }
            }
            insert(db, "INSERT INTO t_shop (_id, nShopID, sShopName, sAddress, sPhone, nOperationTime)"
                    + " VALUES (?,?,?,?,?,?)", shop.id, shop.id, shop.name, shop.address, shop.phone, now);
            for (Store.User u : store.usersOf(shopId)) {
                insert(db, "INSERT INTO t_user (_id, nShopID, sUserPhone, sUserName, sPassword, nIsResigned,"
                                + " nOperationTime) VALUES (?,?,?,?,?,?,?)",
                        u.id, shopId, u.phone, u.name, u.passwordMd5, u.resigned ? 1 : 0, now);
            }
            for (Store.Category c : store.categoriesOf(shopId)) {
                insert(db, "INSERT INTO T_STRING (_id, nFieldType, nShopID, sIsActive, sFieldName, sSpareField2,"
                                + " sDefaultValue, nSpareField4, nOperationTime) VALUES (?,5,?,'Y',?,?,?,?,?)",
                        c.id, shopId, c.name, c.name2, String.valueOf(c.sort), c.hidden ? 1 : 0, now);
            }
            for (java.util.Map.Entry<String, String> e : shop.settings.entrySet()) {
                insert(db, "INSERT INTO T_STRING (nFieldType, nShopID, sIsActive, sFieldName, sFieldValue,"
                        + " nOperationTime) VALUES (300,?,'Y',?,?,?)", shopId, e.getKey(), e.getValue(), now);
            }
            insert(db, "INSERT INTO T_STRING (nFieldType, nShopID, sIsActive, nSpareField1, sFieldValue, sSpareField3,"
                            + " nOperationTime) VALUES (301,?,'Y',?,?,?,?)",
                    shopId, shop.businessSettingType, shop.routineHours, shop.dailyHoursJson, now);
            insert(db, "INSERT INTO T_STRING (nFieldType, nShopID, sIsActive, sFieldName, nSpareField1, nSpareField2,"
                            + " nOperationTime) VALUES (302,?,'Y','01',?,?,?)",
                    shopId, shop.priceLevel, shop.memberPriceEnabled ? 1 : 0, now);
            for (Store.Product p : store.productsOf(shopId)) {
                insert(db, "INSERT INTO T_PRODUCT (_id, nShopID, sProductName, sProductDescription, nProductType,"
                                + " nProductStatus, fStockPrice, fSalePrice, nStockQty, sText, nUpdateFlag, nOperationTime,"
                                + " sProductNumber, fDiscountSalePrice, nFoodCategory, sSpareField2, sSpareField4,"
                                + " sSpareField5, nSpareField1, nSpareField4) VALUES (?,?,?,?,?,?,0,?,?,?,0,?,?,?,0,?,?,?,0,?)",
                        p.id, shopId, p.name, p.description, p.categoryId, p.status, p.price, p.stockQty,
                        p.name.toLowerCase(), now, p.number, p.memberPrice, p.name.toLowerCase(), p.number,
                        p.name2, p.sort);
                insert(db, "INSERT INTO T_PRODUCT_EXT1 (_id, nSpareField3, fSpareField4, sSpareField2, sSpareField9)"
                        + " VALUES (?,0,0,'0','')", p.id);
                insert(db, "INSERT INTO T_PRODUCT_EXT2 (_id, fSpareField1) VALUES (?,?)", p.id, p.packagingFee);
                for (long taxId : p.taxIds) {
                    insert(db, "INSERT INTO t_tax_product (nTaxID, nProductID, sIsActive, nShopID, nOperationTime)"
                            + " VALUES (?,?,'Y',?,?)", taxId, p.id, shopId, now);
                }
            }
            for (Store.Tax t : store.taxesOf(shopId)) {
                insert(db, "INSERT INTO t_tax (_id, sName, fValue, nType, nUpdateFlag, nIsClosed, sIsActive, nShopID,"
                                + " nUserID, nDateTime, nIsUpdated, nOperationTime, sPlatform, fAmount, nModeType)"
                                + " VALUES (?,?,?,?,0,?,'Y',?,0,?,0,?,'',?,?)",
                        t.id, t.name, t.rate, t.type, t.closed ? 1 : 0, shopId, now, now, t.amount, t.mode);
            }
            db.commit();
        }
    }

    private static void insert(Connection db, String sql, Object... values) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) ps.setObject(i + 1, values[i]);
            ps.executeUpdate();
        }
    }
}
