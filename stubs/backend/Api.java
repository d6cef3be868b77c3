// Stand-in for the shop's backend HTTP API (see BackendServer): what each endpoint answers,
// decided from the Store's data and the request. JSON replies are sealed with the app's wire
// cipher (app.security.CipherHelper), as the app opens them.
package backend;

import app.security.CipherHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

final class Api {

    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A login's QR code expires this long after it was handed out, unless a test moved it. */
    static final long QR_LIFETIME_MS = 120_000;

    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    // ---- replies ----

    private static Reply sealed(JsonObject json) {
        return new Reply(200, "text/plain; charset=utf-8",
                CipherHelper.encrypt(json.toString()).getBytes(StandardCharsets.UTF_8));
    }

    /** serverCommandOperator.php: the app drops the last character of the reply before opening it. */
    private static Reply sealedLine(JsonObject json) {
        return new Reply(200, "text/plain; charset=utf-8",
                (CipherHelper.encrypt(json.toString()) + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** The {result, msg_no, message} envelope. */
    private static JsonObject envelope(boolean result, int msgNo, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.addProperty("msg_no", msgNo);
        o.addProperty("message", message);
        return o;
    }

    private static Reply fail(int msgNo, String message) {
        return sealed(envelope(false, msgNo, message));
    }

    /** Success envelope whose data is a JSON text (the app reads data as a string). */
    private static Reply ok(JsonElement data) {
        JsonObject o = envelope(true, 1, "");
        o.addProperty("data", data.toString());
        return sealed(o);
    }

    static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---- login and database (serverCommandOperator.php, fileHttpSender.php) ----

    Reply serverCommand(Request req) {
        JsonObject in = req.json();
        String service = Request.str(in, "SERVICE_TYPE");
        if (service.equals("161")) return login(in);
        if (service.equals("163")) return sync(in);
        return sealedLine(loginFailure("-9"));
    }

    private static JsonObject loginFailure(String msgNo) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "FALSE");
        o.addProperty("MsgNo", msgNo);
        return o;
    }

    /** 161: MsgNo -1 = no user with this phone or a wrong password (the app reads -2 as server trouble). */
    private Reply login(JsonObject in) {
        Store.User user = store.userByPhone(Request.str(in, "SUSERPHONE"));
        if (user == null || !Store.passwordMatches(user, Request.str(in, "SPASSWORD"))) return sealedLine(loginFailure("-1"));
        JsonObject o = new JsonObject();
        o.addProperty("success", "TRUE");
        o.addProperty("nShopID", user.shopId);
        o.addProperty("nUserID", user.id);
        o.addProperty("sShopName", store.shop(user.shopId).name);
        return sealedLine(o);
    }

    /** 163: checks the user and shop; the file itself then comes from fileHttpSender.php. */
    private Reply sync(JsonObject in) {
        Store.User user = store.user(Request.num(in, "NUSERID", -1));
        if (user == null) user = store.userByPhone(Request.str(in, "SUSERPHONE"));
        if (user == null || !Store.passwordMatches(user, Request.str(in, "SPASSWORD"))) return sealedLine(loginFailure("-1"));
        long shopId = Request.num(in, "NSHOPID", user.shopId);
        if (shopId != user.shopId) return sealedLine(loginFailure("-5"));
        JsonObject o = new JsonObject();
        o.addProperty("success", "TRUE");
        o.addProperty("NUSERID", user.id);
        o.addProperty("NSHOPID", user.shopId);
        o.addProperty("TABLE_NAMES", Request.str(in, "TABLE_NAMES"));
        return sealedLine(o);
    }

    /** The zip of the database of NUSERID's shop; 404 for an unknown user. */
    Reply dbFile(Request req) throws Exception {
        long userId;
        try {
            userId = Long.parseLong(req.field("NUSERID").trim());
        } catch (NumberFormatException e) {
            return notFound();
        }
        Store.User user = store.user(userId);
        if (user == null) return notFound();
        return new Reply(200, "application/zip", ShopDbBuilder.buildZip(store, user.shopId));
    }

    /** /shop/is-allowed: -1 bad parameters, -2 no such shop, -3 shop not allowed. */
    Reply isAllowed(Request req) {
        JsonObject in = req.json();
        long shopId = Request.num(in, "shop_id", -1);
        if (shopId < 0 || Request.str(in, "app_name").isEmpty()) return fail(-1, "shop_id and app_name are required");
        Store.Shop shop = store.shop(shopId);
        if (shop == null) return fail(-2, "shop not found");
        if (!shop.allowed) return fail(-3, shop.notAllowedMessage);
        JsonObject permissions = new JsonObject();
        permissions.addProperty("e_invoice", shop.eInvoice);
        JsonObject message = new JsonObject();
        message.add("permissions", permissions);
        JsonObject o = envelope(true, 1, "");
        o.add("message", message);
        return sealed(o);
    }

    // ---- shop set-up (kiosk config, pay channels, shop info) ----

    Reply kioskConfig(Request req) {
        Store.Shop shop = store.shop(Request.num(req.json(), "shop_id", -1));
        if (shop == null) return fail(-2, "shop not found");
        JsonObject config = new JsonObject();
        synchronized (store) {
            shop.kioskFlags.forEach(config::addProperty);
        }
        JsonObject data = new JsonObject();
        data.add("config", config);
        return ok(data);
    }

    /** channelPayInfo / payInfo: the shop's pay channels as data {list: [{channel, merchantNo, payType}]}. */
    Reply payInfo(Request req) {
        Store.Shop shop = store.shop(Request.num(req.json(), "shop_id", -1));
        if (shop == null) return fail(-2, "shop not found");
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (Store.PayChannel pc : shop.payChannels) {
                JsonObject item = new JsonObject();
                item.addProperty("channel", String.valueOf(pc.channel));
                item.addProperty("merchantNo", pc.merchantNo);
                item.addProperty("payType", pc.payType);
                list.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** /shop/getshopinfo: openScan of the user's shop. */
    Reply shopInfo(Request req) {
        JsonObject in = req.json();
        Store.User user = store.userByPhone(Request.str(in, "sUserPhone"));
        if (user == null || !Store.passwordMatches(user, Request.str(in, "sUserPassword"))) {
            return fail(-1, "wrong phone or password");
        }
        if (user.shopId != Request.num(in, "nShopID", -1)) return fail(-2, "user is not in this shop");
        Store.Shop shop = store.shop(user.shopId);
        JsonObject o = envelope(true, 1, "");
        o.addProperty("openScan", shop.openScan);
        o.addProperty("sShopName", shop.name);
        return sealed(o);
    }

    // ---- orders ----

    private static Reply orderFailure(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("code", code);
        o.addProperty("info", info);
        return sealed(o);
    }

    /**
     * /new/client/order/create: stores the order, or refuses it. Code -2 lists the product lines
     * refused as info [{id, status}]: status 2 = sold out, 1 = unknown, off sale or changed (name,
     * category or price no longer the shop's).
     */
    Reply createOrder(Request req) {
        JsonObject in = req.json();
        long shopId = Request.num(in, "shop_id", -1);
        Store.Shop shop = store.shop(shopId);
        if (shop == null) return orderFailure(-1, "shop not found");
        if (!shop.openScan) return orderFailure(-3, "the shop takes no kiosk orders now");
        JsonArray lines = in.has("products") && in.get("products").isJsonArray()
                ? in.getAsJsonArray("products") : new JsonArray();
        if (lines.size() == 0) return orderFailure(-1, "the order has no products");
        JsonArray refused = new JsonArray();
        synchronized (store) {
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                long id = Request.num(line, "id", -1);
                int problem = lineProblem(shopId, line);
                if (problem == 0) problem = mealSetProblem(shopId, line);
                if (problem != 0) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", id);
                    r.addProperty("status", problem);
                    refused.add(r);
                }
            }
            if (refused.size() > 0) return orderFailure(-2, refused.toString());
            Store.Order order = store.addOrder(shopId, Request.str(in, "outTradeNo"),
                    Request.dbl(in, "totalAmount", 0), in.toString());
            JsonObject orders = orderSummary(order);
            orders.addProperty("id", String.valueOf(order.id));
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.add("orders", orders);
            return sealed(o);
        }
    }

    private static JsonObject orderSummary(Store.Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("daySeq", order.daySeq);
        o.addProperty("billNumber", order.billNumber);
        o.addProperty("createTime", order.createTime);
        return o;
    }

    private int lineProblem(long shopId, JsonObject line) {
        Store.Product p = store.product(Request.num(line, "id", -1));
        if (p == null || p.shopId != shopId || p.status == Store.OFF_SALE) return 1;
        if (p.status == Store.SOLD_OUT) return 2;
        if (!p.name.equals(Request.str(line, "name"))) return 1;
        if (line.has("typeid") && Request.num(line, "typeid", -1) != p.categoryId) return 1;
        double price = Request.dbl(line, "price", Double.NaN);
        double tastes = 0;
        if (line.has("tastes") && line.get("tastes").isJsonArray()) {
            for (JsonElement t : line.getAsJsonArray("tastes")) {
                JsonObject taste = t.getAsJsonObject();
                tastes += Request.dbl(taste, "price", 0) * Request.dbl(taste, "quantity", 1);
            }
        }
        boolean priceOk = near(price, p.price) || near(price - tastes, p.price)
                || near(price, p.memberPrice) || near(price - tastes, p.memberPrice);
        return priceOk ? 0 : 1;
    }

    private int mealSetProblem(long shopId, JsonObject line) {
        if (!line.has("mealset") || !line.get("mealset").isJsonArray()) return 0;
        for (JsonElement group : line.getAsJsonArray("mealset")) {
            JsonObject g = group.getAsJsonObject();
            if (!g.has("products") || !g.get("products").isJsonArray()) continue;
            for (JsonElement child : g.getAsJsonArray("products")) {
                Store.Product p = store.product(Request.num(child.getAsJsonObject(), "nProductID", -1));
                if (p == null || p.shopId != shopId || p.status == Store.OFF_SALE) return 1;
                if (p.status == Store.SOLD_OUT) return 2;
            }
        }
        return 0;
    }

    private static boolean near(double a, double b) {
        return Math.abs(a - b) < 0.005;
    }

    /**
     * /new/client/order/confirmPaySuccess: marks the order paid. Refused when the order is not the
     * shop's, or when an online payment for its outTradeNo exists and is not paid.
     */
    Reply confirmPaid(Request req) {
        JsonObject in = req.json();
        synchronized (store) {
            Store.Order order = store.order(Request.num(in, "order_id", -1));
            JsonObject o = new JsonObject();
            if (order == null || order.shopId != Request.num(in, "shop_id", -1)) {
                o.addProperty("status", false);
                o.addProperty("info", "order not found");
                return sealed(o);
            }
            Store.Payment payment = store.payment(order.outTradeNo);
            if (payment != null && !payment.status.equals("1")) {
                o.addProperty("status", false);
                o.addProperty("info", "the payment of this order is not complete");
                return sealed(o);
            }
            order.paid = true;
            order.transactionInfo = Request.str(in, "transactionInfo");
            o.addProperty("status", true);
            o.addProperty("orders", orderSummary(order).toString());
            return sealed(o);
        }
    }

    // ---- QR-code login ----

    Reply qrCode() {
        Store.QrLogin login = store.newQrLogin();
        JsonObject data = new JsonObject();
        data.addProperty("QRCode", "sabao://login.action?uuid=" + login.uuid);
        JsonObject o = envelope(true, 1, "");
        o.add("data", data);
        return sealed(o);
    }

    /** /api/v1/query: data {status, shop_name, employee_name, phone and password on AGREE_LOGIN}. */
    Reply qrQuery(Request req) {
        JsonObject in = req.json();
        synchronized (store) {
            Store.QrLogin login = store.qrLogins.get(Request.str(in, "uuid"));
            if (login == null) return fail(-1, "unknown QR code");
            if (login.status.equals("NOT_SCAN") && System.currentTimeMillis() - login.createdAt > QR_LIFETIME_MS) {
                login.status = "QRCODE_EXPIRE";
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", login.status);
            Store.User user = store.userByPhone(login.phone);
            if (user != null) {
                data.addProperty("shop_name", store.shop(user.shopId).name);
                data.addProperty("employee_name", user.name);
            }
            if (login.status.equals("AGREE_LOGIN")) {
                data.addProperty("phone", login.phone);
                data.addProperty("password", login.password);
            }
            return ok(data);
        }
    }

    // ---- chain (HQ) ----

    /** The user behind username/password, or a failure reply (-1 unknown, -2 wrong password). */
    private Object chainUser(JsonObject in) {
        Store.User user = store.userByPhone(Request.str(in, "username"));
        if (user == null) return fail(-1, "unknown user");
        if (!Store.passwordMatches(user, Request.str(in, "password"))) return fail(-2, "wrong password");
        return user;
    }

    /** /new/client/chain/list: message = JSON array of the user's chain accounts. */
    Reply chainList(Request req) {
        Object who = chainUser(req.json());
        if (who instanceof Reply) return (Reply) who;
        Store.User user = (Store.User) who;
        JsonArray accounts = new JsonArray();
        synchronized (store) {
            for (Store.ChainAccount c : store.chainsOf(user.phone)) {
                JsonObject a = new JsonObject();
                a.addProperty("id", c.id);
                a.addProperty("name", c.name);
                a.addProperty("icon", c.icon);
                a.addProperty("url", c.url);
                a.addProperty("symbol", c.symbol);
                JsonArray shops = new JsonArray();
                for (long shopId : c.shopIds) {
                    Store.Shop s = store.shop(shopId);
                    if (s == null) continue;
                    JsonObject so = new JsonObject();
                    so.addProperty("id", s.id);
                    so.addProperty("name", s.name);
                    so.addProperty("phone", s.phone);
                    so.addProperty("address", s.address);
                    so.addProperty("gpsAddress", "");
                    so.addProperty("image", "");
                    shops.add(so);
                }
                a.add("shopList", shops);
                accounts.add(a);
            }
        }
        if (accounts.size() == 0) return fail(-3, "the user has no chain account");
        return sealed(envelope(true, 1, accounts.toString()));
    }

    /** /new/client/chain/orderList: message = JSON array of the listed orders of the user's chain shops. */
    Reply chainOrders(Request req) {
        JsonObject in = req.json();
        Object who = chainUser(in);
        if (who instanceof Reply) return (Reply) who;
        Store.User user = (Store.User) who;
        JsonArray result = new JsonArray();
        synchronized (store) {
            java.util.Set<Long> shopIds = new java.util.HashSet<>();
            for (Store.ChainAccount c : store.chainsOf(user.phone)) shopIds.addAll(c.shopIds);
            JsonArray ids = in.has("list") && in.get("list").isJsonArray() ? in.getAsJsonArray("list") : new JsonArray();
            for (JsonElement idElement : ids) {
                long id;
                try {
                    id = (long) Double.parseDouble(idElement.getAsString());
                } catch (RuntimeException e) {
                    continue;
                }
                Store.Order order = store.order(id);
                if (order == null || !shopIds.contains(order.shopId)) continue;
                JsonObject body = com.google.gson.JsonParser.parseString(order.body).getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("id", order.id);
                o.addProperty("shopid", order.shopId);
                o.addProperty("serialNumber", order.daySeq);
                o.addProperty("billNumber", order.billNumber);
                // The app prints this text as it is (TakeOrderEntity.createTime).
                o.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).format(new java.util.Date(order.createTime)));
                o.addProperty("type", Request.str(body, "type"));
                o.addProperty("payType", Request.str(body, "payType"));
                o.addProperty("note", Request.str(body, "note"));
                o.addProperty("amount", order.totalAmount);
                o.addProperty("isSettlement", order.paid);
                o.add("productList", body.has("products") ? body.get("products") : new JsonArray());
                result.add(o);
            }
        }
        return sealed(envelope(true, 1, result.toString()));
    }

    // ---- online payment (/new/abroad-pay/*, /new/pay/*) ----

    /** kind: barcode, qrcode, terminal, query or queryInDatabase. */
    Reply pay(String kind, Request req) {
        JsonObject in = req.json();
        Store.Shop shop = store.shop(Request.num(in, "shop_id", -1));
        if (shop == null) return fail(-1, "shop not found");
        String outTradeNo = Request.str(in, "out_trade_no");
        if (outTradeNo.isEmpty()) return fail(-1, "out_trade_no is required");
        synchronized (store) {
            Store.Payment payment = store.payments.get(outTradeNo);
            if (kind.equals("query") || kind.equals("queryInDatabase")) {
                if (payment == null || payment.shopId != shop.id) return fail(-1, "no such payment");
                payment.requestIds.add(Request.str(in, "request_id"));
                return ok(tradeStatus(payment));
            }
            if (kind.equals("barcode") && Request.str(in, "auth_code").isEmpty()) return fail(-1, "auth_code is required");
            if (payment != null && payment.status.equals("1")) return fail(-1, "this order is paid already");
            payment = new Store.Payment();
            payment.outTradeNo = outTradeNo;
            payment.shopId = shop.id;
            payment.kind = kind;
            payment.amount = Request.str(in, "total_amount");
            payment.authCode = Request.str(in, "auth_code");
            payment.payInfo = Request.str(in, "pay_info");
            payment.requestIds.add(Request.str(in, "request_id"));
            store.payments.put(outTradeNo, payment);
            if (kind.equals("qrcode")) {
                JsonObject o = envelope(true, 1, "");
                o.addProperty("data", "qrpay://" + shop.id + "/" + outTradeNo + "?amount=" + payment.amount);
                return sealed(o);
            }
            return ok(tradeStatus(payment));
        }
    }

    /** data of a payment: {trade_status, extra {transaction_id, payment_id} once paid}. */
    private static JsonObject tradeStatus(Store.Payment payment) {
        JsonObject data = new JsonObject();
        data.addProperty("trade_status", payment.status);
        if (payment.status.equals("1")) {
            JsonObject extra = new JsonObject();
            extra.addProperty("transaction_id", "T" + payment.outTradeNo);
            extra.addProperty("payment_id", "P" + payment.outTradeNo);
            data.add("extra", extra);
        }
        return data;
    }

    // ---- card reader (/stripepay/*) ----

    /** The shop of shop_id, or of a chain's group_id with is_company 1; null if unknown. */
    private Store.Shop stripeShop(JsonObject in) {
        if (Request.num(in, "is_company", 0) == 1) {
            Store.ChainAccount chain = store.chain(Request.num(in, "group_id", -1));
            return chain == null || chain.shopIds.isEmpty() ? null : store.shop(chain.shopIds.get(0));
        }
        return store.shop(Request.num(in, "shop_id", -1));
    }

    private static Reply stripeFailure(String info) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("info", info);
        return sealed(o);
    }

    /** The shop's card-reader account (pay channel 14), or null. */
    private Store.PayChannel stripeChannel(Store.Shop shop) {
        synchronized (store) {
            for (Store.PayChannel pc : shop.payChannels) if (pc.channel == 14) return pc;
        }
        return null;
    }

    Reply stripe(String what, Request req) {
        JsonObject in = req.json();
        Store.Shop shop = stripeShop(in);
        if (shop == null) return stripeFailure("shop not found");
        Store.PayChannel account = stripeChannel(shop);
        if (account == null) return stripeFailure("the shop has no card-reader account");
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        switch (what) {
            case "token":
                o.addProperty("data", "pst_" + account.merchantNo + "_" + Long.toHexString(System.nanoTime()));
                break;
            case "location": {
                JsonObject location = new JsonObject();
                location.addProperty("id", "tml_" + shop.id);
                location.addProperty("display_name", shop.name);
                o.addProperty("data", location.toString());
                break;
            }
            default: {
                String intent = Request.str(in, "payment_intent_id");
                String outTradeNo = Request.str(in, "out_trade_no");
                if (intent.isEmpty() || outTradeNo.isEmpty()) return stripeFailure("payment_intent_id and out_trade_no are required");
                synchronized (store) {
                    Store.Payment payment = new Store.Payment();
                    payment.outTradeNo = outTradeNo;
                    payment.shopId = shop.id;
                    payment.kind = "card";
                    payment.amount = Request.str(in, "total_amount");
                    payment.authCode = intent;
                    payment.status = "1";
                    store.payments.put(outTradeNo, payment);
                }
                JsonObject data = new JsonObject();
                data.addProperty("payment_intent_id", intent);
                data.addProperty("out_trade_no", outTradeNo);
                data.addProperty("status", "succeeded");
                o.addProperty("data", data.toString());
            }
        }
        return sealed(o);
    }
}
