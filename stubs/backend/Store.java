// Stand-in for the shop's backend HTTP API (see BackendServer): the data it keeps, i.e. shops,
// users, menus (categories, products, taxes), shop settings, business hours, kiosk pay flags, pay
// channels, orders, QR-login states, online payments and chain accounts, plus the plain Java
// methods tests use to fill and move that data.
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** Product status codes as the app's database reads them. */
    public static final int ON_SALE = 600001, SOLD_OUT = 600002, OFF_SALE = 600003;

    /** The nine kiosk pay flags of /new/client/kiosk/config. */
    public static final String[] KIOSK_FLAGS = {"isOpenOnlinePay", "isOpenPayCounter", "isOpenStripePay",
            "isOpenNetsPay", "isOpenAlipay", "isOpenWechat", "isOpenUnionPay", "isOpenPaynow", "isOpenJeripay"};

    public static final class Shop {
        public long id;
        public String name, address = "", phone = "";
        public boolean allowed = true;
        public String notAllowedMessage = "This shop may not log in to the kiosk";
        public boolean eInvoice;
        public boolean openScan = true;
        /** 1 = routineHours every day, 2 = dailyHoursJson ([{day, isOpen, businessHours}]). */
        public int businessSettingType = 1;
        public String routineHours = "00:00-23:59";
        public String dailyHoursJson = "";
        public int priceLevel;
        public boolean memberPriceEnabled;
        public final Map<String, String> settings = new LinkedHashMap<>();
        public final Map<String, Boolean> kioskFlags = new LinkedHashMap<>();
        public final List<PayChannel> payChannels = new ArrayList<>();
        String seqDay = "";
        int seq;
    }

    public static final class User {
        public long id, shopId;
        public String phone, name, passwordMd5;
        public boolean resigned;
    }

    public static final class Category {
        public long id, shopId;
        public String name, name2 = "";
        public int sort;
        public boolean hidden;
    }

    public static final class Product {
        public long id, shopId, categoryId;
        public String name, name2 = "", number = "", description = "";
        public double price, memberPrice, stockQty = 999, packagingFee;
        public int status = ON_SALE, sort;
        public final List<Long> taxIds = new ArrayList<>();
    }

    public static final class Tax {
        public long id, shopId;
        public String name;
        /** Percent when mode is 0; amount is the fixed amount per unit when mode is 1. */
        public double rate, amount;
        /** 0 = added on top of the price, 1 = included in it. */
        public int type, mode;
        public boolean closed;
    }

    public static final class PayChannel {
        public int channel, payType;
        public String merchantNo;
    }

    public static final class Order {
        public long id, shopId, createTime;
        public String outTradeNo, daySeq, billNumber, body;
        public double totalAmount;
        public boolean paid;
        public String transactionInfo = "";
    }

    public static final class QrLogin {
        public String uuid, status = "NOT_SCAN", phone = "", password = "";
        public long createdAt;
    }

    public static final class Payment {
        public String outTradeNo, kind, amount, authCode = "", payInfo = "";
        public long shopId;
        /** "0" in progress, "1" paid, "-1" failed. */
        public String status = "0";
        public final List<String> requestIds = new ArrayList<>();
    }

    public static final class ChainAccount {
        public long id;
        public String name, icon = "", url = "", symbol = "$";
        public final List<Long> shopIds = new ArrayList<>();
        public final Set<String> phones = new LinkedHashSet<>();
    }

    final Map<Long, Shop> shops = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Tax> taxes = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, QrLogin> qrLogins = new LinkedHashMap<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<ChainAccount> chains = new ArrayList<>();
    private long nextId = 1000;

    synchronized long newId() {
        return ++nextId;
    }

    // ---- filling (tests and seedDemo) ----

    public synchronized Shop addShop(String name) {
        Shop shop = new Shop();
        shop.id = newId();
        shop.name = name;
        for (String flag : KIOSK_FLAGS) shop.kioskFlags.put(flag, false);
        shops.put(shop.id, shop);
        return shop;
    }

    public synchronized User addUser(long shopId, String phone, String password, String name) {
        User user = new User();
        user.id = newId();
        user.shopId = shopId;
        user.phone = phone;
        user.name = name;
        user.passwordMd5 = md5(password);
        users.add(user);
        return user;
    }

    public synchronized Category addCategory(long shopId, String name) {
        Category category = new Category();
        category.id = newId();
        category.shopId = shopId;
        category.name = name;
        category.sort = categories.size();
        categories.add(category);
        return category;
    }

    public synchronized Product addProduct(long categoryId, String name, double price) {
        Category category = category(categoryId);
        Product product = new Product();
        product.id = newId();
        product.shopId = category.shopId;
        product.categoryId = categoryId;
        product.name = name;
        product.price = price;
        product.memberPrice = price;
        product.number = "P" + product.id;
        product.sort = products.size();
        products.add(product);
        return product;
    }

    /** A percent tax; type 0 = added, 1 = included. */
    public synchronized Tax addTax(long shopId, String name, double rate, int type) {
        Tax tax = new Tax();
        tax.id = newId();
        tax.shopId = shopId;
        tax.name = name;
        tax.rate = rate;
        tax.type = type;
        taxes.add(tax);
        return tax;
    }

    public synchronized void applyTax(long taxId, long productId) {
        product(productId).taxIds.add(taxId);
    }

    public synchronized void addPayChannel(long shopId, int channel, int payType, String merchantNo) {
        PayChannel pc = new PayChannel();
        pc.channel = channel;
        pc.payType = payType;
        pc.merchantNo = merchantNo;
        shop(shopId).payChannels.add(pc);
    }

    public synchronized void setKioskFlag(long shopId, String flag, boolean on) {
        shop(shopId).kioskFlags.put(flag, on);
    }

    public synchronized void setSetting(long shopId, String key, String value) {
        shop(shopId).settings.put(key, value);
    }

    public synchronized void setAllowed(long shopId, boolean allowed) {
        shop(shopId).allowed = allowed;
    }

    public synchronized void setOpenScan(long shopId, boolean open) {
        shop(shopId).openScan = open;
    }

    /** Same hours every day, "HH:MM-HH:MM". */
    public synchronized void setBusinessHours(long shopId, String hours) {
        Shop shop = shop(shopId);
        shop.businessSettingType = 1;
        shop.routineHours = hours;
    }

    /** Hours per weekday: JSON array of {day (1 = Sunday), isOpen, businessHours}. */
    public synchronized void setDailyBusinessHours(long shopId, String json) {
        Shop shop = shop(shopId);
        shop.businessSettingType = 2;
        shop.dailyHoursJson = json;
    }

    public synchronized void setProductStatus(long productId, int status) {
        product(productId).status = status;
    }

    public synchronized void setProductPrice(long productId, double price) {
        product(productId).price = price;
    }

    public synchronized ChainAccount addChainAccount(String name, String userPhone, long... shopIds) {
        ChainAccount chain = new ChainAccount();
        chain.id = newId();
        chain.name = name;
        chain.phones.add(userPhone);
        for (long id : shopIds) chain.shopIds.add(id);
        chains.add(chain);
        return chain;
    }

    // ---- moving state (tests) ----

    /** Moves a QR login; phone and password are what the phone app hands over on AGREE_LOGIN. */
    /**
     * An order of a chain shop, as the chain's web page has it printed (/new/client/chain/orderList).
     * body is the order JSON: type, payType, note and products [{id, name, price, quantity}].
     */
    public synchronized Order addChainOrder(long shopId, double totalAmount, String body) {
        return addOrder(shopId, "", totalAmount, body);
    }

    public synchronized void setQrLoginState(String uuid, String status, String phone, String password) {
        QrLogin login = qrLogins.get(uuid);
        if (login == null) throw new IllegalArgumentException("unknown uuid " + uuid);
        login.status = status;
        login.phone = phone == null ? "" : phone;
        login.password = password == null ? "" : password;
    }

    /** The uuid of the last QR code handed out, or null. */
    public synchronized String lastQrUuid() {
        String last = null;
        for (String uuid : qrLogins.keySet()) last = uuid;
        return last;
    }

    /** Moves an online payment: "0" in progress, "1" paid, "-1" failed. */
    public synchronized void setPaymentStatus(String outTradeNo, String status) {
        Payment payment = payments.get(outTradeNo);
        if (payment == null) throw new IllegalArgumentException("unknown payment " + outTradeNo);
        payment.status = status;
    }

    public synchronized Payment payment(String outTradeNo) {
        return payments.get(outTradeNo);
    }

    public synchronized List<Payment> payments() {
        return new ArrayList<>(payments.values());
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    // ---- lookups ----

    public synchronized Shop shop(long id) {
        return shops.get(id);
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User user(long id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public synchronized Category category(long id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    public synchronized Product product(long id) {
        for (Product p : products) if (p.id == id) return p;
        return null;
    }

    public synchronized Tax tax(long id) {
        for (Tax t : taxes) if (t.id == id) return t;
        return null;
    }

    public synchronized Order order(long id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    synchronized List<Category> categoriesOf(long shopId) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) if (c.shopId == shopId) list.add(c);
        return list;
    }

    synchronized List<Product> productsOf(long shopId) {
        List<Product> list = new ArrayList<>();
        for (Product p : products) if (p.shopId == shopId) list.add(p);
        return list;
    }

    synchronized List<Tax> taxesOf(long shopId) {
        List<Tax> list = new ArrayList<>();
        for (Tax t : taxes) if (t.shopId == shopId) list.add(t);
        return list;
    }

    synchronized List<User> usersOf(long shopId) {
        List<User> list = new ArrayList<>();
        for (User u : users) if (u.shopId == shopId) list.add(u);
        return list;
    }

    synchronized List<ChainAccount> chainsOf(String phone) {
        List<ChainAccount> list = new ArrayList<>();
        for (ChainAccount c : chains) if (c.phones.contains(phone)) list.add(c);
        return list;
    }

    synchronized ChainAccount chain(long id) {
        for (ChainAccount c : chains) if (c.id == id) return c;
        return null;
    }

    /** The password a client sent matches: either its MD5 hex or the plain password. */
    static boolean passwordMatches(User user, String sent) {
        if (sent == null) return false;
        return sent.equalsIgnoreCase(user.passwordMd5) || md5(sent).equals(user.passwordMd5);
    }

    synchronized QrLogin newQrLogin() {
        QrLogin login = new QrLogin();
        login.uuid = UUID.randomUUID().toString();
        login.createdAt = System.currentTimeMillis();
        qrLogins.put(login.uuid, login);
        return login;
    }

    synchronized Order addOrder(long shopId, String outTradeNo, double totalAmount, String body) {
        Shop shop = shop(shopId);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!day.equals(shop.seqDay)) {
            shop.seqDay = day;
            shop.seq = 0;
        }
        shop.seq++;
        Order order = new Order();
        order.id = newId();
        order.shopId = shopId;
        order.outTradeNo = outTradeNo;
        order.totalAmount = totalAmount;
        order.body = body;
        order.daySeq = String.valueOf(shop.seq);
        order.billNumber = shopId + day + String.format("%04d", shop.seq);
        order.createTime = System.currentTimeMillis();
        orders.add(order);
        return order;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- demo data ----

    /** The demo shop's login. */
    public static final String DEMO_PHONE = "91234567", DEMO_PASSWORD = "123456";

    /**
     * Fills one demo shop: a user (DEMO_PHONE / DEMO_PASSWORD), two categories, five products (one
     * with an added 9% tax), open all day, counter and QR pay on. Returns the shop.
     */
    public synchronized Shop seedDemo() {
        Shop shop = addShop("Demo Burger");
        shop.address = "1 Demo Street";
        shop.phone = "61234567";
        addUser(shop.id, DEMO_PHONE, DEMO_PASSWORD, "Demo Manager");
        Category burgers = addCategory(shop.id, "Burgers");
        Category drinks = addCategory(shop.id, "Drinks");
        Product cheese = addProduct(burgers.id, "Cheeseburger", 8.50);
        addProduct(burgers.id, "Chicken Burger", 9.00);
        addProduct(burgers.id, "Veggie Burger", 7.50);
        addProduct(drinks.id, "Cola", 2.50);
        addProduct(drinks.id, "Orange Juice", 3.00);
        Tax gst = addTax(shop.id, "GST", 9, 0);
        applyTax(gst.id, cheese.id);
        setSetting(shop.id, "currencySymbol", "$");
        setSetting(shop.id, "numberOfDecimals", "2");
        setSetting(shop.id, "serviceChargeAmountPercent", "0");
        setSetting(shop.id, "isDineInEnabled", "true");
        setSetting(shop.id, "kioskOrderingMode", "0");
        setKioskFlag(shop.id, "isOpenOnlinePay", true);
        setKioskFlag(shop.id, "isOpenPayCounter", true);
        setKioskFlag(shop.id, "isOpenAlipay", true);
        setKioskFlag(shop.id, "isOpenWechat", true);
        addPayChannel(shop.id, 23, 1, "M" + shop.id + "A");
        addPayChannel(shop.id, 23, 2, "M" + shop.id + "W");
        return shop;
    }
}
