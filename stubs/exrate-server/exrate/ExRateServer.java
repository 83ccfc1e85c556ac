// Stand-in for the exchange-rate server the app calls (JDK only): GET /exrate?from=XXX&to=YYY answers
// {"result": "<units of YYY per one XXX>"} from the table in stubs/exrate-server/rates.properties.
// Run from the project root: java stubs/exrate-server/exrate/ExRateServer.java [port]   (default 18080, 127.0.0.1 only)
package exrate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * start reads the rate table once and binds a loopback server whose root context sends every
 * request path to handle. handle answers 404 for any path other than /exrate. Otherwise it parses
 * the query, keeping the first value of a repeated name, and divides the target's per-USD value by
 * the source's to 10 significant digits. For example, table values of 1 for USD and 1200 for KRW
 * make KRW to USD 0.0008333333333. A code that is unknown or has a zero value gives 404 too, and
 * the exchange is closed on every path.
 */
public final class ExRateServer {
    private static final int DEFAULT_PORT = 18080;
    private static final String PATH = "/exrate";
    public static final Path DEFAULT_RATES = Paths.get("stubs", "exrate-server", "rates.properties");

    private static final MathContext PRECISION = new MathContext(10, RoundingMode.HALF_EVEN);

    private ExRateServer() {
    }

    /** Units of {@code to} per one {@code from} (table values are units per one USD); null if either code is unknown. */
    private static BigDecimal rate(Properties table, String from, String to) {
        BigDecimal fromPerUsd = perUsd(table, from);
        BigDecimal toPerUsd = perUsd(table, to);
        if (fromPerUsd == null || toPerUsd == null || fromPerUsd.signum() == 0) {
            return null;
        }
        return toPerUsd.divide(fromPerUsd, PRECISION).stripTrailingZeros();
    }

    private static BigDecimal perUsd(Properties table, String code) {
        String value = table.getProperty(code);
        return value == null ? null : new BigDecimal(value);
    }

    private static Properties loadTable(Path ratesFile) throws IOException {
        Properties table = new Properties();
        try (Reader reader = Files.newBufferedReader(ratesFile, StandardCharsets.UTF_8)) {
            table.load(reader);
        }
        return table;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) with the table read once from ratesFile. */
    public static HttpServer start(int port, Path ratesFile) throws IOException {
        Properties table = loadTable(ratesFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, table));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, Properties table) throws IOException {
        try {
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                send(exchange, 404, error("not found"));
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            BigDecimal rate = rate(table, query.get("from"), query.get("to"));
            if (rate == null) {
                send(exchange, 404, error("unknown currency code"));
                return;
            }
            send(exchange, 200, "{\"result\": \"" + rate.toPlainString() + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String error(String message) {
        return "{\"error\": \"" + message.replace("\"", "'") + "\"}";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HttpServer server = start(port, DEFAULT_RATES);
        System.out.println("ExRateServer listening on http://127.0.0.1:" + server.getAddress().getPort()
                + PATH + "?from=XXX&to=YYY (rates: " + DEFAULT_RATES + ")");
    }
}
