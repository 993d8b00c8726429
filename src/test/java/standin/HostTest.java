/*
 * Cases shared by both loaders' hosts: a modded join stays pending until its report is stored, a
 * client without the mod is refused only when the config requires the mod, a resource reload sends
 * a fresh report, and leaving clears the player's state. A subclass names the loader and the
 * refusal text it expects. One Host, with folder packs red, blue and green, is built per class.
 * Before each test the config is reset to empty lists with the mod not required, and no pack is
 * selected.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorridex.common.config.ConfigHolder;
import com.lorridex.common.config.LorriDexConfig;
import com.lorridex.common.config.NamedHash;
import com.lorridex.common.model.ResourcePackInfo;
import com.lorridex.common.network.JsonProtocol;
import com.lorridex.platform.server.PlayerReportStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/** The jobs whose path differs between the loaders, through the host as the README starts it. */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
abstract class HostTest {
    @TempDir
    static Path dir;
    private final String loader;
    private final String refusal;
    Host host;

    HostTest(String loader, String refusal) {
        this.loader = loader;
        this.refusal = refusal;
    }

    @BeforeAll
    void start() throws Exception {
        for (String color : List.of("red", "blue", "green")) {
            Files.createDirectories(dir.resolve("client/resourcepacks/" + color + "/assets/x"));
            Files.writeString(dir.resolve("client/resourcepacks/" + color + "/assets/x/a.txt"), color);
        }
        host = new Host(loader, dir.resolve("server"), dir.resolve("client"));
    }

    @BeforeEach
    void reset() throws Exception {
        // Files.writeString creates no directories, so this relies on server/config existing once
        // the Host is built.
        configure(false, List.of(), List.of(), true);
        host.packs();
    }

    void configure(boolean requireMod, List<NamedHash> banned, List<NamedHash> watched, boolean reload) throws Exception {
        // Enforcement and alerts stay on and the level stays 2; only the mod requirement and the
        // two lists vary.
        LorriDexConfig config = new LorriDexConfig(true, banned, watched, true, requireMod, 2);
        Files.writeString(dir.resolve("server/config/lorridex.json"), JsonProtocol.toJson(config));
        // Without a reload the file changes, but ConfigHolder keeps serving the old config.
        if (reload) {
            ConfigHolder.reload();
        }
    }

    @Test
    void moddedJoinIsPendingUntilItsReportIsStored() throws Exception {
        // Blocking the client's executor on an unfinished future holds back its report, so the
        // join stays pending on the server.
        CompletableFuture<Void> clientBusy = new CompletableFuture<>();
        host.client.execute(clientBusy::join);
        ServerPlayer ann = host.join("ann", false, false);
        host.command(null, "lorridex report ann");
        assertTrue(host.output.stream().anyMatch(line -> line.startsWith("[console] LorriDex report from ann is pending since ")));

        // Once the client is released and settled, the pending mark is gone and the report is
        // stored.
        clientBusy.complete(null);
        host.settle();
        assertTrue(PlayerReportStore.pendingSince(ann.getUUID()).isEmpty());
        assertEquals("1.0.0", PlayerReportStore.report(ann.getUUID()).orElseThrow().modVersion());
        host.leave("ann");
    }

    @Test
    void clientWithoutTheModIsRefusedOnlyWhenTheModIsRequired() throws Exception {
        configure(true, List.of(), List.of(), true);
        host.join("val", true, false);
        assertTrue(host.output.contains("val was disconnected: " + refusal));
        assertNull(host.server.getPlayerList().getPlayerByName("val"));

        configure(false, List.of(), List.of(), true);
        host.join("vic", true, false);
        assertNotNull(host.server.getPlayerList().getPlayerByName("vic"));
        host.leave("vic");
    }

    @Test
    void resourceReloadWhileConnectedSendsAFreshReport() throws Exception {
        ServerPlayer rita = host.join("rita", false, false);
        host.settle();
        // Selecting a pack after joining is the mid-session change; the fresh report lists it
        // first.
        host.packs("file/green");
        host.settle();
        List<ResourcePackInfo> active = PlayerReportStore.report(rita.getUUID()).orElseThrow().activeResourcePacks();
        assertEquals("file/green", active.get(0).id());
        host.leave("rita");
    }

    @Test
    void leavingDropsThePlayersState() throws Exception {
        ServerPlayer leo = host.join("leo", false, false);
        host.leave("leo");
        host.settle();
        assertTrue(PlayerReportStore.pendingSince(leo.getUUID()).isEmpty());
        assertTrue(PlayerReportStore.report(leo.getUUID()).isEmpty());
        // Leaving also drops the client's connection.
        assertNull(host.client.getConnection());
    }
}
