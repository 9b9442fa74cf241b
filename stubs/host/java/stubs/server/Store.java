package stubs.server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import stubs.server.WebServicesServer.Fault;
import stubs.server.WebServicesServer.Req;

/**
 * Stand-in for the utility's web services: the state the server answers from (the data file as
 * loaded, changed by the calls) and the lookups and rules its services share. Dates in the data
 * are either absolute ("yyyyMMdd", "yyyy-MM-ddTHH:mm:ss") or counted from the day the server
 * started ("-60d", "+3h"), so the data stays current.
 */
final class Store {

    static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    static final String NO_TIME = "0001-01-01T00:00:00";

    final Map<String, Object> d;
    final List<String> mail = new ArrayList<>();
    private final LocalDateTime started = LocalDateTime.now().withNano(0);

    @SuppressWarnings("unchecked")
    Store(Object data) {
        d = (Map<String, Object>) data;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String k) {
        return (List<Map<String, Object>>) d.get(k);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) {
        return (List<Object>) m.get(k);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> map(String k) {
        return (Map<String, Object>) d.get(k);
    }

    /** A field as text; whole numbers without a decimal part, null as "". */
    static String s(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return String.valueOf(v);
    }

    static double n(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? 0 : v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
    }

    static long l(Map<String, Object> m, String k) {
        return Math.round(n(m, k));
    }

    static boolean b(Map<String, Object> m, String k) {
        return Boolean.TRUE.equals(m.get(k));
    }

    /** Numbers compare by value, so "0346512" and 346512 are the same contract. */
    static boolean same(Object a, Object b) {
        String x = String.valueOf(a).trim(), y = String.valueOf(b).trim();
        if (x.matches("\\d+") && y.matches("\\d+")) return x.replaceFirst("^0+(?=.)", "").equals(y.replaceFirst("^0+(?=.)", ""));
        return x.equalsIgnoreCase(y);
    }

    List<Map<String, Object>> where(String list, String k, Object v) {
        return list(list).stream().filter(m -> same(s(m, k), v)).collect(Collectors.toList());
    }

    Map<String, Object> first(String list, String k, Object v) {
        List<Map<String, Object>> l = where(list, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    Map<String, Object> contract(String num) throws Fault {
        Map<String, Object> c = num.matches("\\d+") ? first("contracts", "num", num) : null;
        if (c == null) throw new Fault("ContractNotFound", "מספר חשבון החוזה שהוזן אינו קיים במערכת");
        return c;
    }

    Map<String, Object> customer(Map<String, Object> contract) {
        Map<String, Object> c = first("customers", "id", s(contract, "customer"));
        return c != null ? c : WebServicesServer.obj("id", "0", "name", "");
    }

    List<Map<String, Object>> meters(Map<String, Object> contract) {
        return where("meters", "contract", s(contract, "num"));
    }

    /** The contract's meter with this number, or a fault telling that they do not match. */
    Map<String, Object> meter(Map<String, Object> contract, String num) throws Fault {
        for (Map<String, Object> m : meters(contract)) if (same(s(m, "num"), num)) return m;
        throw new Fault("ContractDeviceMismatch", "מספר המונה אינו תואם את מספר חשבון החוזה");
    }

    Map<String, Object> city(Object code) {
        return first("cities", "code", code);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> street(Map<String, Object> city, Object code) {
        for (Object o : list(city, "streets")) if (same(s((Map<String, Object>) o, "code"), code)) return (Map<String, Object>) o;
        return null;
    }

    String address(Map<String, Object> contract) {
        Map<String, Object> city = city(s(contract, "city"));
        Map<String, Object> street = street(city, s(contract, "street"));
        return s(street, "name") + " " + s(contract, "house") + ", " + s(city, "name");
    }

    List<Map<String, Object>> invoices(Map<String, Object> contract) {
        return where("invoices", "contract", s(contract, "num"));
    }

    static double debt(Map<String, Object> invoice) {
        return money(n(invoice, "amount") - n(invoice, "paid"));
    }

    double totalDebt(Map<String, Object> contract) {
        return money(invoices(contract).stream().mapToDouble(Store::debt).filter(x -> x > 0).sum());
    }

    /** The bill's due date: 19 days after it was issued. */
    LocalDate due(Map<String, Object> invoice) {
        return day(invoice.get("date")).plusDays(19);
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> readings(Map<String, Object> meter) {
        List<Map<String, Object>> r = (List<Map<String, Object>>) meter.get("readings");
        r.sort(Comparator.comparing(x -> day(x.get("date"))));
        return r;
    }

    long lastReading(Map<String, Object> meter) {
        return readings(meter).stream().mapToLong(x -> l(x, "reading")).max().orElse(0);
    }

    /**
     * Stores a reading for each meter (replacing one of the same kind on that day) once all of them
     * pass: a reading below its meter's last one refuses the whole report.
     */
    void addReadings(List<Map<String, Object>> meters, String[] values, String code, LocalDate date) throws Fault {
        for (int i = 0; i < meters.size(); i++) {
            if (!values[i].trim().matches("\\d{1,9}")) throw new Fault("InvalidReading", "הקריאה שהוזנה אינה תקינה");
            long last = lastReading(meters.get(i));
            if (Long.parseLong(values[i].trim()) < last)
                throw new Fault("ReadingTooLow", "הקריאה למונה " + s(meters.get(i), "num") + " נמוכה מהקריאה הקודמת (" + last + ")");
        }
        for (int i = 0; i < meters.size(); i++) {
            List<Map<String, Object>> r = readings(meters.get(i));
            r.removeIf(x -> day(x.get("date")).equals(date) && s(x, "code").equals(code));
            r.add(WebServicesServer.obj("date", date.format(YMD), "reading", Long.parseLong(values[i].trim()), "code", code));
        }
    }

    LocalDate today() {
        return LocalDate.now();
    }

    LocalDate day(Object v) {
        String t = String.valueOf(v);
        if (t.matches("[+-]\\d+d")) return started.toLocalDate().plusDays(Long.parseLong(t.substring(0, t.length() - 1)));
        return LocalDate.parse(t.length() > 8 ? t.substring(0, 10).replace("-", "") : t, YMD);
    }

    LocalDateTime time(Object v) {
        String t = String.valueOf(v);
        if (t.matches("[+-]\\d+h")) return started.plusHours(Long.parseLong(t.substring(0, t.length() - 1)));
        if (t.matches("[+-]\\d+d")) return day(t).atStartOfDay();
        return LocalDateTime.parse(t, ISO);
    }

    long next(String counter) {
        Map<String, Object> c = map("counters");
        long v = l(c, counter) + 1;
        c.put(counter, v);
        return v;
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String f2(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** Israeli ID check digit. */
    static boolean validId(String id) {
        if (!id.matches("\\d{5,9}")) return false;
        String p = String.format("%9s", id).replace(' ', '0');
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            int x = (p.charAt(i) - '0') * (i % 2 + 1);
            sum += x > 9 ? x - 9 : x;
        }
        return sum % 10 == 0;
    }

    /** Checks a payment card: its number (Luhn), expiry (YYMM or YYYYMM, not past) and CVV. */
    void card(String number, String expiry, String cvv) throws Fault {
        Fault bad = new Fault("InvalidCreditCard", "פרטי כרטיס האשראי שגויים, נא לבדוק ולנסות שוב");
        if (!number.matches("\\d{8,19}") || !cvv.matches("\\d{3,4}") || !expiry.matches("\\d{4}|\\d{6}")) throw bad;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int x = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) x = x * 2 > 9 ? x * 2 - 9 : x * 2;
            sum += x;
        }
        int year = Integer.parseInt(expiry.substring(0, expiry.length() - 2));
        int month = Integer.parseInt(expiry.substring(expiry.length() - 2));
        if (year < 100) year += 2000;
        if (sum % 10 != 0 || month < 1 || month > 12 || LocalDate.of(year, month, 1).plusMonths(1).isBefore(today().plusDays(1)))
            throw bad;
    }

    /** A payment card check taken from the request's fields. */
    void card(Req q, String number, String expiry) throws Fault {
        card(q.opt(number), q.opt(expiry), q.opt("cvv"));
    }
}
