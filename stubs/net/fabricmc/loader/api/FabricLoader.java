// Stand-in for Fabric Loader's FabricLoader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path configDir;
    private ModContainer mod;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void load(Path configDir, String modId, String version) {
        this.configDir = configDir;
        mod = new ModContainer(modId, new ModMetadata(new Version(version)));
    }

    public Path getConfigDir() {
        return configDir;
    }

    /**
     * Only the mod given to load is known; Fabric also reports every other loaded mod.
     */
    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mod).filter(container -> container.id().equals(id));
    }

    public record ModContainer(String id, ModMetadata getMetadata) {
    }

    public record ModMetadata(Version getVersion) {
    }

    public record Version(String getFriendlyString) {
    }
}
