package stubs.server;

import static stubs.server.Store.l;
import static stubs.server.Store.n;
import static stubs.server.Store.s;
import static stubs.server.Store.same;
import static stubs.server.WebServicesServer.obj;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the utility's web services: cities and streets, outages at an address, fault
 * reports (kept as incidents that the outage queries then show), the published outage list, the
 * grid supply level with its rolling cuts and spokesman messages, and the dashboard popup.
 */
final class Outages {

    private static final List<String> TROUBLES = List.of("4", "22", "5", "30", "17", "18", "9");

    static void register(WebServicesServer w) {
        Store st = w.st;
        String geo = "/ext/Mobile/CityDistrict/", shoval = "/ext/Responder/ShovalInterfaces/", lack = "/ext/Mobile/LackManagementService/";

        w.raw(geo + "GetAllCities", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : st.list("cities")) {
                list.add(obj("YESHUV", s(c, "name"), "K_YESHUV", l(c, "code"), "K_REHOV", 0L, "MAHOZ", s(c, "district"),
                        "K_MAHOZ", l(c, "districtCode"), "EZOR", s(c, "area"), "K_EZOR", l(c, "areaCode")));
            }
            return obj("GetAllCitiesResponse", obj("GetAllCitiesResult", obj("GeoDataSQL", list)));
        });

        w.raw(geo + "GetAllStreetOfCity", q -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> c = st.city(q.opt("CityId"));
            for (Object o : c == null ? List.of() : Store.list(c, "streets")) {
                @SuppressWarnings("unchecked") Map<String, Object> street = (Map<String, Object>) o;
                list.add(obj("REHOV", s(street, "name"), "K_YESHUV", l(c, "code"), "K_REHOV", l(street, "code"),
                        "K_MAHOZ", l(c, "districtCode"), "K_EZOR", l(c, "areaCode")));
            }
            return obj("GetAllStreetOfCityResponse", obj("GetAllStreetOfCityResult", obj("GeoDataSQL", list)));
        });

        // The app sends the city code as CustomerID and the street code as PremisesID.
        w.raw(shoval + "GetIncidentDetailsShoval", q -> {
            Map<String, Object> r = obj("ReturnCode", 2L, "IsPlannedOutage", false, "Time_Outage", Store.NO_TIME,
                    "TimeRestoredEst", Store.NO_TIME);
            Map<String, Object> city = st.city(q.opt("CustomerID"));
            if (city == null || st.street(city, q.opt("PremisesID")) == null) {
                r.put("ReturnCode", 3L);
            } else {
                for (Map<String, Object> i : current(st)) {
                    if (same(s(i, "city"), q.opt("CustomerID")) && same(s(i, "street"), q.opt("PremisesID"))
                            && (Store.list(i, "houses").isEmpty() || Store.list(i, "houses").stream().anyMatch(h -> same(h, q.opt("CallNumber"))))) {
                        r.putAll(obj("ReturnCode", 1L, "IncidentID", l(i, "id"), "IsActiveIncident", true,
                                "IsPlannedOutage", Store.b(i, "planned"), "Time_Outage", st.time(i.get("start")).format(Store.ISO),
                                "TimeRestoredEst", i.get("est") == null ? Store.NO_TIME : st.time(i.get("est")).format(Store.ISO)));
                    }
                }
            }
            return obj("GetIncidentDetailsShovalResponse", obj("GetIncidentDetailsShovalResult", r));
        });

        // A fault report opens an incident at the address (or joins the one already there).
        w.raw(shoval + "CreateResponderCallShoval", q -> {
            Map<String, Object> r = obj("ReturnCode", "0", "RCDesc", "");
            Map<String, Object> city = st.city(q.opt("Settlement"));
            Map<String, Object> street = null;
            for (Object o : city == null ? List.of() : Store.list(city, "streets")) {
                @SuppressWarnings("unchecked") Map<String, Object> x = (Map<String, Object>) o;
                if (s(x, "name").equals(q.opt("Street").trim())) street = x;
            }
            String house = q.opt("BuildingNumber").isEmpty() ? "0" : q.opt("BuildingNumber");
            if (!TROUBLES.contains(q.opt("CallTrouble"))) {
                r.putAll(obj("ReturnCode", "1", "RCDesc", "סוג התקלה אינו מוכר"));
            } else if (street == null) {
                r.putAll(obj("ReturnCode", "2", "RCDesc", "הכתובת שהוזנה לא נמצאה, נא לבדוק את שם הישוב והרחוב"));
            } else if (q.opt("CustomerName").trim().isEmpty() || !q.opt("CallbackNumber").matches("0\\d{8,9}")) {
                r.putAll(obj("ReturnCode", "3", "RCDesc", "יש למלא שם ומספר טלפון תקין"));
            } else {
                Map<String, Object> incident = null;
                for (Map<String, Object> i : current(st))
                    if (!Store.b(i, "planned") && same(s(i, "city"), s(city, "code")) && same(s(i, "street"), s(street, "code"))) incident = i;
                if (incident == null) {
                    LocalDateTime at;
                    try {
                        at = LocalDateTime.parse(q.opt("CallTime"), Store.ISO);
                    } catch (RuntimeException e) {
                        at = LocalDateTime.now().withNano(0);
                    }
                    st.list("incidents").add(incident = obj("id", st.next("call"), "city", l(city, "code"), "street", l(street, "code"),
                            "houses", new ArrayList<>(), "planned", false, "start", at.format(Store.ISO), "est", null));
                }
                if (Store.list(incident, "houses").stream().noneMatch(h -> same(h, house))) Store.list(incident, "houses").add(house);
                @SuppressWarnings("unchecked") List<Object> calls = (List<Object>) incident.computeIfAbsent("calls", k -> new ArrayList<>());
                calls.add(obj("trouble", q.opt("CallTrouble"), "name", q.opt("CustomerName"),
                        "phone", q.opt("CallbackNumber"), "text", q.opt("Remarks"), "house", house));
                r.put("CallID", l(incident, "id"));
            }
            return obj("CreateResponderCallShovalResponse", obj("CreateResponderCallShovalResult", r));
        });

        // The outages not yet over, one row per street; BuildingNumbers is a plain "1,3,5" list (the app spaces it).
        w.op(WebServicesServer.MCS + "Interrupt/GetAllInterruptRows", (q, r) -> {
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            String changed = null;
            for (Map<String, Object> i : current(st)) {
                Map<String, Object> city = st.city(s(i, "city"));
                Map<String, Object> street = st.street(city, s(i, "street"));
                Map<String, Object> row = rows.computeIfAbsent(s(i, "city") + "/" + s(i, "street"), k -> obj("CityName", s(city, "name"),
                        "StreetName", s(street, "name"), "InterruptDateTime", st.time(i.get("start")).format(Store.ISO), "BuildingNumbers", ""));
                if (st.time(i.get("start")).format(Store.ISO).compareTo(s(row, "InterruptDateTime")) < 0)
                    row.put("InterruptDateTime", st.time(i.get("start")).format(Store.ISO));
                if (i.get("est") != null) row.put("EstimationDateTime", st.time(i.get("est")).format(Store.ISO));
                List<String> houses = Store.list(i, "houses").stream().map(String::valueOf).collect(Collectors.toList());
                String joined = s(row, "BuildingNumbers").isEmpty() ? String.join(",", houses)
                        : houses.isEmpty() ? s(row, "BuildingNumbers") : s(row, "BuildingNumbers") + "," + String.join(",", houses);
                row.put("BuildingNumbers", joined);
                LocalDateTime start = st.time(i.get("start"));
                if (!start.isAfter(LocalDateTime.now()) && (changed == null || start.format(Store.ISO).compareTo(changed) > 0))
                    changed = start.format(Store.ISO);
            }
            if (rows.isEmpty()) throw new WebServicesServer.Fault("EmptyInterruptRowsTable", "אין כרגע הפסקות חשמל מדווחות");
            if (changed != null) rows.values().iterator().next().put("RowModificationDateTime", changed);
            r.put("ListOfInterruptRow", obj("InterruptRow", new ArrayList<>(rows.values())));
        });

        // Level 7 while a rolling cut is under way, otherwise by the share of the capacity left in reserve.
        w.raw(lack + "GetSupply", q -> {
            Map<String, Object> sp = st.map("supply");
            double capacity = n(sp, "capacity"), load = n(sp, "consumption"), reserve = (capacity - load) / capacity * 100;
            int level = 1;
            for (double step : new double[]{15, 12, 9, 6, 3, 1}) if (reserve < step) level++;
            if (!lacks(st, true).isEmpty()) level = 7;
            return obj("GetSupplyResponse", obj("GetSupplyResult", obj("MaxReserve", String.valueOf(Math.round(capacity - n(sp, "peak"))),
                    "CurReserve", String.valueOf(Math.round(capacity - load)), "CurConsumption", String.valueOf(Math.round(load)),
                    "EstimatedPeak", String.valueOf(Math.round(n(sp, "peak"))), "ElectricityLevel", String.valueOf(level))));
        });

        w.raw(lack + "GetCities", q -> {
            Map<String, Long> counts = new LinkedHashMap<>();
            for (Map<String, Object> x : lacks(st, false)) counts.merge(s(x, "city"), 1L, Long::sum);
            List<Object> list = new ArrayList<>();
            counts.forEach((code, count) -> list.add(obj("LackCount", count, "CityCode", code, "CityName", s(st.city(code), "name"))));
            return obj("GetCitiesResponse", obj("GetCitiesResult", obj("CitiesData", list)));
        });

        w.raw(lack + "GetSuburbs", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : lacks(st, false)) {
                if (!same(s(x, "city"), q.opt("CityCode"))) continue;
                boolean now = !st.time(x.get("start")).isAfter(LocalDateTime.now());
                list.add(obj("CityCode", l(x, "city"), "CityName", s(st.city(s(x, "city")), "name"), "SuburbName", s(x, "suburb"),
                        "Start", st.time(x.get("start")).format(Store.ISO).substring(11, 16),
                        "Finish", st.time(x.get("finish")).format(Store.ISO).substring(11, 16), "Status", now ? "בהפסקה" : "מתוכנן"));
            }
            return obj("GetSuburbsResponse", obj("GetSuburbsResult", obj("SuburbsData", list)));
        });

        w.raw(lack + "GetSpokesmanMsgs", q -> {
            List<Map<String, Object>> msgs = new ArrayList<>(st.list("spokesman"));
            msgs.sort(Comparator.comparing((Map<String, Object> m) -> st.time(m.get("date"))).reversed());
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> m : msgs) {
                list.add(obj("ID", l(m, "id"), "Title", s(m, "title"), "PublishingPageContent", s(m, "content"),
                        "IecArticleDate", st.time(m.get("date")).format(Store.ISO)));
            }
            return obj("GetSpokesmanMsgsResponse", obj("GetSpokesmanMsgsResult", list.isEmpty() ? null : obj("SpokesmanData", list)));
        });

        // Published while today is within the message's dates.
        w.raw("/pages/serviceshandler.ashx", q -> {
            Map<String, Object> p = st.map("popup");
            boolean on = !st.today().isBefore(st.day(p.get("from"))) && !st.today().isAfter(st.day(p.get("to")));
            return obj("IsPublish", on, "Image", s(p, "image"), "ImageUrl", s(p, "imageUrl"), "ButtonText", s(p, "buttonText"),
                    "ButtonLink", s(p, "buttonLink"));
        });
    }

    /** Incidents not yet over (no estimate, or an estimate still ahead). */
    private static List<Map<String, Object>> current(Store st) {
        LocalDateTime now = LocalDateTime.now();
        return st.list("incidents").stream().filter(i -> i.get("est") == null || st.time(i.get("est")).isAfter(now))
                .collect(Collectors.toList());
    }

    /** Rolling cuts not yet finished; with underWay, only those already started. */
    private static List<Map<String, Object>> lacks(Store st, boolean underWay) {
        LocalDateTime now = LocalDateTime.now();
        return st.list("lacks").stream().filter(x -> st.time(x.get("finish")).isAfter(now)
                && (!underWay || !st.time(x.get("start")).isAfter(now))).collect(Collectors.toList());
    }
}
