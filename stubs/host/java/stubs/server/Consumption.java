package stubs.server;

import static stubs.server.Store.f2;
import static stubs.server.Store.l;
import static stubs.server.Store.n;
import static stubs.server.Store.s;
import static stubs.server.WebServicesServer.MCS;
import static stubs.server.WebServicesServer.obj;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.WebServicesServer.Fault;
import stubs.server.WebServicesServer.Req;

/**
 * Stand-in for the utility's web services: consumption of a smart meter by quarter hour, day,
 * week and month, compared with its city, and the estimate since the last bill. Each day's usage
 * is the meter's average daily usage between the two stored readings around it, spread over the
 * hours by the data's load profile; costs are usage times the tariff.
 */
final class Consumption {

    private static final String NO_DATA = "אין נתוני צריכה לתאריך המבוקש";

    static void register(WebServicesServer w) {
        Store st = w.st;
        String ci = MCS + "ConsumptionInfo/";
        Object[] intervals = {"TotalUsage", "0", "TotalCost", "0", "ListOfIntervals", obj("Interval", new ArrayList<>())};

        w.op(ci + "GetIntervalsInDayConsumption", (q, r) -> {
            Map<String, Object> m = meter(st, q);
            LocalDate day = date(q.a("date"), Store.DMY);
            double usage = usage(st, m, day);
            List<Object> profile = Store.list(st.d, "loadProfile");
            double sum = profile.stream().mapToDouble(x -> ((Number) x).doubleValue()).sum();
            List<Object> rows = new ArrayList<>();
            for (int i = 0; i < 96; i++) {
                double u = usage * ((Number) profile.get(i / 4)).doubleValue() / sum / 4;
                rows.add(interval(st, String.format("%02d:%02d", i / 4, i % 4 * 15), u));
            }
            totals(st, r, rows, usage);
        }, intervals);

        w.op(ci + "GetWeeklyConsumption", (q, r) -> {
            Map<String, Object> m = meter(st, q);
            LocalDate start = date(q.a("dateOfWeekStart"), Store.DMY);
            List<Object> rows = new ArrayList<>();
            double total = 0;
            for (int i = 0; i < 7; i++) {
                double u = usage(st, m, start.plusDays(i));
                rows.add(interval(st, start.plusDays(i).format(DateTimeFormatter.ofPattern("dd/MM")), u));
                total += u;
            }
            totals(st, r, rows, total);
        }, intervals);

        // The month's days that have readings around them; a month without any has no data.
        w.op(ci + "GetConsumptionForMonth", (q, r) -> {
            Map<String, Object> m = meter(st, q);
            YearMonth month;
            try {
                month = YearMonth.parse(q.a("month"), DateTimeFormatter.ofPattern("MM/yyyy"));
            } catch (DateTimeParseException e) {
                throw new Fault("InvalidDate", "התאריך המבוקש אינו תקין");
            }
            double total = sum(st, m, month.atDay(1), month.atEndOfMonth());
            if (Double.isNaN(total)) throw new Fault("NoData", NO_DATA);
            r.putAll(obj("TotalUsage", f2(total), "Month", q.a("month"), "TotalCost", f2(total * n(st.d, "tariff"))));
        }, "TotalUsage", "0", "Month", "", "TotalCost", "0");

        // The last 30 days with data against the average of the city's other smart meters over the same days.
        w.op(ci + "GetCityConsumption", (q, r) -> {
            Map<String, Object> m = meter(st, q);
            LocalDate end = st.day(last(st, m).get("date")), start = end.minusDays(29);
            double own = sum(st, m, start, end), city = 0;
            int count = 0;
            Map<String, Object> c = st.first("contracts", "num", s(m, "contract"));
            for (Map<String, Object> other : st.list("meters")) {
                Map<String, Object> oc = st.first("contracts", "num", s(other, "contract"));
                if (other == m || !Store.b(other, "smart") || oc == null || !Store.same(s(oc, "city"), s(c, "city"))) continue;
                double u = sum(st, other, start, end);
                if (!Double.isNaN(u)) {
                    city += u;
                    count++;
                }
            }
            if (count == 0) throw new Fault("NoData", "אין נתוני השוואה לעיר");
            double t = n(st.d, "tariff");
            r.putAll(obj("CityUsage", f2(city / count), "CityCost", f2(city / count * t), "TotalUsage", f2(own),
                    "TotalCost", f2(own * t), "StartDate", start.format(Store.DMY), "EndDate", end.format(Store.DMY)));
        }, "CityUsage", "0", "CityCost", "0", "TotalUsage", "0", "TotalCost", "0", "StartDate", "", "EndDate", "");

        // From the day after the last bill to the date asked (or the last reading).
        w.op(ci + "GetFutureConsumption", (q, r) -> {
            Map<String, Object> m = meter(st, q);
            Map<String, Object> c = st.first("contracts", "num", s(m, "contract"));
            LocalDate lastBill = null;
            for (Map<String, Object> i : st.invoices(c)) {
                LocalDate d = st.day(i.get("date"));
                if (s(i, "doc").equals("1") && !s(i, "type").equals("05") && (lastBill == null || d.isAfter(lastBill))) lastBill = d;
            }
            LocalDate lastData = st.day(last(st, m).get("date"));
            if (lastBill == null) lastBill = st.day(st.readings(m).get(0).get("date"));
            LocalDate end = q.opt("endDate").isEmpty() ? lastData : date(q.opt("endDate"), Store.DMY);
            if (end.isBefore(lastBill) || end.isAfter(lastData))
                throw new Fault("DateOutOfRange", "יש לבחור תאריך בין " + lastBill.format(Store.DMY) + " ל-" + lastData.format(Store.DMY));
            double usage = end.equals(lastBill) ? 0 : sum(st, m, lastBill.plusDays(1), end);
            r.putAll(obj("LastPaymentDate", lastBill.toString(), "LastBillingDataDate", lastData.toString(), "EndDate", end.toString(),
                    "FutureCost", Store.money(usage * n(st.d, "tariff")), "FutureUsage", Store.money(usage),
                    "isInvoceExist", !st.invoices(c).isEmpty()));
        }, "LastPaymentDate", "", "LastBillingDataDate", "", "EndDate", "", "FutureCost", 0.0, "FutureUsage", 0.0);
    }

    /** The smart meter the request names, within its contract. */
    private static Map<String, Object> meter(Store st, Req q) throws Fault {
        Map<String, Object> m = st.meter(st.contract(q.a("contractNum")), q.a("meterNum"));
        if (!Store.b(m, "smart")) throw new Fault("NotSmartMeter", "המונה אינו מונה חכם ואין עבורו נתוני צריכה");
        if (st.readings(m).size() < 2) throw new Fault("NoData", NO_DATA);
        return m;
    }

    private static Map<String, Object> last(Store st, Map<String, Object> m) {
        List<Map<String, Object>> r = st.readings(m);
        return r.get(r.size() - 1);
    }

    private static LocalDate date(String v, DateTimeFormatter f) throws Fault {
        try {
            return LocalDate.parse(v, f);
        } catch (DateTimeParseException e) {
            throw new Fault("InvalidDate", "התאריך המבוקש אינו תקין");
        }
    }

    /** The day's usage: the average daily usage between the readings before and on or after it. */
    private static double usage(Store st, Map<String, Object> m, LocalDate day) throws Fault {
        double u = daily(st, m, day);
        if (Double.isNaN(u)) throw new Fault("NoData", NO_DATA + " (" + day.format(Store.DMY) + ")");
        return u;
    }

    private static double daily(Store st, Map<String, Object> m, LocalDate day) {
        List<Map<String, Object>> r = st.readings(m);
        for (int i = 1; i < r.size(); i++) {
            LocalDate from = st.day(r.get(i - 1).get("date")), to = st.day(r.get(i).get("date"));
            if (day.isAfter(from) && !day.isAfter(to))
                return (double) (l(r.get(i), "reading") - l(r.get(i - 1), "reading")) / (to.toEpochDay() - from.toEpochDay());
        }
        return Double.NaN;
    }

    /** The usage of the days in the range that have data; NaN when none has. */
    private static double sum(Store st, Map<String, Object> m, LocalDate from, LocalDate to) {
        double total = Double.NaN;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            double u = daily(st, m, d);
            if (!Double.isNaN(u)) total = Double.isNaN(total) ? u : total + u;
        }
        return total;
    }

    private static Map<String, Object> interval(Store st, String label, double usage) {
        return obj("DateOrTime", label, "Usage", Math.round(usage * 1000) / 1000.0,
                "Cost", Math.round(usage * n(st.d, "tariff") * 1000) / 1000.0);
    }

    private static void totals(Store st, Map<String, Object> r, List<Object> rows, double total) {
        r.putAll(obj("TotalUsage", f2(total), "TotalCost", f2(total * n(st.d, "tariff")), "ListOfIntervals", obj("Interval", rows)));
    }
}
