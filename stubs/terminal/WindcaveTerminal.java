// Stand-in for the Windcave card terminal's HIT interface on the shop's network: a small HTTP
// server on loopback that takes the XML doScrHIT requests the app posts (WindcaveUtil) and keeps
// the transactions. A Purchase starts a transaction for its amount and TxnRef and answers
// Complete=0 (the customer is at the terminal); a Status answers Complete=0 with a DL1 prompt until
// the transaction is decided, then Complete=1 with Result/AP (1 approved, 0 declined) and Result/RT.
// Who decides is the caller: approve(ref) / decline(ref, text), made before or while the
// transaction runs, or a mode (setMode) that decides each transaction at its first status query.
// Run: java -cp <classes and dependencies> terminal.WindcaveTerminal [port]   (default 18090; then
// type "approve REF" or "decline REF" on standard input). The app's Windcave URL is the
// shop setting windcaveSetting (JSON with baseUrl, user, key, ...), e.g. "http://127.0.0.1:18090/".
// Tests: WindcaveTerminal t = new WindcaveTerminal(); int port = t.start(0); ... t.stop();
package terminal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Purchase and Refund only record a RUNNING Transaction and answer at once; no request waits.
 * approve and decline only store a decision by TxnRef, and a later Status request takes it out and
 * moves the state, falling back on the mode when none is stored. So a decision takes effect only
 * at a status query, and a second one for the same reference replaces the first. reply renders the
 * current state each time, and four worker threads serve requests.
 */
public final class WindcaveTerminal {

    public enum State { RUNNING, APPROVED, DECLINED }

    /** How undecided transactions end: WAIT for approve/decline, or decide at the first status query. */
    public enum Mode { WAIT, APPROVE, DECLINE }

    /** One transaction, keyed by its TxnRef. */
    public static final class Transaction {
        public final String reference;
        public final String type;
        public final String amount;
        public final String currency;
        public final String station;
        public final String user;
        public volatile State state = State.RUNNING;
        public volatile String responseText = "";
        public volatile int statusQueries;

        Transaction(String reference, String type, String amount, String currency, String station, String user) {
            this.reference = reference;
            this.type = type;
            this.amount = amount;
            this.currency = currency;
            this.station = station;
            this.user = user;
        }
    }

    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final Map<String, String[]> decisions = new ConcurrentHashMap<>();
    private volatile Mode mode = Mode.WAIT;
    private HttpServer server;
    private ExecutorService executor;

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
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

    /** The transaction with this TxnRef, or null if no Purchase/Refund for it came in. */
    public Transaction transaction(String reference) {
        return transactions.get(reference);
    }

    /** The card is approved; reported at the next status query. */
    public void approve(String reference) {
        decide(reference, new String[]{"1", "APPROVED"});
    }

    /** The card is declined with this response text (Result/RT); reported at the next status query. */
    public void decline(String reference, String responseText) {
        decide(reference, new String[]{"0", responseText});
    }

    private void decide(String reference, String[] decision) {
        decisions.put(reference, decision);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            body = "POST".equals(exchange.getRequestMethod()) ? answer(read(exchange.getRequestBody())) : null;
            if (body == null) {
                status = 400;
                body = "<Scr><Error>bad request</Error></Scr>";
            }
        } catch (Exception e) {
            status = 400;
            body = "<Scr><Error>" + escape(String.valueOf(e.getMessage())) + "</Error></Scr>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The reply to one doScrHIT request, or null if it is not one. */
    private String answer(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request)).getDocumentElement();
        if (!"Scr".equals(root.getTagName()) || !"doScrHIT".equals(root.getAttribute("action"))) return null;
        String type = child(root, "TxnType");
        String reference = child(root, "TxnRef");
        if ("Purchase".equals(type) || "Refund".equals(type)) {
            Transaction txn = new Transaction(reference, type, child(root, "Amount"), child(root, "Cur"),
                    child(root, "Station"), root.getAttribute("user"));
            transactions.put(reference, txn);
            System.out.println("windcave: " + type + " " + txn.amount + " " + txn.currency + " ref " + reference);
            return reply(txn, "PRESENT CARD");
        }
        if ("Status".equals(type)) {
            Transaction txn = transactions.get(reference);
            if (txn == null) return "<Scr action=\"doScrHIT\"><TxnRef>" + escape(reference) + "</TxnRef><DL1>UNKNOWN TXN</DL1></Scr>";
            txn.statusQueries++;
            if (txn.state == State.RUNNING) {
                String[] decision = decisions.remove(reference);
                if (decision == null && mode != Mode.WAIT) {
                    decision = mode == Mode.APPROVE ? new String[]{"1", "APPROVED"} : new String[]{"0", "DECLINED"};
                }
                if (decision != null) {
                    txn.state = "1".equals(decision[0]) ? State.APPROVED : State.DECLINED;
                    txn.responseText = decision[1];
                }
            }
            return reply(txn, "PROCESSING");
        }
        return null;
    }

    /**
     * Replies carry only TxnType, TxnRef, Complete, DL1 and, once decided, Result with AP and RT,
     * fewer elements than a real HIT reply has.
     */
    private static String reply(Transaction txn, String prompt) {
        StringBuilder sb = new StringBuilder("<Scr action=\"doScrHIT\">");
        sb.append("<TxnType>").append(escape(txn.type)).append("</TxnType>");
        sb.append("<TxnRef>").append(escape(txn.reference)).append("</TxnRef>");
        if (txn.state == State.RUNNING) {
            sb.append("<Complete>0</Complete><DL1>").append(prompt).append("</DL1>");
        } else {
            sb.append("<Complete>1</Complete><Result><AP>").append(txn.state == State.APPROVED ? 1 : 0)
                    .append("</AP><RT>").append(escape(txn.responseText)).append("</RT></Result>")
                    .append("<DL1>").append(escape(txn.responseText)).append("</DL1>");
        }
        return sb.append("</Scr>").toString();
    }

    private static String child(Element root, String name) {
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) return n.getTextContent().trim();
        }
        return "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] read(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    public static void main(String[] args) throws IOException {
        WindcaveTerminal terminal = new WindcaveTerminal();
        int port = terminal.start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println("Windcave terminal stand-in on http://127.0.0.1:" + port + "/  (approve REF | decline REF)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.trim().split("\\s+", 2);
            if (parts.length < 2) continue;
            if ("approve".equals(parts[0])) terminal.approve(parts[1]);
            else if ("decline".equals(parts[0])) terminal.decline(parts[1], "DECLINED");
        }
    }
}
