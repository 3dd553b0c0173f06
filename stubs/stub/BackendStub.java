// Stand-in for the app's backend (see README.md): an HTTP server on 127.0.0.1 that computes
// every answer from the staff, students and orders it keeps in memory.
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class BackendStub {
    public static class Staff {
        public String password, leader;
        public boolean loggedOut;
    }

    public static class Student {
        public String id, name, phone, owner;
        public BigDecimal owe, paid;
    }

    public final Map<String, Staff> staff = new HashMap<>();
    public final List<Student> students = new ArrayList<>();
    public final Map<String, Student> unpaidOrders = new LinkedHashMap<>();
    private final HttpServer server;

    public BackendStub(int port) throws IOException {
        addStaff("13812345678", "123456", null);
        addStaff("13900000001", "123456", "13812345678");
        addStaff("13900000002", "123456", "13812345678");
        addStudent("张三", "13700000001", "13812345678", "1500", "2000");
        addStudent("李四", "13700000002", "13812345678", "800", "3000");
        addStudent("王五", "13700000003", "13900000001", "0", "4200");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new BackendStub(Integer.parseInt(args[0]));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addStaff(String phone, String password, String leader) {
        Staff s = new Staff();
        s.password = password;
        s.leader = leader;
        staff.put(phone, s);
    }

    public synchronized Student addStudent(String name, String phone, String owner, String owe, String paid) {
        Student s = new Student();
        s.id = "S" + (students.size() + 1);
        s.name = name;
        s.phone = phone;
        s.owner = owner;
        s.owe = new BigDecimal(owe);
        s.paid = new BigDecimal(paid);
        students.add(s);
        return s;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (ex.getRequestURI().getRawQuery() + "&" + body).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) p.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String user = p.get("user");
        Staff me = staff.get(user);
        Object data = null;
        String error = me == null || me.loggedOut ? "请先登录" : null;
        if (error == null) switch (ex.getRequestURI().getPath()) {
            case "/user/update_pwd":
                if (me.password.equals(p.get("old_pwd"))) me.password = p.get("new_pwd");
                else error = "旧密码错误";
                break;
            case "/user/logout":
                me.loggedOut = true;
                break;
            case "/student/arrears": {
                int size = Integer.parseInt(p.get("page_size"));
                List<Object> list = new ArrayList<>();
                students.stream().filter(s -> s.owe.signum() > 0).skip((Integer.parseInt(p.get("page")) - 1L) * size).limit(size)
                        .forEach(s -> list.add(map("student_id", s.id, "student_name", s.name, "phone", s.phone, "owe_money", s.owe.toPlainString())));
                data = map("list", list);
                break;
            }
            case "/student/sign_up": {
                Student s = addStudent(p.get("name"), p.get("phone"), user, p.get("money"), "0");
                String orderNo = null;
                if ("1".equals(p.get("pay"))) {
                    orderNo = "NO" + (1000 + unpaidOrders.size());
                    unpaidOrders.put(orderNo, s);
                }
                data = map("order_no", orderNo, "student_id", s.id, "money", s.owe.toPlainString());
                break;
            }
            case "/mine/home":
                data = map("team_count", staff.values().stream().filter(s -> user.equals(s.leader)).count(),
                        "income_count", students.stream().filter(s -> user.equals(s.owner)).map(s -> s.paid).reduce(BigDecimal.ZERO, BigDecimal::add));
                break;
            default:
                error = "未知接口";
        }
        byte[] out = new Gson().toJson(map("code", error == null ? 0 : 1, "msg", error, "data", data)).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
