// Stand-in for the company server, which can't be had: a small program on the JDK alone, started as
// `java stubs/AgendaServer.java PORT DATAFILE`. It listens on loopback, holds in memory the data set
// read from DATAFILE (one "table<TAB>{json row}" a line; the value "hoje" is today's date) and
// answers the three pages the app calls. Received signatures go to assinaturas/ beside DATAFILE.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AgendaServer {
    static final String[] TABLES = {"usuario", "vendedor", "cliente", "agenda_assunto", "agenda_formulario", "agenda_grupo",
            "agenda_item", "agenda_formulario_item", "agenda_tarefa", "agenda_resposta_formulario"};
    static final String[] TASK = {"id", "assunto", "observacao", "vendedor", "dataCriacao", "data", "horario_inicial", "horario_final",
            "status", "usuario", "supervisor", "clientes", "reservado", "alterado", "formDigitado", "coordenadas", "primaria", "idPrimaria"};
    static final Map<String, List<Map<String, Object>>> data = new LinkedHashMap<>();
    static Path signatures;

    public static void main(String[] args) throws IOException {
        for (String t : TABLES) data.put(t, new ArrayList<>());
        Path file = Path.of(args[1]).toAbsolutePath();
        signatures = file.resolveSibling("assinaturas");
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] p = line.split("\t", 2);
            @SuppressWarnings("unchecked")
            Map<String, Object> row = (Map<String, Object>) new Json(p[1]).value();
            row.replaceAll((k, v) -> "hoje".equals(v) ? LocalDate.now().toString() : v);
            data.get(p[0]).add(row);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/Android.ExportarDados.php", x -> answer(x, exportar(form(body(x)))));
        server.createContext("/Android.ExportarAssinaturas.php", x -> answer(x, assinatura(query(x), x)));
        server.createContext("/ImportarDados.php", x -> answer(x, importar(query(x))));
        server.start();
        System.out.println("AgendaServer on 127.0.0.1:" + args[0]);
    }

    record Reply(int status, String type, byte[] body) {
        static Reply text(int status, String s) {
            return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void answer(HttpExchange x, Reply r) throws IOException {
        x.getResponseHeaders().set("Content-Type", r.type());
        x.sendResponseHeaders(r.status(), r.body().length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(r.body());
        }
    }

    static byte[] body(HttpExchange x) throws IOException {
        return x.getRequestBody().readAllBytes();
    }

    static Map<String, String> query(HttpExchange x) {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /** The app sends its lists as raw JSON in the form: split only before the names it sends. */
    static Map<String, String> form(byte[] body) {
        Map<String, String> f = new HashMap<>();
        for (String kv : new String(body, StandardCharsets.UTF_8).split("&(?=(usuario|senha|versao|insert|update|delete|formulario)=)")) {
            String[] p = kv.split("=", 2);
            f.put(p[0], p.length > 1 ? p[1] : "");
        }
        return f;
    }

    static synchronized boolean user(String code, String password) {
        for (Map<String, Object> u : data.get("usuario")) {
            if (key(u.get("id")).equals(code) && String.valueOf(u.get("senha")).equals(password)) return true;
        }
        return false;
    }

    static String key(Object v) {
        return v instanceof Number ? String.valueOf(((Number) v).longValue()) : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(String json) {
        return json == null ? List.of() : (List<Map<String, Object>>) (List<?>) new Json(json).value();
    }

    static synchronized Reply exportar(Map<String, String> f) {
        if (!user(f.get("usuario"), f.get("senha"))) return Reply.text(403, "Usuario ou senha invalidos");
        List<Map<String, Object>> tasks = data.get("agenda_tarefa");
        long next = 0;
        for (Map<String, Object> t : tasks) next = Math.max(next, Long.parseLong(key(t.get("id"))));
        Map<String, Long> ids = new HashMap<>();
        List<Map<String, Object>> inserts = list(f.get("insert"));
        for (Map<String, Object> m : inserts) ids.put(key(m.get("id")), ++next);
        for (Map<String, Object> m : inserts) {
            Map<String, Object> t = new LinkedHashMap<>();
            for (String c : TASK) t.put(c, "");
            t.put("formDigitado", "N");
            tasks.add(apply(t, m, ids));
        }
        for (Map<String, Object> m : list(f.get("update"))) {
            for (Map<String, Object> t : tasks) if (key(t.get("id")).equals(key(m.get("id")))) apply(t, m, ids);
        }
        for (Map<String, Object> m : list(f.get("delete"))) tasks.removeIf(t -> key(t.get("id")).equals(key(m.get("id"))));
        List<Map<String, Object>> answers = data.get("agenda_resposta_formulario");
        for (Map<String, Object> m : list(f.get("formulario"))) {
            long task = ids.containsKey(key(m.get("tarefa"))) ? ids.get(key(m.get("tarefa"))) : Long.parseLong(key(m.get("tarefa")));
            answers.removeIf(a -> key(a.get("tarefa")).equals(String.valueOf(task)) && key(a.get("item")).equals(key(m.get("item"))));
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("tarefa", task);
            a.put("item", Long.parseLong(key(m.get("item"))));
            a.put("resposta", m.get("resposta"));
            a.put("enviado", "S");
            answers.add(a);
            for (Map<String, Object> t : tasks) if (key(t.get("id")).equals(String.valueOf(task))) t.put("formDigitado", "S");
        }
        return Reply.text(200, "OK");
    }

    /** Copies a task sent by the app into the server's row; new ids replace the phone's negative ones. */
    static Map<String, Object> apply(Map<String, Object> t, Map<String, Object> m, Map<String, Long> ids) {
        for (String c : TASK) if (m.containsKey(c) && !c.equals("id") && m.get(c) != null) t.put(c, m.get(c));
        if (m.containsKey("supervisor")) t.put("supervisor", m.get("supervisor"));
        String id = key(m.get("id")), primary = key(m.get("idPrimario"));
        t.put("id", ids.containsKey(id) ? ids.get(id) : Long.parseLong(id));
        t.put("idPrimaria", ids.containsKey(primary) ? ids.get(primary) : Long.parseLong(primary));
        t.put("alterado", "N");
        t.put("primaria", t.get("id").equals(t.get("idPrimaria")) ? "S" : "N");
        return t;
    }

    static Reply assinatura(Map<String, String> q, HttpExchange x) throws IOException {
        if (!user(q.get("vendedor"), q.get("senha"))) return Reply.text(403, "Usuario ou senha invalidos");
        byte[] body = body(x);
        String head = new String(body, StandardCharsets.ISO_8859_1);
        Matcher name = Pattern.compile("filename=\"([^\"/\\\\]+)\"").matcher(head);
        String boundary = x.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
        if (!name.find()) return Reply.text(400, "Arquivo ausente");
        int start = head.indexOf("\r\n\r\n", name.end()) + 4;
        int end = head.indexOf("\r\n--" + boundary, start);
        Files.createDirectories(signatures);
        Files.write(signatures.resolve(name.group(1)), java.util.Arrays.copyOfRange(body, start, end));
        return Reply.text(200, name.group(1));
    }

    static synchronized Reply importar(Map<String, String> q) throws IOException {
        String code = q.get("usuario");
        if (!user(code, q.get("senha"))) return Reply.text(403, "Usuario ou senha invalidos");
        StringBuilder sql = new StringBuilder();
        for (String table : TABLES) {
            for (Map<String, Object> row : data.get(table)) {
                if (table.equals("usuario") && !key(row.get("id")).equals(code)) continue;
                List<String> cols = new ArrayList<>(), vals = new ArrayList<>();
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (e.getKey().equals("senha")) continue;
                    cols.add(e.getKey());
                    Object v = e.getValue();
                    vals.add(v == null ? "NULL" : v instanceof Number ? key(v) : "'" + String.valueOf(v).replace("'", "''") + "'");
                }
                sql.append("INSERT INTO ").append(table).append(" (").append(String.join(",", cols)).append(") VALUES (")
                        .append(String.join(",", vals)).append(")\n");
            }
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry(code + ".txt"));
            z.write(sql.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "application/zip", zip.toByteArray());
    }

    /** A small JSON reader: objects, arrays, strings, numbers, true, false and null. */
    static class Json {
        final String s;
        int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                for (i++; !next('}');) {
                    String k = (String) value();
                    next(':');
                    m.put(k, value());
                    next(',');
                }
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                for (i++; !next(']');) {
                    l.add(value());
                    next(',');
                }
                return l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d != '\\') {
                        b.append(d);
                        continue;
                    }
                    d = s.charAt(++i);
                    if (d == 'u') {
                        b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    } else {
                        b.append(d == 'n' ? '\n' : d == 't' ? '\t' : d == 'r' ? '\r' : d == 'b' ? '\b' : d == 'f' ? '\f' : d);
                    }
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(start, i);
            if (w.equals("null")) return null;
            if (w.equals("true") || w.equals("false")) return Boolean.valueOf(w);
            return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
        }

        boolean next(char c) {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }
    }
}
