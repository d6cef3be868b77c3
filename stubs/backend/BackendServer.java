// Stand-in for the shop's backend HTTP API: one small HTTP server on loopback that serves every
// backend path the app calls (all hosts of com/ixsalia/common/url point here), keeping its data in
// a Store. Bodies go through the app's wire cipher (app.security.CipherHelper).
// Run: java -cp <classes and dependencies> backend.BackendServer <port>   (fills the demo shop)
// Tests: BackendServer s = new BackendServer(); s.store().seedDemo(); s.start(0); ... s.stop();
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final Store store = new Store();
    private final Api api = new Api(store);
    private HttpServer server;
    private ExecutorService executor;

    public Store store() {
        return store;
    }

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

    private void handle(HttpExchange exchange) throws IOException {
        Api.Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Api.Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private Api.Reply route(Request req) throws Exception {
        String path = req.path;
        switch (path) {
            case "/serverCommandOperator.php": return api.serverCommand(req);
            case "/fileHttpSender.php": return api.dbFile(req);
            case "/shop/is-allowed": return api.isAllowed(req);
            case "/shop/getshopinfo": return api.shopInfo(req);
            case "/new/client/kiosk/config": return api.kioskConfig(req);
            case "/new/abroad-pay/channelPayInfo":
            case "/new/pay/payInfo": return api.payInfo(req);
            case "/new/client/order/create": return api.createOrder(req);
            case "/new/client/order/confirmPaySuccess": return api.confirmPaid(req);
            case "/api/v1/get-qrcode": return api.qrCode();
            case "/api/v1/query": return api.qrQuery(req);
            case "/new/client/chain/list": return api.chainList(req);
            case "/new/client/chain/orderList": return api.chainOrders(req);
            case "/stripepay/token": return api.stripe("token", req);
            case "/stripepay/location": return api.stripe("location", req);
            case "/stripepay/terminal-pay": return api.stripe("terminal-pay", req);
            default:
        }
        for (String prefix : new String[]{"/new/abroad-pay/", "/new/pay/"}) {
            if (!path.startsWith(prefix)) continue;
            String kind = path.substring(prefix.length());
            switch (kind) {
                case "barcode": case "qrcode": case "terminal": case "query": case "queryInDatabase":
                    return api.pay(kind, req);
                default:
            }
        }
        return Api.notFound();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer backend = new BackendServer();
        Store.Shop shop = backend.store().seedDemo();
        int bound = backend.start(port);
        System.out.println("backend stand-in on 127.0.0.1:" + bound + ", demo shop " + shop.id
                + ", login " + Store.DEMO_PHONE + " / " + Store.DEMO_PASSWORD);
        Thread.currentThread().join();
    }
}
