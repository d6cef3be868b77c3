// Stand-in for the Allinpay payment terminal on the shop's network: a small HTTP server on loopback
// that answers POST /trans with the form fields the app sends (AllinPayUtil; body "K=V&K=V",
// URL-encoded) and keeps the transactions by TRANS_TRACE_NO. BUSINESS_ID 100100001 (card sale) and
// 100300002 (QR sale) take AMOUNT (cents, 12 digits), TRANS_TRACE_NO, TRANS_ORDER_NO and CURRENCY
// and answer when the sale is decided, as the terminal does once the customer has paid;
// 900200003 (revoke) cancels the sale that is waiting, or voids the last approved one;
// 600000002 (query) reports the sale with that TRANS_TRACE_NO. Replies are JSON with REJCODE
// ("00" success) and REJCODE_CN. Who decides a sale is the caller: approve(trace) /
// decline(trace, code, text), made before or while the sale waits, or a mode (setMode) that
// decides each sale at once. An undecided sale gives up after 60 s with REJCODE 68.
// Run: java -cp <classes and dependencies> terminal.AllinpayTerminal [port]   (default 9801, the
// app's default port; then type "approve TRACE" or "decline TRACE" on standard input). The app
// reaches it through the Allinpay settings screen: IP 127.0.0.1 and this port.
// Tests: AllinpayTerminal t = new AllinpayTerminal(); int port = t.start(0); ... t.stop();
package terminal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class AllinpayTerminal {

    public static final String CARD_SALE = "100100001";
    public static final String QR_SALE = "100300002";
    public static final String REVOKE = "900200003";
    public static final String QUERY = "600000002";

    public enum State { WAITING, APPROVED, DECLINED, CANCELLED, VOIDED }

    /** How sales end: WAIT for approve/decline, or APPROVE/DECLINE each one at once. */
    public enum Mode { WAIT, APPROVE, DECLINE }

    /** One sale, keyed by its TRANS_TRACE_NO. */
    public static final class Transaction {
        public final String businessId;
        public final String traceNo;
        public final String orderNo;
        public final String amount;
        public final String currency;
        public volatile State state = State.WAITING;
        public volatile String rejCode = "";
        public volatile String rejText = "";
        volatile String reply = "";

        Transaction(String businessId, String traceNo, String orderNo, String amount, String currency) {
            this.businessId = businessId;
            this.traceNo = traceNo;
            this.orderNo = orderNo;
            this.amount = amount;
            this.currency = currency;
        }
    }

    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final Map<String, String[]> decisions = new ConcurrentHashMap<>();
    private final AtomicInteger traceCounter = new AtomicInteger(380);
    private volatile Mode mode = Mode.WAIT;
    private volatile Transaction lastSale;
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/trans", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized int port() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** The sale with this TRANS_TRACE_NO, or null if none came in. */
    public Transaction transaction(String traceNo) {
        return transactions.get(traceNo);
    }

    /** The customer pays: the sale with this trace number is approved. */
    public void approve(String traceNo) {
        decide(traceNo, new String[]{"00", "SUCCESS"});
    }

    /** The sale with this trace number is declined with this REJCODE and text, e.g. "51", "INSUFFICIENT FUNDS". */
    public void decline(String traceNo, String rejCode, String rejText) {
        decide(traceNo, new String[]{rejCode, rejText});
    }

    private void decide(String traceNo, String[] decision) {
        Transaction txn = transactions.get(traceNo);
        synchronized (this) {
            if (txn != null && txn.state == State.WAITING) finish(txn, decision[0], decision[1]);
            else decisions.put(traceNo, decision);
            notifyAll();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = "POST".equals(exchange.getRequestMethod()) ? answer(form(read(exchange.getRequestBody()))) : null;
            if (body == null) {
                status = 400;
                body = "{\"REJCODE\":\"30\",\"REJCODE_CN\":\"MESSAGE FORMAT ERROR\"}";
            }
        } catch (InterruptedException e) {
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Map<String, String> form) throws InterruptedException {
        String businessId = form.getOrDefault("BUSINESS_ID", "");
        switch (businessId) {
            case CARD_SALE:
            case QR_SALE:
                return sale(businessId, form);
            case REVOKE:
                return revoke();
            case QUERY: {
                Transaction txn = transactions.get(form.getOrDefault("TRANS_TRACE_NO", ""));
                if (txn == null) return json("REJCODE", "25", "REJCODE_CN", "ORIGINAL TRANSACTION NOT FOUND", "BUSINESS_ID", QUERY);
                if (txn.state == State.WAITING) return json("REJCODE", "AS", "REJCODE_CN", "UNKNOWN TRANSACTION RESULT", "BUSINESS_ID", QUERY, "TRANS_TRACE_NO", txn.traceNo);
                return txn.reply;
            }
            default:
                return null;
        }
    }

    private String sale(String businessId, Map<String, String> form) throws InterruptedException {
        String traceNo = form.getOrDefault("TRANS_TRACE_NO", "");
        Transaction txn = new Transaction(businessId, traceNo, form.getOrDefault("TRANS_ORDER_NO", ""),
                form.getOrDefault("AMOUNT", ""), form.getOrDefault("CURRENCY", ""));
        System.out.println("allinpay: sale " + businessId + " amount " + txn.amount + " trace " + traceNo);
        synchronized (this) {
            transactions.put(traceNo, txn);
            lastSale = txn;
            String[] decision = decisions.remove(traceNo);
            if (decision == null && mode == Mode.APPROVE) decision = new String[]{"00", "SUCCESS"};
            if (decision == null && mode == Mode.DECLINE) decision = new String[]{"51", "INSUFFICIENT FUNDS"};
            if (decision != null) finish(txn, decision[0], decision[1]);
            long end = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60);
            while (txn.state == State.WAITING && System.currentTimeMillis() < end) {
                wait(Math.max(1, end - System.currentTimeMillis()));
            }
            if (txn.state == State.WAITING) finish(txn, "68", "TRANSACTION TIMED OUT");
        }
        return txn.reply;
    }

    private synchronized String revoke() {
        Transaction txn = lastSale;
        if (txn != null && txn.state == State.WAITING) {
            finish(txn, "CA", "TRANSACTION CANCELLED");
            txn.state = State.CANCELLED;
            notifyAll();
        } else if (txn != null && txn.state == State.APPROVED) {
            txn.state = State.VOIDED;
        } else {
            return json("REJCODE", "25", "REJCODE_CN", "ORIGINAL TRANSACTION NOT FOUND", "BUSINESS_ID", REVOKE);
        }
        return json("REJCODE", "00", "REJCODE_CN", "SUCCESS", "BUSINESS_ID", REVOKE, "TRANS_TRACE_NO", txn.traceNo,
                "AMOUNT", txn.amount, "CURRENCY", txn.currency);
    }

    /** Decides a waiting sale and builds the reply it gets (and later queries get). */
    private void finish(Transaction txn, String rejCode, String rejText) {
        txn.rejCode = rejCode;
        txn.rejText = rejText;
        txn.state = "00".equals(rejCode) ? State.APPROVED : State.DECLINED;
        Date now = new Date();
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("AMOUNT", txn.amount);
        reply.put("BATCH_NO", "000105");
        reply.put("BUSINESS_ID", txn.businessId);
        reply.put("CARD_ORGN", CARD_SALE.equals(txn.businessId) ? "01" : "");
        reply.put("CURRENCY", txn.currency);
        reply.put("DATE", new SimpleDateFormat("yyyyMMdd").format(now));
        reply.put("MERCH_ID", "000000000000001");
        reply.put("MERCH_NAME", "TEST SHOP");
        reply.put("REJCODE", rejCode);
        reply.put("REJCODE_CN", rejText);
        reply.put("TER_ID", "00000001");
        reply.put("TIME", new SimpleDateFormat("HHmmss").format(now));
        reply.put("TRACE_NO", String.format("%06d", traceCounter.incrementAndGet()));
        reply.put("TRANS_CHANNEL", QR_SALE.equals(txn.businessId) ? "ALP" : "");
        reply.put("TRANS_TICKET_NO", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%08d", traceCounter.get()));
        reply.put("TRANS_TRACE_NO", txn.traceNo);
        if (CARD_SALE.equals(txn.businessId) && "00".equals(rejCode)) {
            reply.put("CARDNO", "4000000000000002");
            reply.put("AUTH_NO", "123456");
            reply.put("REF_NO", "000000000001");
        }
        txn.reply = json(reply);
    }

    private static String json(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return json(map);
    }

    private static String json(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append('"').append(e.getKey()).append("\":\"")
                    .append(e.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.append('}').toString();
    }

    /** The form body as the app writes it: pairs joined with '&', keys and values URL-decoded (UTF-8). */
    private static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void main(String[] args) throws IOException {
        AllinpayTerminal terminal = new AllinpayTerminal();
        int port = terminal.start(args.length > 0 ? Integer.parseInt(args[0]) : 9801);
        System.out.println("Allinpay terminal stand-in on http://127.0.0.1:" + port + "/trans  (approve TRACE | decline TRACE)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length < 2) continue;
            if ("approve".equals(parts[0])) terminal.approve(parts[1]);
            else if ("decline".equals(parts[0])) terminal.decline(parts[1], "51", "INSUFFICIENT FUNDS");
        }
    }
}
