package stubs.server;

import static stubs.server.Store.f2;
import static stubs.server.Store.l;
import static stubs.server.Store.n;
import static stubs.server.Store.s;
import static stubs.server.WebServicesServer.MCS;
import static stubs.server.WebServicesServer.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import stubs.server.WebServicesServer.Fault;
import stubs.server.WebServicesServer.Req;

/**
 * Stand-in for the utility's web services: bill payment (debt check, payment), prepaid meter
 * credit ("Matam" simulation and sale), the payment QR code decoding and the PDF bill.
 */
final class Payments {

    static void register(WebServicesServer w) {
        Store st = w.st;
        String pay = MCS + "PaymentService-Mobile/", sap = "/ext/SapShoval/MobileCS/";

        // Finds the contract's unpaid bill whose number ends with the four digits given.
        w.op(pay + "CheckDebit", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractNum"));
            String last4 = q.a("last4digits");
            Map<String, Object> bill = null;
            for (Map<String, Object> i : st.invoices(c)) if (s(i, "doc").equals("1") && s(i, "num").endsWith(last4)) bill = i;
            if (bill == null) throw new Fault("InvoiceNotFound", "לא נמצא חשבון עם הספרות שהוזנו בחוזה זה");
            if (Store.debt(bill) <= 0) throw new Fault("NoDebt", "החשבון שולם במלואו");
            r.putAll(obj("AmountOrigin", n(bill, "amount"), "AmountToPay", Store.debt(bill), "ContractNum", l(c, "num"),
                    "Invoice", s(bill, "num"), "DocumentID", s(bill, "doc"), "InvoiceType", s(bill, "type"),
                    "LastDate", st.due(bill).format(Store.YMD), "MonthID", st.day(bill.get("date")).format(Store.YMD).substring(0, 6),
                    "District", l(c, "district"), "Area", s(c, "area")));
        }, "AmountOrigin", 0.0, "AmountToPay", 0.0, "ContractNum", 0L, "Invoice", "", "DocumentID", "", "InvoiceType", "",
                "LastDate", "", "MonthID", "", "District", 0L, "Area", "");

        // Pays the listed bills in full: the amount must be their remaining debt.
        w.op(pay + "DoPayment", (q, r) -> {
            Map<String, Object> c = st.contract(q.a("contractNum"));
            List<Map<String, Object>> bills = new ArrayList<>();
            double due = 0;
            for (String num : q.a("invoiceList").split(",")) {
                Map<String, Object> bill = null;
                for (Map<String, Object> i : st.invoices(c)) if (Store.same(s(i, "num"), num)) bill = i;
                if (bill == null) throw new Fault("InvoiceNotFound", "החשבון " + num + " אינו שייך לחוזה");
                if (Store.debt(bill) <= 0) throw new Fault("NoDebt", "החשבון " + num + " כבר שולם");
                bills.add(bill);
                due += Store.debt(bill);
            }
            if (Math.abs(amount(q.a("amountToPay")) - Store.money(due)) > 0.005)
                throw new Fault("AmountMismatch", "הסכום לתשלום אינו תואם את יתרת החוב (" + f2(due) + ")");
            st.card(q, "cardNum", "expirationDate");
            for (Map<String, Object> bill : bills) bill.put("paid", n(bill, "amount"));
            long confirmation = st.next("confirmation");
            String credit = digits(q.opt("cardNum") + confirmation, 7);
            st.list("payments").add(obj("confirmation", confirmation, "credit", credit, "contract", l(c, "num"),
                    "invoices", q.a("invoiceList"), "amount", Store.money(due), "date", st.today().format(Store.YMD),
                    "payments", q.opt("numOfPayments"), "email", q.opt("email"), "phone", q.opt("phonePrefix") + q.opt("phone")));
            if (!q.opt("email").isEmpty()) st.mail.add(q.opt("email") + ": אישור תשלום " + confirmation + " על סך " + f2(due));
            r.putAll(obj("CreditConfirmationNum", credit, "ConfirmationNum", String.valueOf(confirmation),
                    "ContractNum", l(c, "num"), "InvoiceList", q.a("invoiceList"), "RcText", "התשלום בוצע בהצלחה"));
        }, "CreditConfirmationNum", "", "ConfirmationNum", "", "ContractNum", 0L, "InvoiceList", "");

        w.op(pay + "MatamSimulation", (q, r) -> r.putAll(matam(st, q)),
                "Address", "", "ContractAccNum", 0L, "CustomerName", "", "IdNumber", 0L, "KWh", "", "NetAmountForElectr", 0L,
                "OffsetAmount", 0L, "PurchAmount", 0L, "District", 0L, "Area", "");

        // Sells the credit: the debt offset is collected and a code for the meter is issued.
        w.op(pay + "MatamSelling", (q, r) -> {
            Map<String, Object> sim = matam(st, q);
            st.card(q, "cardNum", "expirationDate");
            Map<String, Object> c = st.contract(q.a("contractAccNum"));
            Map<String, Object> meter = st.meters(c).get(0);
            long request = st.next("request"), offset = (Long) sim.get("OffsetAmount");
            String invoice = String.valueOf(st.next("invoice"));
            String code = digits(s(meter, "num") + "/" + request + "/" + sim.get("PurchAmount"), 20);
            c.put("matamDebt", n(c, "matamDebt") - offset);
            st.list("purchases").add(obj("request", request, "contract", l(c, "num"), "meter", l(meter, "num"),
                    "amount", sim.get("PurchAmount"), "kWh", sim.get("KWh"), "code", code, "invoice", invoice));
            st.list("invoices").add(obj("num", invoice, "contract", l(c, "num"), "date", st.today().format(Store.YMD),
                    "amount", ((Long) sim.get("PurchAmount")).doubleValue(), "paid", ((Long) sim.get("PurchAmount")).doubleValue(),
                    "doc", "1", "type", "05"));
            if (!q.opt("email").isEmpty()) st.mail.add(q.opt("email") + ": קוד טעינה " + code);
            r.putAll(obj("Address", sim.get("Address"), "ContractAccNum", l(c, "num"), "CustomerName", sim.get("CustomerName"),
                    "DeviceNum", l(meter, "num"), "EncryptedCode", code, "Invoice", invoice, "RequestNum", request));
        }, "Address", "", "ContractAccNum", 0L, "CustomerName", "", "DeviceNum", 0L, "EncryptedCode", "", "Invoice", "",
                "RequestNum", 0L);

        // The QR code and payment link carry the contract and the bill's last four digits, each in URL-safe Base64.
        w.raw(sap + "QPR_PORTAL", q -> {
            Map<String, Object> r = obj("EV_CHESHBON_CHOZE", "", "EV_CHESHBONIT_4", "", "RC_TEXT", null);
            try {
                if (!q.a("IV_LABEL").equals("IEC_QR_01")) throw new Fault("BadLabel", "סוג הקוד אינו נתמך");
                String con = decode(q.a("IV_CHESHBON_CHOSE_ENC")), last4 = decode(q.a("IV_CHESHBONIT4_ENC"));
                Map<String, Object> c = st.contract(con);
                if (!last4.matches("\\d{4}") || st.invoices(c).stream().noneMatch(i -> s(i, "num").endsWith(last4)))
                    throw new Fault("InvoiceNotFound", "לא נמצא חשבון התואם לקוד");
                r.put("EV_CHESHBON_CHOZE", s(c, "num"));
                r.put("EV_CHESHBONIT_4", last4);
            } catch (Fault f) {
                r.put("RC_TEXT", f.text);
            }
            return obj("MT_QPR_PORTAL_RES_IB", r);
        });

        w.raw(sap + "ZCRM_WEB_PDF_BILL", q -> {
            Map<String, Object> bill = st.first("invoices", "num", q.opt("IV_EXBEL"));
            if (bill == null)
                return obj("ZCRM_WEB_PDF_BILL.Response", obj("EV_RC", "04", "EV_RCTEXT", "החשבונית המבוקשת לא נמצאה"));
            Map<String, Object> c = st.first("contracts", "num", s(bill, "contract"));
            byte[] pdf = pdf("Electricity bill " + s(bill, "num"),
                    "Contract account: " + s(c, "num"),
                    "Customer ID: " + s(c, "customer"),
                    "Premises: " + s(c, "premises"),
                    "Billing month: " + st.day(bill.get("date")).format(java.time.format.DateTimeFormatter.ofPattern("MM/yyyy")),
                    "Issued: " + st.day(bill.get("date")).format(Store.DMY),
                    "Due date: " + st.due(bill).format(Store.DMY),
                    "Amount: " + f2(n(bill, "amount")) + " NIS",
                    "Paid: " + f2(n(bill, "paid")) + " NIS",
                    "Balance: " + f2(Store.debt(bill)) + " NIS");
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < pdf.length; i += 765) {
                byte[] part = java.util.Arrays.copyOfRange(pdf, i, Math.min(pdf.length, i + 765));
                items.add(obj("LINE", Base64.getEncoder().encodeToString(part)));
            }
            return obj("ZCRM_WEB_PDF_BILL.Response", obj("EV_RC", "00", "EV_RCTEXT", "", "ET_BINARCHIVOBJECT", obj("item", items)));
        });
    }

    /** The prepaid purchase as the simulation shows it: the debt offset first, the rest buys kWh at the tariff. */
    private static Map<String, Object> matam(Store st, Req q) throws Fault {
        Map<String, Object> c = st.contract(q.a("contractAccNum"));
        if (!Store.b(c, "prepaid")) throw new Fault("NotPrepaid", "החוזה אינו חוזה של מונה בתשלום מראש");
        Map<String, Object> rule = st.map("matam");
        String a = q.a("purchAmount");
        long amount = a.matches("\\d{1,6}") ? Long.parseLong(a) : -1;
        if (amount < l(rule, "min") || amount > l(rule, "max"))
            throw new Fault("InvalidAmount", "סכום הרכישה חייב להיות בין " + l(rule, "min") + " ל-" + l(rule, "max") + " ש\"ח");
        long offset = Math.min(l(c, "matamDebt"), Math.round(amount * n(rule, "offsetShare")));
        Map<String, Object> customer = st.customer(c);
        return obj("Address", st.address(c), "ContractAccNum", l(c, "num"), "CustomerName", s(customer, "name"),
                "IdNumber", Long.parseLong(s(customer, "id")), "KWh", String.format(Locale.ROOT, "%.1f", (amount - offset) / n(st.d, "tariff")),
                "NetAmountForElectr", amount - offset, "OffsetAmount", offset, "PurchAmount", amount,
                "District", l(c, "district"), "Area", s(c, "area"));
    }

    private static double amount(String v) throws Fault {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fault("InvalidAmount", "סכום התשלום אינו תקין");
        }
    }

    private static String decode(String v) throws Fault {
        try {
            return new String(Base64.getUrlDecoder().decode(v.replace('+', '-').replace('/', '_').replace("=", "")),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Fault("BadCode", "קוד התשלום אינו תקין");
        }
    }

    /** A number of the given length derived from the text (confirmation and meter codes). */
    private static String digits(String seed, int length) {
        UUID u = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
        String v = String.format("%010d%010d", Math.floorMod(u.getMostSignificantBits(), 10_000_000_000L),
                Math.floorMod(u.getLeastSignificantBits(), 10_000_000_000L));
        return v.substring(20 - length);
    }

    /** A one-page PDF with the given lines in Helvetica. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 22 TL\n");
        for (String l : lines) text.append('(').append(l.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
