// Stand-in for Minecraft 1.21.1's PackRepository on the client: file/<name> for each zip file or
// folder in resourcepacks, and one required built-in pack that is always selected.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.network.chat.Component;

public class PackRepository {
    private final Path folder;
    private final Pack builtIn = new Pack("vanilla", Component.literal("Default"), true, "BUILT_IN", null);
    private volatile List<Pack> available = List.of(builtIn);
    private volatile List<Pack> selected = List.of(builtIn);

    public PackRepository(Path folder) {
        this.folder = folder;
    }

    /** Lists the folder again. */
    public void reload() throws IOException {
        List<Pack> packs = new ArrayList<>(List.of(builtIn));
        try (Stream<Path> files = Files.isDirectory(folder) ? Files.list(folder).sorted() : Stream.of()) {
            files.filter(file -> Files.isDirectory(file) || file.toString().endsWith(".zip")).forEach(file -> packs.add(new Pack(
                    "file/" + file.getFileName(), Component.literal(file.getFileName().toString()), false, "DEFAULT", file)));
        }
        available = List.copyOf(packs);
    }

    /** Unknown ids are left out; the built-in pack stays selected. */
    public void setSelected(Collection<String> ids) {
        List<Pack> packs = new ArrayList<>(List.of(builtIn));
        ids.forEach(id -> available.stream().filter(pack -> pack.getId().equals(id) && !pack.isRequired()).forEach(packs::add));
        selected = List.copyOf(packs);
    }

    public Collection<Pack> getAvailablePacks() {
        return available;
    }

    public Collection<Pack> getSelectedPacks() {
        return selected;
    }
}
