/*
 * Builds the /lorridex command tree and runs its two branches: reload re-reads lorridex.json
 * through ConfigHolder and then has BanEnforcer act on online players, and report prints what
 * PlayerReportStore holds for one named player. Both branches hang under one root literal whose
 * permission check gates the whole tree, so a source below the level can reach neither branch.
 * Both handlers return Command.SINGLE_SUCCESS.
 */
package com.lorridex.platform.server;

import com.lorridex.common.config.ConfigHolder;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The /lorridex admin command, for sources at or above the configured permission level. */
public final class LorriDexCommands {
    private LorriDexCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("lorridex")
                // The level is read on each use, so a reloaded config applies at once.
                .requires(source -> source.hasPermission(ConfigHolder.get().commandPermissionLevel()))
                .then(Commands.literal("reload")
                        .executes(context -> reload(context.getSource())))
                .then(Commands.literal("report")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(context -> report(context.getSource(), EntityArgument.getPlayer(context, "player"))))));
    }

    /** Re-reads the config, then disconnects online players whose stored report is now banned. */
    private static int reload(CommandSourceStack source) {
        // The config is reloaded first so that enforcement sees the new ban list; run the other
        // way round, the players would be judged against the old one.
        ConfigHolder.reload();
        BanEnforcer.enforceNow(source.getServer());
        source.sendSuccess(() -> Component.literal("LorriDex config reloaded."), true);
        return Command.SINGLE_SUCCESS;
    }

    /**
     * A stored report wins. Without one, the pending time is shown, and with neither a plain "no
     * report" line. For example, a player with one active pack gets two lines: the summary, then
     * "title (id) hash".
     */
    private static int report(CommandSourceStack source, ServerPlayer player) {
        String playerName = player.getGameProfile().getName();
        Optional<ClientEnvironmentReport> report = PlayerReportStore.report(player.getUUID());
        List<String> lines = new ArrayList<>();
        if (report.isPresent()) {
            lines.add(playerName + " runs LorriDex " + report.get().modVersion() + " with "
                    + report.get().activeResourcePacks().size() + " active packs.");
            report.get().activeResourcePacks().forEach(pack -> lines.add(pack.title() + " (" + pack.id() + ") " + pack.sha256()));
        } else {
            lines.add(PlayerReportStore.pendingSince(player.getUUID())
                    .map(since -> "LorriDex report from " + playerName + " is pending since " + since + ".")
                    .orElse("No LorriDex report from " + playerName + "."));
        }
        // Passing false keeps these lines from being relayed to other operators, unlike the reload
        // message.
        lines.forEach(line -> source.sendSuccess(() -> Component.literal(line), false));
        return Command.SINGLE_SUCCESS;
    }
}
