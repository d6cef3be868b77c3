// Stand-in for a network receipt or label printer: the raw TCP print port (9100 on a real
// printer) that the app's NetPrintManager sends each job to. It accepts connections on loopback,
// records the bytes of each connection as one job (connections that send nothing, such as the
// driver's reachability check, are not jobs) and gives each job back as readable text: ESC/POS
// commands are stripped, leaving the printed text with [image] and [cut] marks; TSPL label jobs
// keep their commands as text, with bitmap data shown as [bitmap].
// Run: java -cp <classes> printer.standin.NetPrinterStandIn [port]   (prints each job's text)
// Tests: NetPrinterStandIn p = new NetPrinterStandIn(); int port = p.start(0); ... p.awaitJobs(1, 5000); p.jobText(0); p.stop();
package printer.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Each accepted connection is read on its own daemon thread until the client closes it. A
 * non-empty job is appended to the shared jobs list under that list's lock, which also wakes
 * awaitJobs, and is then handed to the listener. toText decodes any job afterwards and keeps no
 * state between calls.
 */
public final class NetPrinterStandIn {
    private static final Charset GB18030 = Charset.forName("GB18030");

    private final List<byte[]> jobs = new ArrayList<>();
    private ServerSocket server;
    private volatile JobListener listener;

    public interface JobListener {
        void onJob(int index, byte[] job);
    }

    public static void main(String[] args) throws IOException {
        NetPrinterStandIn printer = new NetPrinterStandIn();
        printer.listener = (index, job) -> System.out.println("--- job " + index + " (" + job.length + " bytes)\n" + toText(job));
        int port = printer.start(args.length > 0 ? Integer.parseInt(args[0]) : 9100);
        System.out.println("printer stand-in on 127.0.0.1:" + port);
    }

    /**
     * Listens on 127.0.0.1 at port (0 picks a free one) and returns the port.
     */
    public int start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::acceptLoop, "printer stand-in");
        accept.setDaemon(port == 0);
        accept.start();
        return server.getLocalPort();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread reader = new Thread(() -> readJob(socket), "printer stand-in job");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readJob(Socket socket) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        try (Socket s = socket; InputStream in = s.getInputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            // A job ends only when the client closes its side, so bytes on a connection held open
            // are recorded only then, while a printer prints them as they arrive.
            while ((count = in.read(buffer)) != -1) {
                job.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // A connection cut off keeps what arrived.
        }
        if (job.size() == 0) {
            return;
        }
        int index;
        synchronized (jobs) {
            jobs.add(job.toByteArray());
            index = jobs.size() - 1;
            jobs.notifyAll();
        }
        JobListener current = listener;
        if (current != null) {
            current.onJob(index, job.toByteArray());
        }
    }

    /**
     * Waits until count jobs have arrived; false when timeoutMs passes first.
     */
    public boolean awaitJobs(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (jobs) {
            while (jobs.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                jobs.wait(left);
            }
            return true;
        }
    }

    public int jobCount() {
        synchronized (jobs) {
            return jobs.size();
        }
    }

    public byte[] jobBytes(int index) {
        synchronized (jobs) {
            return jobs.get(index).clone();
        }
    }

    public String jobText(int index) {
        return toText(jobBytes(index));
    }

    /**
     * An ESC/POS job (it starts with ESC @) as its printed text, any other job as TSPL text.
     */
    public static String toText(byte[] job) {
        if (job.length >= 2 && job[0] == 0x1B && job[1] == '@') {
            return escPosText(job);
        }
        return tsplText(job);
    }

    private static String escPosText(byte[] b) {
        StringBuilder text = new StringBuilder();
        ByteArrayOutputStream run = new ByteArrayOutputStream();
        // After FS . the printer reads single bytes in the code table chosen with ESC t; the
        // app's Arabic table is 0x1C (cp864) and its Thai table 0xFF (cp874).
        boolean singleByte = false;
        int table = 0;
        boolean inImage = false;
        int i = 0;
        while (i < b.length) {
            int c = b[i] & 0xFF;
            if (c == 0x1B || c == 0x1D || c == 0x1C) {
                flush(run, text, singleByte, table);
                int next = i + 1 < b.length ? b[i + 1] & 0xFF : 0;
                // Any ESC, GS or FS command not handled below is taken as three bytes long. A
                // command of another length, such as a variable-length barcode or QR code command,
                // moves where decoding resumes and can put parameter bytes into the text, while a
                // printer reads each command at its own length.
                int length = 3;
                if (c == 0x1B) {
                    if (next == '@' || next == '2') {
                        length = 2;
                    } else if (next == '*' && i + 4 < b.length) {
                        int columns = (b[i + 3] & 0xFF) + 256 * (b[i + 4] & 0xFF);
                        length = 5 + columns * ((b[i + 2] & 0xFF) >= 32 ? 3 : 1);
                        inImage = mark(text, inImage, "[image]");
                    } else if (next == 't' && i + 2 < b.length) {
                        table = b[i + 2] & 0xFF;
                    }
                } else if (c == 0x1D) {
                    if (next == 'V' && i + 2 < b.length) {
                        int mode = b[i + 2] & 0xFF;
                        length = mode == 65 || mode == 66 ? 4 : 3;
                        inImage = false;
                        text.append("[cut]\n");
                    } else if (next == 'v' && i + 7 < b.length) {
                        int width = (b[i + 4] & 0xFF) + 256 * (b[i + 5] & 0xFF);
                        int height = (b[i + 6] & 0xFF) + 256 * (b[i + 7] & 0xFF);
                        length = 8 + width * height;
                        inImage = mark(text, inImage, "[image]");
                    }
                } else {
                    length = 2;
                    singleByte = next == '.';
                }
                i += length;
            } else if (c == 0x0A) {
                flush(run, text, singleByte, table);
                if (!inImage) {
                    text.append('\n');
                }
                i++;
            } else {
                inImage = false;
                run.write(c);
                i++;
            }
        }
        flush(run, text, singleByte, table);
        return text.toString();
    }

    private static boolean mark(StringBuilder text, boolean inImage, String mark) {
        if (!inImage) {
            if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
                text.append('\n');
            }
            text.append(mark).append('\n');
        }
        return true;
    }

    private static void flush(ByteArrayOutputStream run, StringBuilder text, boolean singleByte, int table) {
        if (run.size() == 0) {
            return;
        }
        Charset charset = GB18030;
        if (singleByte) {
            charset = table == 0x1C ? Charset.forName("cp864") : table == 0xFF ? Charset.forName("cp874") : StandardCharsets.ISO_8859_1;
        }
        text.append(new String(run.toByteArray(), charset));
        run.reset();
    }

    private static String tsplText(byte[] b) {
        StringBuilder text = new StringBuilder();
        int i = 0;
        while (i < b.length) {
            int end = i;
            while (end < b.length && b[end] != '\n') {
                end++;
            }
            String line = new String(b, i, end - i, GB18030);
            if (line.startsWith("BITMAP ")) {
                // BITMAP x,y,widthBytes,height,mode,<widthBytes * height bytes of data>
                String[] head = line.substring(7).split(",", 6);
                int header = 7;
                for (int k = 0; k < 5; k++) {
                    header += head[k].length() + 1;
                }
                int data = Integer.parseInt(head[2].trim()) * Integer.parseInt(head[3].trim());
                text.append("BITMAP ").append(head[0]).append(',').append(head[1]).append(',').append(head[2]).append(',')
                        .append(head[3]).append(',').append(head[4]).append(",[bitmap]\n");
                i += header + data;
                while (i < b.length && (b[i] == '\r' || b[i] == '\n')) {
                    i++;
                }
                continue;
            }
            text.append(line.replace("\r", "")).append('\n');
            i = end + 1;
        }
        return text.toString();
    }
}
