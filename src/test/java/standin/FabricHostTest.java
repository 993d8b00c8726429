/*
 * Runs the server behaviour that both loaders share through the Fabric host: ban enforcement with
 * its disconnect text and staff alert, a single alert for a newly watched pack, and the
 * permission-gated report and reload commands. It also inherits HostTest's cases, passing the
 * refusal text Fabric shows a client without the mod. The hash helper recomputes what the
 * folder-listing route yields for HostTest's packs, so config entries can name those packs.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorridex.common.config.NamedHash;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.platform.server.PlayerReportStore;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** The shared jobs on Fabric, and the server's, which both loaders reach alike. */
class FabricHostTest extends HostTest {
    FabricHostTest() {
        super("fabric", "LorriDex is required to join this server.");
    }

    /** The listing route's hash of HostTest's folder packs. */
    private String hash(String color) throws Exception {
        // Each HostTest folder pack holds only assets/x/a.txt, whose content is its color, so for
        // red this digests x:a.txtred.
        String text = "x:a.txt" + color;
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private NamedHash entry(String name, String color) throws Exception {
        return new NamedHash(name, hash(color));
    }

    @Test
    void bannedPacksDisconnectWithSingularOrPluralTextAndAlertStaff() throws Exception {
        // As the later checks show, the second join flag means a client without the mod and the
        // third means staff: mod gets alerts but sends no report, and bob reports.
        configure(false, List.of(entry("Red", "red"), entry("Blue", "blue")), List.of(), true);
        host.join("mod", true, true);
        host.join("bob", false, false);
        host.settle();
        host.packs("file/red");
        host.settle();
        assertTrue(host.output.contains("bob was disconnected: The 'Red' resource pack is banned from this server."));
        assertTrue(host.output.contains("[mod] [LorriDex] bob was disconnected for a banned pack: Red"));
        assertTrue(host.output.contains("[console] [LorriDex] bob was disconnected for a banned pack: Red"));

        // With two banned packs the text turns plural and lists Blue before Red, an order that
        // follows neither the config nor the packs.
        host.packs("file/red", "file/blue");
        host.join("bob", false, false);
        host.settle();
        assertTrue(host.output.contains("bob was disconnected: These resource packs are banned from this server: Blue, Red."));
        assertNull(host.server.getPlayerList().getPlayerByName("bob"));
        host.leave("mod");
    }

    @Test
    void newlyWatchedPackAlertsStaffOnce() throws Exception {
        configure(false, List.of(), List.of(entry("Green", "green")), true);
        host.join("mod2", true, true);
        ServerPlayer wes = host.join("wes", false, false);
        host.settle();
        host.packs("file/green");
        host.settle();
        // The second identical selection stores a new report object, yet its flag is not new
        // against the previous report, so each output holds the alert once.
        ClientEnvironmentReport first = PlayerReportStore.report(wes.getUUID()).orElseThrow();
        host.packs("file/green");
        host.settle();

        assertNotSame(first, PlayerReportStore.report(wes.getUUID()).orElseThrow());
        String alert = "[LorriDex] wes is using a watched pack: file/green (matches watched entry 'Green')";
        assertEquals(1, host.output.stream().filter(("[mod2] " + alert)::equals).count());
        assertEquals(1, host.output.stream().filter(("[console] " + alert)::equals).count());
        host.leave("wes");
        host.leave("mod2");
    }

    @Test
    void reportAndReloadCommandsWorkForStaffOnly() throws Exception {
        host.join("low", true, false);
        // The root's permission check hides the whole tree from a non-staff source, so the
        // dispatcher answers as it would for an unknown command.
        host.command("low", "lorridex reload");
        assertTrue(host.output.contains("[low] Unknown or incomplete command"));

        host.join("kim", false, false);
        host.settle();
        host.packs("file/red");
        host.settle();
        // A null name runs the command as the console.
        host.command(null, "lorridex report kim");
        assertTrue(host.output.contains("[console] kim runs LorriDex 1.0.0 with 1 active packs."));
        assertTrue(host.output.contains("[console] red (file/red) " + hash("red")));

        // With reload false, only the file changes, so the ban takes effect through the /lorridex
        // reload command, which then disconnects kim.
        configure(false, List.of(entry("Red", "red")), List.of(), false);
        host.command(null, "lorridex reload");
        assertTrue(host.output.contains("kim was disconnected: The 'Red' resource pack is banned from this server."));
        assertTrue(host.output.contains("[console] LorriDex config reloaded."));
        host.leave("low");
    }
}
