// Stand-in for Forge's ModList.
package net.minecraftforge.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    /**
     * add exists only in this stub; Forge fills the list itself.
     */
    public void add(String modId, String version) {
        mods.put(modId, new ModContainer(new ModInfo(version)));
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    public record ModContainer(ModInfo getModInfo) {
    }

    public record ModInfo(String getVersion) {
    }
}
