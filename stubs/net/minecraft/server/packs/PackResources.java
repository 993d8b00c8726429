// Stand-in for Minecraft 1.21.1's PackResources: the files of one pack, a zip file or a folder,
// read through the same path API.
package net.minecraft.server.packs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.metadata.MetadataSectionType;
import net.minecraft.server.packs.resources.IoSupplier;

public class PackResources implements AutoCloseable {
    private final Path root;
    private final FileSystem zip;

    private PackResources(Path root, FileSystem zip) {
        this.root = root;
        this.zip = zip;
    }

    public static PackResources open(Path location) throws IOException {
        if (Files.isDirectory(location)) {
            return new PackResources(location, null);
        }
        FileSystem zip = FileSystems.newFileSystem(location);
        return new PackResources(zip.getPath("/"), zip);
    }

    public Set<String> getNamespaces(PackType type) throws IOException {
        Path assets = root.resolve(type.directory);
        try (Stream<Path> entries = Files.isDirectory(assets) ? Files.list(assets) : Stream.of()) {
            // Minecraft also drops, with a warning, folder names that aren't valid namespaces;
            // this stub keeps every folder.
            return entries.filter(Files::isDirectory).map(entry -> entry.getFileName().toString())
                    .collect(Collectors.toSet());
        }
    }

    /** Hands each file under namespace/path to the output, with its location in the namespace. */
    public void listResources(PackType type, String namespace, String path,
                              BiConsumer<ResourceLocation, IoSupplier<InputStream>> output) throws IOException {
        Path base = root.resolve(type.directory).resolve(namespace);
        try (Stream<Path> files = Files.isDirectory(base.resolve(path)) ? Files.walk(base.resolve(path)) : Stream.of()) {
            for (Iterator<Path> it = files.filter(Files::isRegularFile).iterator(); it.hasNext(); ) {
                Path file = it.next();
                // Minecraft always joins the path with '/'; for a folder pack this stub uses the
                // platform's separator.
                output.accept(ResourceLocation.fromNamespaceAndPath(namespace, base.relativize(file).toString()),
                        () -> Files.newInputStream(file));
            }
        }
    }

    /** Null when the pack has no such file. */
    public IoSupplier<InputStream> getResource(PackType type, ResourceLocation location) {
        Path file = root.resolve(type.directory).resolve(location.toString().replace(':', '/'));
        return Files.isRegularFile(file) ? () -> Files.newInputStream(file) : null;
    }

    /** Null when pack.mcmeta or the section is missing. */
    public <T> T getMetadataSection(MetadataSectionType<T> type) throws IOException {
        Path file = root.resolve("pack.mcmeta");
        try {
            JsonObject section = Files.isRegularFile(file)
                    ? JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonObject(type.name()) : null;
            return section == null ? null : type.reader().apply(section);
        } catch (RuntimeException exception) {
            throw new IOException("Bad pack.mcmeta in " + root, exception);
        }
    }

    @Override
    public void close() throws IOException {
        if (zip != null) {
            zip.close();
        }
    }
}
