/*
 * Reads plugin result JSON into PluginResult with a plain Moshi and checks values, equals,
 * hashCode and toString. Each fixed JSON is read twice to show equal objects, and once with one
 * value changed to show unequal ones. The last test reads an empty object of each of eleven types
 * and uses reflection to check that toString lists every instance field with the value it holds.
 */
package io.anyline.plugin.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import io.anyline.plugin.config.LayoutDrivingLicense;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Scan results as a caller gets them: Moshi reads a plugin result JSON, equal JSON gives equal
 * objects, and toString names every field with its value. Run with -Dtest=PluginResultJsonTest to
 * see the printed results.
 */
public class PluginResultJsonTest {

    private static final String METER_JSON = "{\"pluginID\":\"meter\",\"blobKey\":\"b-1\",\"confidence\":87,"
            + "\"cropRect\":{\"x\":10,\"y\":20,\"width\":300,\"height\":80},"
            + "\"meterResult\":{\"value\":\"012345\",\"unit\":\"kWh\"}}";

    private static final String ID_JSON = "{\"pluginID\":\"id\",\"universalIdResult\":{\"result\":{"
            + "\"lastName\":{\"textValues\":{\"latin\":{\"text\":\"COHEN\",\"confidence\":91}}},"
            + "\"educationalInstitution\":{\"textValues\":{\"latin\":{\"text\":\"TECHNION\"}}},"
            + "\"dateOfBirthObject\":{\"dateValue\":{\"year\":1980,\"month\":2,\"day\":29,\"text\":\"29.02.1980\",\"confidence\":77}}}}}";

    private final Moshi moshi = new Moshi.Builder().build();
    /**
     * One adapter serves all tests; each fromJson call builds new objects, so two reads give
     * distinct but equal results.
     */
    private final JsonAdapter<PluginResult> adapter = moshi.adapter(PluginResult.class);

    /** Drops the identity hashes and the package, which vary or only add length. */
    private static String plain(Object o) {
        // For example, io.anyline.plugin.result.MeterResult@1b6d3586[value=...] becomes
        // MeterResult[value=...]; nested objects lose their hashes too, since the pattern needs
        // only '@', hex digits and '['.
        return o.toString().replaceAll("@[0-9a-f]+\\[", "[").replace("io.anyline.plugin.result.", "");
    }

    @Test
    public void meterResultIsReadComparedAndPrinted() throws Exception {
        PluginResult result = adapter.fromJson(METER_JSON);
        System.out.println(result);
        MeterResult meter = result.getMeterResult();
        assertEquals("012345", meter.getValue());
        assertEquals("kWh", meter.getUnit());
        assertNull(meter.getPosition());
        assertEquals(Integer.valueOf(87), result.getConfidence());
        assertEquals(Integer.valueOf(300), result.getCropRect().getWidth());

        PluginResult same = adapter.fromJson(METER_JSON);
        assertEquals(result, same);
        assertEquals(result.hashCode(), same.hashCode());
        // Only the value text changes, from 012345 to 12345, so equals compares the strings and
        // the leading zero counts.
        assertNotEquals(result, adapter.fromJson(METER_JSON.replace("012345", "12345")));

        // Unstripped, toString gives the full class name, '@', the hex identity hash, then the
        // fields in order within brackets, with null as <null>.
        assertTrue(meter.toString().matches("io\\.anyline\\.plugin\\.result\\.MeterResult@[0-9a-f]+\\[value=012345,unit=kWh,position=<null>]"));
        assertTrue(plain(result), plain(result).contains(",meterResult=MeterResult[value=012345,unit=kWh,position=<null>],odometerResult=<null>,"));
    }

    @Test
    public void idResultIsReadComparedAndPrinted() throws Exception {
        PluginResult result = adapter.fromJson(ID_JSON);
        System.out.println(result);
        IdResult id = result.getUniversalIdResult().getResult();
        assertEquals("COHEN", id.getLastName().getTextValues().getLatin().getText());
        assertEquals(Integer.valueOf(91), id.getLastName().getTextValues().getLatin().getConfidence());
        // absent confidence keys keep their -1 default
        assertEquals(Integer.valueOf(-1), id.getEducationalInstitution().getTextValues().getLatin().getConfidence());
        // The ID JSON gives no top-level confidence either, so the result's own confidence is also
        // -1.
        assertEquals(Integer.valueOf(-1), result.getConfidence());
        DateValue birth = id.getDateOfBirthObject().getDateValue();
        assertEquals(Integer.valueOf(1980), birth.getYear());
        assertEquals(Integer.valueOf(29), birth.getDay());
        // documentNumber is absent and stays null, unlike the confidence fields, which start at
        // -1.
        assertNull(id.getDocumentNumber());

        PluginResult same = adapter.fromJson(ID_JSON);
        assertEquals(result, same);
        assertEquals(result.hashCode(), same.hashCode());
        assertNotEquals(result, adapter.fromJson(ID_JSON.replace("COHEN", "LEVI")));

        String text = plain(id);
        assertTrue(text, text.startsWith("IdResult[additionalInformation=<null>,"));
        assertTrue(text, text.contains(",lastName=UniversalIdResultField[textValues=TextValues[latin=Latin[text=COHEN,confidence=91],"));
        assertTrue(text, text.contains(",educationalInstitution=UniversalIdResultField[textValues=TextValues[latin=Latin[text=TECHNION,confidence=-1],"));
        // The JSON gives this field only a dateValue, so textValues is null, and formattedText,
        // not in the JSON, is null too.
        assertTrue(text, text.contains(",dateOfBirthObject=UniversalIdResultField[textValues=<null>,"
                + "dateValue=DateValue[year=1980,month=2,day=29,text=29.02.1980,formattedText=<null>,confidence=77]],"));
        assertTrue(text, text.endsWith(",workPermitNumber=<null>]"));
    }

    /**
     * Every toString built with the tostring, util and helper classes lists each field once as
     * label=value and closes with ']' in place of the last separator. The label is the field name
     * or, where IdResult prints it so, the JSON key.
     */
    @Test
    public void helperBuiltToStringsListEveryField() throws Exception {
        Class<?>[] types = {MeterResult.class, LicensePlateResult.class, Latin.class, JlpResult.class, VrcResult.class,
                DateValue.class, FieldConfidences.class, JapaneseLandingPermissionResult.class,
                JapaneseLandingPermissionResultField.class, IdResult.class, LayoutDrivingLicense.class};
        for (Class<?> type : types) {
            // Reading {} leaves every field at the value the class gives it when made.
            Object empty = moshi.adapter(type).fromJson("{}");
            String text = empty.toString();
            // \Q and \E make the class name's dots match only dots; the bracket part may hold no
            // '[' or ']', so no field of an empty object may print as a nested object.
            assertTrue(text, text.matches("\\Q" + type.getName() + "\\E@[0-9a-f]+\\[[^\\[\\]]*]"));
            // Takes the text between the first '[' and the final ']' and splits it on commas; the
            // -1 limit keeps empty trailing pieces, so a=<null>,b=-1 gives two entries.
            List<String> entries = Arrays.asList(text.substring(text.indexOf('[') + 1, text.length() - 1).split(",", -1));
            int fields = 0;
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    fields++;
                    field.setAccessible(true);
                    Object value = field.get(empty);
                    // Builds the value as toString prints it, <null> for null, else the value's
                    // own text, so an Integer -1 gives =-1.
                    String shown = "=" + (value == null ? "<null>" : value);
                    // Each instance field needs a @Json annotation; without one getAnnotation
                    // gives null and name() throws, failing the test.
                    String key = field.getAnnotation(Json.class).name();
                    assertTrue(text + " lacks " + field.getName(), entries.contains(field.getName() + shown) || entries.contains(key + shown));
                }
            }
            // Equal counts mean no field is listed twice and no entry is extra, so together with
            // the check above every field is listed and nothing else is.
            assertEquals(text, fields, entries.size());
        }
    }
}
