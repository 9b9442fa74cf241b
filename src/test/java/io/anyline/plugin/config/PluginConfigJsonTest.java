/*
 * Reads two plugin config types from JSON with a plain Moshi, checks the set values and the values
 * of absent keys, and compares equals, hashCode and toString; the meter config is also written
 * back to JSON and read again.
 */
package io.anyline.plugin.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import org.junit.Test;

/**
 * Plugin configs read from and written to JSON with Moshi. Run with -Dtest=PluginConfigJsonTest to
 * see the printed configs.
 */
public class PluginConfigJsonTest {

    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void meterConfigIsReadWithDefaultsAndWrittenBack() throws Exception {
        JsonAdapter<MeterConfig> adapter = moshi.adapter(MeterConfig.class);
        MeterConfig config = adapter.fromJson("{\"scanMode\":\"dial_meter\",\"minConfidence\":60}");
        System.out.println(config);
        // The JSON name dial_meter selects the DIAL_METER constant; enum constants are single
        // instances, so assertSame holds.
        assertSame(MeterConfig.ScanMode.DIAL_METER, config.getScanMode());
        assertEquals(Integer.valueOf(60), config.getMinConfidence());
        // Neither key is in the JSON, so these are the values the class starts with: -1 and null.
        assertEquals(Integer.valueOf(-1), config.getMaxNumDecimalDigits());
        assertNull(config.getValidationRegex());

        String json = adapter.toJson(config);
        assertTrue(json, json.contains("\"scanMode\":\"dial_meter\""));
        MeterConfig back = adapter.fromJson(json);
        assertEquals(config, back);
        assertEquals(config.hashCode(), back.hashCode());
        // toString shows the enum by its JSON name, dial_meter, not by the constant name.
        assertTrue(config.toString(), config.toString().contains("scanMode=dial_meter,"));
    }

    @Test
    public void universalIdConfigWithLayoutsIsReadComparedAndPrinted() throws Exception {
        String json = "{\"alphabet\":\"arabic\",\"mrz\":{},\"drivingLicense\":{"
                + "\"lastName\":{\"scanOption\":\"mandatory\",\"minConfidence\":70},\"weight\":{\"scanOption\":\"disabled\"}}}";
        JsonAdapter<UniversalIdConfig> adapter = moshi.adapter(UniversalIdConfig.class);
        UniversalIdConfig config = adapter.fromJson(json);
        System.out.println(config);
        assertSame(UniversalIdConfig.Alphabet.ARABIC, config.getAlphabet());
        // faceDetectionEnabled is absent from the JSON and reads as FALSE, not null; the empty mrz
        // object gives a layout, while the absent idFront stays null.
        assertEquals(Boolean.FALSE, config.getFaceDetectionEnabled());
        assertNotNull(config.getMrz());
        assertNull(config.getIdFront());
        LayoutDrivingLicense layout = config.getDrivingLicense();
        assertSame(UniversalIdField.ScanOption.MANDATORY, layout.getLastName().getScanOption());
        assertEquals(Integer.valueOf(70), layout.getLastName().getMinConfidence());
        assertSame(UniversalIdField.ScanOption.DISABLED, layout.getWeight().getScanOption());
        assertNull(layout.getWeight().getMinConfidence());

        UniversalIdConfig same = adapter.fromJson(json);
        assertEquals(config, same);
        assertEquals(config.hashCode(), same.hashCode());
        // Only the lastName option differs here, so equals has to compare the nested field
        // objects.
        assertNotEquals(config, adapter.fromJson(json.replace("mandatory", "optional")));

        // Strips each identity hash with its '@' and the package prefix, so
        // io.anyline.plugin.config.LayoutMrz@1b6d3586[] becomes LayoutMrz[].
        String text = config.toString().replaceAll("@[0-9a-f]+\\[", "[").replace("io.anyline.plugin.config.", "");
        assertTrue(text, text.contains(",lastName=UniversalIdField[scanOption=mandatory,minConfidence=70],licenceNumber=<null>,"));
        // The two closing brackets end weight and then the driving-licence layout, so weight is
        // the layout's last field.
        assertTrue(text, text.contains(",weight=UniversalIdField[scanOption=disabled,minConfidence=<null>]],idFront=<null>,"));
        assertTrue(text, text.startsWith("UniversalIdConfig[alphabet=arabic,allowedLayouts=<null>,mrz=LayoutMrz[],"));
    }
}
