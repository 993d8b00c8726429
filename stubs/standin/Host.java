// Stand-in host, not part of the mod: loads LorriDex as Fabric Loader or Forge's FML does, then runs
// a server and one local client in this JVM through the stand-ins, driven from a console.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3300;
import net.minecraft.class_3302;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.SimpleChannel;

public final class Host {
    static {
        // The mod's log goes to the output too, at info whatever level Maven set.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
    }

    /** Every line printed, in order. */
    public final List<String> output = new CopyOnWriteArrayList<>();
    public final MinecraftServer server;
    public final class_310 client;
    private final boolean fabric;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final List<class_3302> reloadListeners = new ArrayList<>();

    public Host(String loader, Path serverDir, Path clientDir) throws Exception {
        fabric = loader.equals("fabric");
        if (!fabric && !loader.equals("forge")) {
            throw new IllegalArgumentException("The loader is fabric or forge, not " + loader);
        }
        server = new MinecraftServer(new PlayerList() {
            @Override
            public void remove(ServerPlayer player) {
                if (getPlayers().contains(player)) {
                    left((class_3222) player);
                }
                super.remove(player);
            }
        }, this::print, Executors.newSingleThreadExecutor(task -> new Thread(task, "Server thread")));
        client = new class_310(clientDir.toFile());
        client.getResourcePackRepository().reload();
        Path configDir = serverDir.resolve("config");
        if (fabric) {
            // fabric.mod.json's main, then client entrypoints.
            JsonObject mod = JsonParser.parseString(Files.readString(resource("fabric.mod.json"))).getAsJsonObject();
            FabricLoader.getInstance().load(configDir, mod.get("id").getAsString(), mod.get("version").getAsString());
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            // Each entry is taken as a plain class name, while Fabric Loader also accepts method
            // references and objects with an adapter and a value.
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
            reloadListeners.addAll(ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).listeners());
            // The registry access and environment arguments are null here, where Fabric passes a
            // build context and the server environment. The callback runs once, into one
            // dispatcher kept for the host's life, where Fabric runs it each time the server
            // builds its commands.
            CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(dispatcher, null, null));
        } else {
            // The @Mod class of mods.toml's mod id, then the mod-bus events that it listens to.
            String toml = Files.readString(resource("META-INF/mods.toml"));
            String modId = tomlValue(toml, "modId");
            ModList.get().add(modId, tomlValue(toml, "version"));
            FMLPaths.CONFIGDIR.set(configDir);
            modClass(modId).getConstructor().newInstance();
            RegisterClientReloadListenersEvent event = new RegisterClientReloadListenersEvent(new ArrayList<>());
            FMLJavaModLoadingContext.get().getModEventBus().post(event);
            reloadListeners.addAll(event.listeners());
            // Posted once, at construction, unlike Forge, which posts it each time the server
            // builds its command tree, such as on a data pack reload.
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        }
    }

    private static Path resource(String name) throws Exception {
        return Path.of(Host.class.getClassLoader().getResource(name).toURI());
    }

    private static String tomlValue(String toml, String key) {
        // Reads the first quoted key = "value" line anywhere in the text and ignores tables and
        // the rest of TOML syntax, where FML parses the file as TOML.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        matcher.find();
        return matcher.group(1);
    }

    /** Scans the classes beside mods.toml for the @Mod class of this id. */
    private static Class<?> modClass(String modId) throws Exception {
        Path root = resource("META-INF/mods.toml").getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Iterator<Path> it = files.filter(file -> file.toString().endsWith(".class")).iterator(); it.hasNext(); ) {
                String name = root.relativize(it.next()).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) {
                    return type;
                }
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    /** The local client, which runs the mod, or with vanilla a client without it; null when refused. */
    public ServerPlayer join(String name, boolean vanilla, boolean op) {
        return CompletableFuture.supplyAsync(() -> {
            if (!vanilla && client.getConnection() != null) {
                throw new IllegalStateException("The local client is already joined");
            }
            Connection connection = new Connection(!vanilla);
            // The UUID hashes the bare name, while a vanilla offline-mode server hashes
            // "OfflinePlayer:" followed by the name, so the two give different ids.
            GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name);
            class_3222 player = new class_3222(server, profile, op ? 4 : 0, connection);
            connection.player = player;
            // Forge's login handshake applies each channel's version tests.
            for (SimpleChannel channel : fabric ? List.<SimpleChannel>of() : SimpleChannel.ALL) {
                if (!channel.accepts(connection)) {
                    print(name + " was disconnected: Incompatible client for channel " + channel.name + ".");
                    return null;
                }
            }
            server.getPlayerList().add(player);
            if (!vanilla) {
                client.connection = connection;
            }
            if (fabric) {
                // The packet sender argument is null here; Fabric passes one for the joining
                // player.
                ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(player.field_13987, null, server));
            } else {
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            return player;
        }, server::execute).join();
    }

    public void leave(String name) {
        CompletableFuture.runAsync(() -> server.getPlayerList().remove(player(name)), server::execute).join();
    }

    private void left(class_3222 player) {
        if (fabric) {
            ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(player.field_13987, server));
        } else {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        }
        Connection connection = player.connection.getConnection();
        connection.open = false;
        if (client.getConnection() == connection) {
            client.connection = null;
        }
    }

    /** The local client selects these packs, then reloads its resources. */
    public void packs(String... ids) throws Exception {
        client.getResourcePackRepository().reload();
        client.getResourcePackRepository().setSelected(List.of(ids));
        class_3302.class_4045 barrier = CompletableFuture::completedFuture;
        CompletableFuture.allOf(reloadListeners.stream().map(listener -> listener.method_25931(barrier, new class_3300() {
        }, null, null, ForkJoinPool.commonPool(), client::execute)).toArray(CompletableFuture[]::new)).join();
    }

    /** A command typed by this player, or by the console when the name is null. */
    public void command(String playerName, String command) {
        CompletableFuture.runAsync(() -> {
            CommandSourceStack source = new CommandSourceStack(server, playerName == null ? null : player(playerName));
            try {
                dispatcher.execute(command, source);
            } catch (CommandSyntaxException exception) {
                source.sendFailure(Component.literal(exception.getMessage()));
            }
        }, server::execute).join();
    }

    private ServerPlayer player(String name) {
        return Objects.requireNonNull(server.getPlayerList().getPlayerByName(name), "No player named " + name);
    }

    /** Waits until neither side has sent or printed anything for a while. */
    public void settle() throws InterruptedException {
        long seen;
        do {
            seen = Connection.TRAFFIC.get() + output.size();
            CompletableFuture.runAsync(() -> { }, client::execute).join();
            CompletableFuture.runAsync(() -> { }, server::execute).join();
            Thread.sleep(300);
        } while (seen != Connection.TRAFFIC.get() + output.size());
    }

    private void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Args: fabric|forge, the server folder, the client folder; then console lines. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(args[0], Path.of(args[1]), Path.of(args[2]));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String[] words = line.trim().split("\\s+");
            List<String> flags = List.of(words).subList(Math.min(2, words.length), words.length);
            try {
                switch (words[0]) {
                    case "" -> {
                    }
                    case "join" -> host.join(words[1], flags.contains("vanilla"), flags.contains("op"));
                    case "leave" -> host.leave(words[1]);
                    case "packs" -> host.packs(Arrays.copyOfRange(words, 1, words.length));
                    case "as" -> host.command(words[1], line.trim().split("\\s+", 3)[2]);
                    default -> host.command(null, line.trim());
                }
            } catch (Exception exception) {
                host.print("error: " + (exception.getCause() != null ? exception.getCause() : exception));
            }
            host.settle();
        }
        System.exit(0);
    }
}
