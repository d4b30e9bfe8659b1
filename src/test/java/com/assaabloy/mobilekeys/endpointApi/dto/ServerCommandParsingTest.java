/*
 * Checks the JSON shape of server commands and device acknowledgements with a default Gson, which
 * maps each field name to a key and each enum to its constant name. Commands are parsed from JSON
 * strings. Acknowledgements and property updates are built with their fluent setters, serialized,
 * and read back as a JsonObject.
 */
package com.assaabloy.mobilekeys.endpointApi.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;

/**
 * The server's commands and the device's acknowledgements as JSON (Gson, the field names are the keys).
 */
public class ServerCommandParsingTest {
    private final Gson gson = new Gson();

    @Test
    public void aSeosCommandCarriesItsTypeIdApdusAndPollInterval() {
        // The credentialOid key is present but not asserted, and the APDUs stay hex strings in
        // their given order.
        SeosCommand command = gson.fromJson("{\"seosCommandType\":\"UPDATE\",\"commandId\":\"c-7\","
                + "\"credentialOid\":\"2A8570811E10\",\"snmpApdus\":[\"00A40400\",\"80CA0000\"],\"pollIntervalMillis\":1500}",
                SeosCommand.class);

        assertEquals(SeosCommandType.UPDATE, command.getSeosCommandType());
        assertEquals("c-7", command.getCommandId());
        assertEquals(Arrays.asList("00A40400", "80CA0000"), command.getSnmpApdus());
        // The JSON number becomes a long poll interval in milliseconds.
        assertEquals(1500L, command.getPollIntervalMillis());
    }

    @Test
    public void theKeyChangesReportedAfterASeosCommandAreTheFirstThreeTypes() {
        // These ordinals are pinned: the three types the test name calls key changes take 0 to 2,
        // and every other checked type sits above them, so reordering the enum breaks this test.
        assertEquals(0, SeosCommandType.ISSUE.ordinal());
        assertEquals(1, SeosCommandType.UPDATE.ordinal());
        assertEquals(2, SeosCommandType.REVOKE.ordinal());
        assertTrue(SeosCommandType.POLL.ordinal() > 2);
        assertTrue(SeosCommandType.UNINSTALL.ordinal() > 2);
        assertTrue(SeosCommandType.MIGRATE.ordinal() > 2);
    }

    @Test
    public void setupCommandsKeepTheTypeTheirClassStandsFor() {
        // The JSON has no commandType key, yet the parsed object reports POLL, so the type comes
        // from the class itself.
        PollForMoreData poll = gson.fromJson("{\"commandId\":\"p1\",\"pollIntervalMillis\":250}", PollForMoreData.class);
        assertEquals(SetupCommandType.POLL, poll.getCommandType());
        assertEquals("p1", poll.getCommandId());
        assertEquals(250L, poll.getPollIntervalMillis());

        AkeCommand ake = gson.fromJson("{\"commandType\":\"AKE\",\"commandId\":\"a1\",\"commands\":[\"0084000008\"],"
                + "\"keepSession\":true}", AkeCommand.class);
        assertEquals(SetupCommandType.AKE, ake.getCommandType());
        assertEquals(Arrays.asList("0084000008"), ake.getCommands());
        assertTrue(ake.isKeepSession());
        // shouldIncludeEndpointProperties is absent from the JSON and reads as false.
        assertFalse(ake.isShouldIncludeEndpointProperties());
    }

    @Test
    public void acknowledgementsCarryTheStatusByNameAndOneResponsePerApdu() {
        // The status is serialized as its enum name, here FAILED.
        SetupAcknowledge setupAck = new SetupAcknowledge().withCommandStatus(CommandStatus.FAILED);
        setupAck.setResponseApdus(Arrays.asList("9000"));
        JsonObject setupJson = new JsonParser().parse(gson.toJson(setupAck)).getAsJsonObject();
        assertEquals("FAILED", setupJson.get("commandStatus").getAsString());
        assertEquals("9000", setupJson.getAsJsonArray("responseApdus").get(0).getAsString());

        // Two response APDUs go in and two array entries come out, under the same responseApdus
        // key as the setup acknowledgement.
        JsonObject seosJson = new JsonParser().parse(gson.toJson(new SeosAcknowledgement()
                .withCommandStatus(CommandStatus.OK).withResponseApdus(Arrays.asList("6A82", "9000")))).getAsJsonObject();
        assertEquals("OK", seosJson.get("commandStatus").getAsString());
        assertEquals(2, seosJson.getAsJsonArray("responseApdus").size());
    }

    @Test
    public void endpointPropertiesAreSentUnderTheirEnumNames() {
        // A map keyed by the enum is written as a properties object whose keys are the constant
        // names.
        UpdateProperties update = new UpdateProperties().withProperties(
                java.util.Collections.singletonMap(EndpointApiProperty.APPLICATION_VERSION, "AAHMA-1.0(1)"));
        JsonObject json = new JsonParser().parse(gson.toJson(update)).getAsJsonObject();

        assertEquals("AAHMA-1.0(1)", json.getAsJsonObject("properties").get("APPLICATION_VERSION").getAsString());
    }
}
