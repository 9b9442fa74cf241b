package stubs.server;

import static stubs.server.Store.l;
import static stubs.server.Store.s;
import static stubs.server.Store.same;
import static stubs.server.WebServicesServer.MCS;
import static stubs.server.WebServicesServer.obj;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import stubs.server.WebServicesServer.Fault;
import stubs.server.WebServicesServer.Req;

/**
 * Stand-in for the utility's web services: the customer service applications (e-mail bill,
 * general requests, no-debt approval, direct debit by card or bank, notification services) and
 * the change of tenant.
 */
final class CustomerService {

    private static final String RECEIVED = "פנייתך התקבלה ותטופל בהקדם";

    static void register(WebServicesServer w) {
        Store st = w.st;
        String cs = MCS + "CustomerServiceApplication/";
        Object[] applied = {"ContractNum", 0L, "Meter", 0L, "ApplicID", 0L};

        w.op(cs + "ValidateByContractDevice", (q, r) -> st.meter(st.contract(q.a("contractAccNum")), q.a("deviceNum")));

        // Each category's list starts with its heading; purposes follow in ascending ID order.
        w.raw(cs + "GetApplicationCategoriesPurposes", q -> {
            List<Object> categories = new ArrayList<>();
            for (Map<String, Object> c : st.list("purposes")) {
                List<Object> items = new ArrayList<>();
                for (Object o : Store.list(c, "items")) {
                    List<?> p = (List<?>) o;
                    items.add(obj("ID", p.get(0), "Description", p.get(1), "Message", p.get(2)));
                }
                categories.add(obj("ID", c.get("id"), "Lop", obj("AppPurposeDTO", items)));
            }
            return obj("GetApplicationCategoriesPurposesResponse", obj("GetApplicationCategoriesPurposesResult",
                    obj("Rc", "OK", "RcText", "OK", "ListOfCategories", obj("AppCategoryDTO", categories))));
        });

        // Joins the contract to the bill by e-mail, kept as its EFS001 e-mail registration.
        w.op(cs + "EmailArrangement", (q, r) -> {
            Map<String, Object> c = applicant(st, q, r);
            String email = q.a("email");
            Map<String, Object> reg = efs(st, c, "EFS001");
            if (reg != null && s(reg, "com").toUpperCase().contains("EMAIL") && same(s(reg, "email"), email))
                throw new Fault("AlreadyJoined", "החוזה כבר מצורף לשירות החשבון בדואר האלקטרוני");
            if (reg == null) st.list("efs").add(reg = obj("contract", l(c, "num"), "service", "EFS001", "com", "", "email", "",
                    "fax", "", "sms", "", "since", st.today().format(Store.YMD)));
            if (!s(reg, "com").toUpperCase().contains("EMAIL")) reg.put("com", s(reg, "com").isEmpty() ? "EMAIL" : "EMAIL/" + s(reg, "com"));
            reg.put("email", email);
            r.put("ApplicID", apply(st, q, c, "EmailArrangement"));
            r.put("RcText", "החוזה צורף לשירות החשבון בדואר האלקטרוני");
        }, applied);

        w.op(cs + "SendGeneralApplication", (q, r) -> {
            Map<String, Object> c = applicant(st, q, r);
            purpose(st, q.a("applicPurposeID"));
            q.a("text");
            r.put("ApplicID", apply(st, q, c, "GeneralApplication"));
            r.put("RcText", RECEIVED);
        }, applied);

        w.op(cs + "NoDebtApproval", (q, r) -> {
            Map<String, Object> c = applicant(st, q, r);
            if (st.totalDebt(c) > 0)
                throw new Fault("HasDebt", "קיים חוב בחוזה בסך " + Store.f2(st.totalDebt(c)) + " ש\"ח, לא ניתן להנפיק אישור העדר חוב");
            r.put("ApplicID", apply(st, q, c, "NoDebtApproval"));
            st.mail.add(q.a("email") + ": אישור העדר חוב לחוזה " + s(c, "num"));
            r.put("RcText", "אישור העדר חוב נשלח לדואר האלקטרוני");
        }, applied);

        w.op(cs + "JoinCreditCardStandingOrder", (q, r) -> {
            Map<String, Object> c = applicant(st, q, r);
            st.card(q, "token", "expirationDate");
            String card = q.a("token");
            c.put("standingOrder", "card " + card.substring(card.length() - 4));
            r.put("ApplicID", apply(st, q, c, "CreditCardStandingOrder"));
            r.put("RcText", "הבקשה להצטרפות להוראת קבע בכרטיס אשראי התקבלה");
        }, applied);

        w.op(cs + "SendJoinBankStandingOrder", (q, r) -> {
            Map<String, Object> c = applicant(st, q, r);
            if (!q.a("bankCode").matches("\\d{1,3}") || !q.a("branchCode").matches("\\d{1,4}") || !q.a("accountNum").matches("\\d{2,13}"))
                throw new Fault("InvalidBankAccount", "פרטי חשבון הבנק אינם תקינים");
            c.put("standingOrder", "bank " + q.a("bankCode") + "-" + q.a("branchCode") + "-" + q.a("accountNum"));
            r.put("ApplicID", apply(st, q, c, "BankStandingOrder"));
            r.put("RcText", "הבקשה להצטרפות להוראת קבע בבנק התקבלה");
        }, applied);

        w.op(cs + "EFSDisplay", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("busAgreement"));
            Map<String, Object> names = st.map("efsServices");
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : st.where("efs", "contract", s(c, "num"))) {
                list.add(obj("ActiveFlag", true, "BPSubscription", false, "ComMethod", s(e, "com").isEmpty() ? "null" : s(e, "com"),
                        "Contract", s(c, "premises"), "ContractAccount", s(c, "num"), "Email", s(e, "email"), "Fax", s(e, "fax"),
                        "Partner", s(st.customer(c), "bp"), "Service", s(e, "service"), "ServiceDescription", s(names, s(e, "service")),
                        "Sms", s(e, "sms"), "SmsFlag", !s(e, "sms").isEmpty(), "SubscrDateTime", st.day(e.get("since")).format(Store.YMD),
                        "UnsubscribDate", "99991231"));
            }
            r.put("ListOfServices", list.isEmpty() ? null : obj("EFSService", list));
        }, "ListOfServices", null);

        // I registers, C changes and U removes a contract's registration to a notification service.
        w.op(cs + "EFSAction", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("busAgreement"));
            String service = q.a("service"), option = q.a("option"), com = q.opt("commMethod");
            if (!st.map("efsServices").containsKey(service)) throw new Fault("UnknownService", "השירות המבוקש אינו קיים");
            Map<String, Object> reg = efs(st, c, service);
            if (option.equals("U")) {
                if (reg == null) throw new Fault("NotRegistered", "החוזה אינו רשום לשירות זה");
                st.list("efs").remove(reg);
                r.put("RcText", "ההרשמה לשירות בוטלה");
                return;
            }
            if (option.equals("I") && reg != null) throw new Fault("AlreadyRegistered", "החוזה כבר רשום לשירות זה");
            if (option.equals("C") && reg == null) throw new Fault("NotRegistered", "החוזה אינו רשום לשירות זה");
            if (!option.equals("I") && !option.equals("C")) throw new Fault("UnknownOption", "פעולה לא מוכרת");
            if (com.isEmpty() && !service.equals("EFS005")) throw new Fault("MissingData", "יש לבחור ערוץ לקבלת ההודעות");
            String fax = q.opt("faxPrefix") + q.opt("fax"), sms = q.opt("smsPrefix") + q.opt("sms");
            if (com.toUpperCase().contains("EMAIL") && !q.opt("email").contains("@")) throw new Fault("InvalidEmail", "כתובת הדואר האלקטרוני אינה תקינה");
            if (com.toUpperCase().contains("SMS") && !sms.matches("05\\d{8}")) throw new Fault("InvalidPhone", "מספר הטלפון הנייד אינו תקין");
            if (reg == null) st.list("efs").add(reg = obj("contract", l(c, "num"), "service", service, "since", st.today().format(Store.YMD)));
            reg.putAll(obj("com", com, "email", q.opt("email"), "fax", fax, "sms", sms));
            r.put("RcText", option.equals("I") ? "ההרשמה לשירות בוצעה בהצלחה" : "פרטי השירות עודכנו בהצלחה");
        });

        // Without a code, a meter number found at several premises asks the user to choose (iProcess 0).
        w.op(cs + "ChangeOfTIdentification", (q, r) -> {
            String device = q.a("deviceNum"), code = q.opt("codeNum");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> m : st.where("meters", "num", device)) if (code.isEmpty() || same(s(m, "code"), code)) found.add(m);
            if (found.isEmpty()) throw new Fault("DeviceNotFound", "מספר המונה שהוזן אינו קיים במערכת");
            if (found.size() > 1) {
                r.put("DevicesList", details(st, found));
                return;
            }
            Map<String, Object> c = st.first("contracts", "num", s(found.get(0), "contract"));
            long process = st.next("process");
            st.list("processes").add(obj("id", process, "contract", l(c, "num"), "open", true));
            r.put("iProcess", process);
            r.put("DevicesList", details(st, st.meters(c)));
        }, "iProcess", 0L, "DevicesList", new ArrayList<>());

        // Opens a contract for the new tenant at the premises, with the meters and their move-in readings.
        w.op(cs + "ChangeOfTProcess", (q, r) -> {
            Map<String, Object> p = st.first("processes", "id", q.a("iProcess"));
            if (p == null || !Store.b(p, "open")) throw new Fault("ProcessNotFound", "תהליך החלפת המחזיק אינו קיים או שהסתיים");
            Map<String, Object> old = st.first("contracts", "num", s(p, "contract"));
            String id = q.a("idNumber"), first = q.a("firstName"), last = q.a("lastName");
            q.a("email");
            if (!Store.validId(id)) throw new Fault("InvalidId", "מספר תעודת הזהות אינו תקין");
            LocalDate moveIn;
            try {
                moveIn = LocalDate.parse(q.a("moveInDate"));
            } catch (DateTimeParseException e) {
                throw new Fault("InvalidDate", "תאריך הכניסה אינו תקין");
            }
            String[] numbers = q.a("deviceNumbers").split(","), readings = q.a("deviceReadings").split(",");
            List<Map<String, Object>> meters = st.meters(old);
            if (numbers.length != meters.size() || readings.length != numbers.length)
                throw new Fault("MissingData", "יש להזין קריאה לכל מונה בנכס");
            List<Map<String, Object>> named = new ArrayList<>();
            for (String number : numbers) named.add(st.meter(old, number.trim()));
            st.addReadings(named, readings, "02", moveIn);
            if (st.first("customers", "id", id) == null)
                st.list("customers").add(obj("id", id, "type", "ת", "name", first + " " + last, "bp", String.valueOf(st.next("bp")), "custType", "PRATI"));
            long num = st.next("contract");
            Map<String, Object> c = new java.util.LinkedHashMap<>(old);
            c.putAll(obj("num", num, "customer", id, "status", "פעיל", "matamDebt", 0L));
            c.remove("standingOrder");
            st.list("contracts").add(c);
            old.put("status", "לא פעיל");
            for (Map<String, Object> m : meters) m.put("contract", num);
            p.put("open", false);
            r.put("BusinessAgreement", String.valueOf(num));
            r.put("RcText", "בקשתך להחלפת מחזיק התקבלה. מספר חשבון החוזה החדש:");
        }, "BusinessAgreement", "null");
    }

    /** The applicant's contract, and the meter when one is given (0 means none). */
    private static Map<String, Object> applicant(Store st, Req q, Map<String, Object> r) throws Fault {
        Map<String, Object> c = st.contract(q.a("contractAccNum"));
        String device = q.opt("deviceNum");
        if (!device.isEmpty() && !device.equals("0")) r.put("Meter", l(st.meter(c, device), "num"));
        q.a("firstName");
        q.a("lastName");
        r.put("ContractNum", l(c, "num"));
        return c;
    }

    private static long apply(Store st, Req q, Map<String, Object> c, String type) {
        long id = st.next("application");
        st.list("applications").add(obj("id", id, "type", type, "contract", l(c, "num"), "fields", new java.util.HashMap<>(q.args)));
        return id;
    }

    private static void purpose(Store st, String id) throws Fault {
        for (Map<String, Object> c : st.list("purposes"))
            for (Object o : Store.list(c, "items")) if (same(((List<?>) o).get(0), id) && !same(id, 0)) return;
        throw new Fault("UnknownPurpose", "נושא הפנייה אינו קיים");
    }

    private static Map<String, Object> efs(Store st, Map<String, Object> c, String service) {
        for (Map<String, Object> e : st.where("efs", "contract", s(c, "num"))) if (s(e, "service").equals(service)) return e;
        return null;
    }

    private static List<Object> details(Store st, List<Map<String, Object>> meters) {
        List<Object> list = new ArrayList<>();
        meters.sort(Comparator.comparing(m -> l(m, "code")));
        for (Map<String, Object> m : meters) {
            Map<String, Object> c = st.first("contracts", "num", s(m, "contract"));
            list.add(obj("MeterDetails", obj("Adress", st.address(c), "Code", l(m, "code"), "Number", l(m, "num"))));
        }
        return list;
    }
}
