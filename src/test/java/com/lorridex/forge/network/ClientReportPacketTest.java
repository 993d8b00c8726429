/*
 * Checks that a report encoded by ClientReportPacket and decoded from a fresh buffer over the
 * written bytes equals the original, including a pack whose hash and pack format are null and a
 * null extra.
 */
package com.lorridex.forge.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.model.ResourcePackInfo;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import org.junit.jupiter.api.Test;

class ClientReportPacketTest {
    @Test
    void reportSurvivesItsJsonRoundTrip() {
        ClientEnvironmentReport report = new ClientEnvironmentReport("1.0.0",
                List.of(new ResourcePackInfo("file/a.zip", "a.zip", "aa11", 34, true, "DEFAULT")),
                List.of(new ResourcePackInfo("file/b", "b", null, null, true, "DEFAULT")), null);
        FriendlyByteBuf out = new FriendlyByteBuf();
        ClientReportPacket.encode(new ClientReportPacket(report), out);

        assertEquals(report, ClientReportPacket.decode(new FriendlyByteBuf(out.toByteArray())).report());
    }
}
