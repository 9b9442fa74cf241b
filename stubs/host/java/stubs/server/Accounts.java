package stubs.server;

import static stubs.server.Store.l;
import static stubs.server.Store.s;
import static stubs.server.Store.same;
import static stubs.server.WebServicesServer.MCS;
import static stubs.server.WebServicesServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.WebServicesServer.Fault;

/**
 * Stand-in for the utility's web services: the authentication services (users, passwords, the
 * Okta customer identification), the personal service (contracts, meters and readings, payment
 * history, devices and reading reports) and the tariff and version services.
 */
final class Accounts {

    private static final int MAX_FAILURES = 5;

    static void register(WebServicesServer w) {
        Store st = w.st;
        String auth = MCS + "AuthenticationServices/", personal = MCS + "PersonalService/";

        w.raw(auth + "ValidateUser", q -> {
            Map<String, Object> r = obj("CustomerName", "", "Rc", "OK", "RcText", "OK");
            boolean mustChange = false;
            Map<String, Object> u = st.first("users", "email", q.opt("username"));
            if (u == null) {
                r.put("Rc", "WrongUserOrPassword");
                r.put("RcText", "שם המשתמש או הסיסמה שגויים");
            } else if (l(u, "failures") >= MAX_FAILURES) {
                r.put("Rc", "UserLocked");
                r.put("RcText", "המשתמש ננעל לאחר ניסיונות כושלים. ניתן לשחרר אותו דרך 'שכחתי סיסמה'");
            } else if (!s(u, "password").equals(q.opt("password"))) {
                u.put("failures", l(u, "failures") + 1);
                r.put("Rc", "WrongUserOrPassword");
                r.put("RcText", "שם המשתמש או הסיסמה שגויים");
            } else {
                u.put("failures", 0L);
                mustChange = Store.b(u, "mustChange");
                Map<String, Object> cu = st.first("customers", "id", s(u, "customer"));
                r.put("CustomerName", !s(u, "name").isEmpty() || cu == null ? s(u, "name") : s(cu, "name"));
                if (mustChange) {
                    r.put("Rc", "ChangePassword");
                    r.put("RcText", "יש להחליף את הסיסמה");
                }
            }
            return obj("ValidateUserResponse", obj("notifyChangePasswordMust", mustChange, "ValidateUserResult", r));
        });

        w.op(auth + "CreateUser", (q, r) -> {
            String email = q.a("email"), password = q.a("password");
            if (st.first("users", "email", email) != null)
                throw new Fault("UserExists", "כתובת הדואר האלקטרוני כבר רשומה במערכת");
            Map<String, Object> c = st.contract(q.a("contractNum"));
            st.meter(c, q.a("meterNum"));
            if (!same(s(c, "customer"), q.a("id")))
                throw new Fault("IdMismatch", "מספר תעודת הזהות אינו תואם את פרטי החוזה");
            if (password.length() < 6 || password.length() > 16)
                throw new Fault("InvalidPassword", "הסיסמה חייבת להכיל 6 עד 16 תווים");
            st.list("users").add(obj("email", email, "password", password, "customer", s(c, "customer"),
                    "name", q.a("fullName"), "phone", q.opt("phonePrefix") + q.opt("phone"), "mustChange", false, "failures", 0L));
            r.put("RcText", "ההרשמה הושלמה בהצלחה");
        });

        w.op(auth + "ChangePassword", (q, r) -> {
            Map<String, Object> u = st.first("users", "email", q.a("username"));
            if (u == null || !s(u, "password").equals(q.opt("oldPassword")))
                throw new Fault("WrongPassword", "הסיסמה הנוכחית שגויה");
            String p = q.a("newPassword");
            if (p.length() < 6 || p.length() > 16 || p.equals(q.opt("oldPassword")))
                throw new Fault("InvalidPassword", "הסיסמה החדשה חייבת להכיל 6 עד 16 תווים ולהיות שונה מהקודמת");
            u.put("password", p);
            u.put("mustChange", false);
            u.put("failures", 0L);
        });

        // Releases the user and sends a temporary password that must be changed on the next login.
        w.op(auth + "UnlockUserForgetPassword", (q, r) -> {
            Map<String, Object> u = st.first("users", "email", q.a("username"));
            Map<String, Object> c = st.contract(q.a("contractNum"));
            st.meter(c, q.a("meterNum"));
            if (u == null || !same(s(u, "customer"), s(c, "customer")))
                throw new Fault("DetailsMismatch", "הפרטים שהוזנו אינם תואמים את פרטי המשתמש");
            String temp = "Tmp" + (100000 + Math.floorMod((s(u, "email") + st.next("mailing")).hashCode(), 900000));
            u.put("password", temp);
            u.put("mustChange", true);
            u.put("failures", 0L);
            st.mail.add(s(u, "email") + ": סיסמה זמנית " + temp);
        });

        w.op(auth + "ForgetUser", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractNum"));
            st.meter(c, q.a("meterNum"));
            List<Map<String, Object>> users = st.where("users", "customer", s(c, "customer"));
            if (users.isEmpty()) throw new Fault("UserNotFound", "לא נמצא משתמש רשום לחוזה זה");
            for (Map<String, Object> u : users) st.mail.add(s(u, "email") + ": שם המשתמש שלך הוא " + s(u, "email"));
        });

        w.op(auth + "OKTACustomerIdentification", (q, r) -> {
            String id = q.a("ID"), type = q.a("IDType");
            for (Map<String, Object> c : st.where("customers", "id", id)) {
                if (s(c, "type").equals(type)) {
                    r.put("CustName", s(c, "name"));
                    r.put("BPNumber", s(c, "bp"));
                    r.put("CustType", s(c, "custType"));
                    return;
                }
            }
            throw new Fault("CustomerNotFound", "לא נמצא לקוח עם פרטי הזיהוי שהוזנו");
        }, "CustName", "", "BPNumber", "", "CustType", "");

        w.op(personal + "GetContractsForCustomer", (q, r) -> {
            Map<String, Object> u = st.first("users", "email", q.a("email"));
            if (u == null) throw new Fault("UserNotFound", "המשתמש אינו קיים במערכת");
            r.put("ListOfContracts", contracts(st, s(u, "customer")));
            if (r.get("ListOfContracts") == null) throw new Fault("NoContracts", "לא נמצאו חוזים למשתמש");
        }, "ListOfContracts", null);

        // A customer without contracts gets Rc OK and no list, which the app tells apart.
        w.op(personal + "GetContractByBP", (q, r) -> {
            Map<String, Object> c = st.first("customers", "bp", q.a("bp_number"));
            if (c == null) throw new Fault("CustomerNotFound", "מספר השותף העסקי אינו קיים");
            r.put("ListOfContracts", contracts(st, s(c, "id")));
        }, "ListOfContracts", null);

        w.op(personal + "GetMetersReportsForContract", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractNum"));
            if (!same(s(c, "premises"), q.a("premisesNum"))) throw new Fault("PremisesMismatch", "מספר המתקן אינו תואם את החוזה");
            List<Object> meters = new ArrayList<>();
            for (Map<String, Object> m : st.meters(c)) {
                List<Object> rows = new ArrayList<>();
                long next = -1;
                List<Map<String, Object>> readings = st.readings(m);
                for (int i = readings.size() - 1; i >= 0; i--) {
                    Map<String, Object> x = readings.get(i);
                    long prev = i > 0 ? l(readings.get(i - 1), "reading") : l(x, "reading");
                    rows.add(obj("Reading", l(x, "reading"), "ReadingCode", s(x, "code"),
                            "ReadingDate", st.day(x.get("date")).format(Store.YMD), "Usage", l(x, "reading") - prev));
                }
                meters.add(obj("MeterNum", l(m, "num"), "ListOfMeterReadings", obj("MeterReading", rows),
                        "ScaleID", l(m, "scaleId"), "ScaleType", l(m, "scaleType"), "IsSmart", Store.b(m, "smart")));
            }
            r.put("ListOfMeters", meters.isEmpty() ? null : obj("Meter", meters));
        }, "ListOfMeters", null);

        w.op(personal + "GetPaymentsHistory", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractNum"));
            r.put("ContractNum", l(c, "num"));
            List<Object> rows = new ArrayList<>();
            List<Map<String, Object>> invoices = st.invoices(c);
            invoices.sort((a, b) -> st.day(b.get("date")).compareTo(st.day(a.get("date"))));
            for (Map<String, Object> i : invoices) {
                rows.add(obj("AmountOrigin", Store.n(i, "amount"), "AmountPaid", Store.n(i, "paid"), "AmountVoucher", 0.0,
                        "Invoice", s(i, "num"), "InvoiceType", s(i, "type"), "LastDate", st.due(i).format(Store.YMD),
                        "MonthID", st.day(i.get("date")).format(Store.YMD).substring(0, 6), "DocumentID", s(i, "doc"),
                        "District", s(c, "district"), "Area", s(c, "area")));
            }
            r.put("History", obj("PaymentDebt", rows));
        }, "ContractNum", 0L, "History", obj("PaymentDebt", new ArrayList<>()));

        w.op(personal + "GetDevices", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractAcc"));
            st.meter(c, q.a("device"));
            r.put("ContractAcc", l(c, "num"));
            List<Object> devices = new ArrayList<>();
            for (Map<String, Object> m : st.meters(c)) devices.add(obj("Device", l(m, "num"), "LastMr", st.lastReading(m)));
            r.put("DevicesList", obj("Devices", devices));
        }, "MrType", "01", "ContractAcc", 0L);

        w.op(personal + "ReportMeterReading", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractAcc"));
            String[] devices = q.a("devices").split(","), readings = q.a("reading").split(",");
            if (devices.length != readings.length) throw new Fault("MissingData", "יש להזין קריאה לכל מונה");
            List<Map<String, Object>> meters = new ArrayList<>();
            for (String device : devices) meters.add(st.meter(c, device.trim()));
            st.addReadings(meters, readings, q.a("processType"), st.today());
            r.put("RcText", "הקריאה התקבלה בהצלחה");
        });

        w.op(MCS + "Tariff/GetVersionInfo", (q, r) -> {
            Map<String, Object> v = st.map("version");
            if (!q.a("appId").equals(s(v, "appId"))) throw new Fault("UnknownApp", "אפליקציה לא מוכרת");
            r.put("Version", Store.n(v, "latest"));
            r.put("MandatoryUpdate", q.appVersion != null && q.appVersion.matches("\\d+(\\.\\d+)?")
                    && Double.parseDouble(q.appVersion) < Store.n(v, "minimum"));
        }, "Version", 0.0, "MandatoryUpdate", false);

        w.raw(MCS + "Tariff/GetKotshTariff",
                q -> obj("GetKotshTariffResponse", obj("GetKotshTariffResult", String.valueOf(Store.n(st.d, "tariff")))));
    }

    /** The customer's contracts as the contract lists carry them; null when there are none. */
    static Map<String, Object> contracts(Store st, String customer) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> c : st.where("contracts", "customer", customer)) {
            list.add(obj("ContractNum", l(c, "num"), "Address", st.address(c), "PremisesNum", l(c, "premises"),
                    "BillFrequency", s(c, "freq"), "TotalDebts", Store.f2(st.totalDebt(c)), "Status", s(c, "status")));
        }
        return list.isEmpty() ? null : obj("Contract", list);
    }
}
