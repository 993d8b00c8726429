/*
 * Builds a client environment report listing the enabled and available resource packs, with a
 * content SHA-256 only for the enabled ones. collectAsync takes a snapshot of the pack repository
 * and then, on a two-thread daemon pool, maps each non-required pack to a ResourcePackInfo. For
 * selected packs the hash goes through PackHashCache, and the cache is then pruned to the ids
 * seen. Hashing first reads a zip under the game's resourcepacks folder directly and otherwise
 * walks the pack's client resources. Both paths sort entries by name and feed each name and then
 * its bytes into one digest, so the order of entries inside a pack does not change the result.
 */
package com.lorridex.platform.client;

import com.lorridex.common.LorriDexCommon;
import com.lorridex.common.model.ClientEnvironmentReport;
import com.lorridex.common.model.ResourcePackInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackMetadataSection;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.IoSupplier;

public final class ClientEnvironmentReporter {
    private static final String FILE_PACK_ID_PREFIX = "file/";
    /**
     * The threads are daemons so the pool does not keep the JVM alive at shutdown. With two
     * threads, up to two collections can run at once, and they share PackHashCache, which is
     * backed by a ConcurrentHashMap.
     */
    private static final ExecutorService HASH_EXECUTOR = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "lorridex-pack-hasher");
        thread.setDaemon(true);
        return thread;
    });

    private ClientEnvironmentReporter() {
    }

    /**
     * Captures the pack lists on the calling thread, then reads pack metadata and
     * hashes the packs on a
     * background thread so large packs cannot freeze the game render loop.
     */
    public static CompletableFuture<ClientEnvironmentReport> collectAsync(String modVersion) {
        PackRepository repository = Minecraft.getInstance().getResourcePackRepository();
        // The lists are copied here so the background task works on fixed lists even if the
        // repository's selection changes while hashing runs.
        List<Pack> selected = List.copyOf(repository.getSelectedPacks());
        List<Pack> available = List.copyOf(repository.getAvailablePacks());

        return CompletableFuture.supplyAsync(() -> {
            List<ResourcePackInfo> active = hashedPacks(selected);
            // Available packs are disabled, so hashing their full contents is wasted work.
            // Report identity/format only and skip the expensive content read. This also
            // bounds the cache to known packs so entries for removed packs cannot leak.
            List<ResourcePackInfo> availableInfo = metadataOnlyPacks(available);
            // Pruning runs after hashing and keeps ids from both lists. A cached id absent from
            // both is dropped, and that pack would be hashed again if it reappears.
            PackHashCache.retainOnly(knownPackIds(selected, available));
            return new ClientEnvironmentReport(modVersion, active, availableInfo, null);
        }, HASH_EXECUTOR);
    }

    private static Set<String> knownPackIds(Collection<Pack> selected, Collection<Pack> available) {
        Set<String> ids = new HashSet<>();
        selected.forEach(pack -> ids.add(pack.getId()));
        available.forEach(pack -> ids.add(pack.getId()));
        return ids;
    }

    /**
     * Required packs are left out of the report. When hashPack fails it returns null, and
     * ConcurrentHashMap.computeIfAbsent stores no mapping for a null result, so that pack is
     * retried on the next collection instead of being cached as failed. Sorting by id keeps the
     * report order stable between runs.
     */
    private static List<ResourcePackInfo> hashedPacks(Collection<Pack> packs) {
        return packs.stream()
                .filter(pack -> !pack.isRequired())
                .map(pack -> packInfo(pack, PackHashCache.getOrCompute(pack, ClientEnvironmentReporter::hashPack)))
                .sorted(Comparator.comparing(ResourcePackInfo::id))
                .toList();
    }

    private static List<ResourcePackInfo> metadataOnlyPacks(Collection<Pack> packs) {
        return packs.stream()
                .filter(pack -> !pack.isRequired())
                .map(pack -> packInfo(pack, null))
                .sorted(Comparator.comparing(ResourcePackInfo::id))
                .toList();
    }

    /**
     * The pack is opened only to read its metadata, since the hash is passed in. If opening,
     * reading or closing throws IOException, the same entry is still built with a null pack
     * format, so one unreadable pack is not dropped from the report.
     */
    private static ResourcePackInfo packInfo(Pack pack, String sha256) {
        try (PackResources resources = pack.open()) {
            return new ResourcePackInfo(
                    pack.getId(),
                    pack.getTitle().getString(),
                    sha256,
                    readPackFormat(resources),
                    true,
                    pack.getPackSource().toString());
        } catch (IOException exception) {
            LorriDexCommon.LOGGER.warn("Failed to read resource pack '{}' for reporting.", pack.getId(), exception);
            return new ResourcePackInfo(
                    pack.getId(),
                    pack.getTitle().getString(),
                    sha256,
                    null,
                    true,
                    pack.getPackSource().toString());
        }
    }

    private static Integer readPackFormat(PackResources resources) throws IOException {
        PackMetadataSection metadata = resources.getMetadataSection(PackMetadataSection.TYPE);
        // The format is null when the pack has no pack metadata section.
        return metadata == null ? null : metadata.packFormat();
    }

    private static String hashPack(Pack pack) {
        // For file-backed packs, read the zip directly
        Optional<String> direct = tryHashPackFile(pack);
        // The method returns null only when both the direct zip read and the resource-listing
        // fallback fail, and each failure is logged.
        if (direct.isPresent()) {
            return direct.get();
        }

        // Fallback: iterate the pack's resource listing (works for all pack types)
        try (PackResources resources = pack.open()) {
            return hashResources(resources);
        } catch (IOException exception) {
            LorriDexCommon.LOGGER.warn("Failed to hash active resource pack '{}'.", pack.getId(), exception);
            return null;
        }
    }

    /**
     * Attempts to hash a file-backed pack directly from disk. Returns
     * {@link Optional#empty()}
     * if the pack is not a regular file in the resource pack directory, or if
     * reading it fails.
     */
    private static Optional<String> tryHashPackFile(Pack pack) {
        String id = pack.getId();
        if (!id.startsWith(FILE_PACK_ID_PREFIX)) {
            return Optional.empty();
        }

        // For example, id "file/Example.zip" gives fileName "Example.zip", which resolves to
        // resourcepacks/Example.zip under the game directory. Ids without the prefix go straight
        // to the fallback.
        String fileName = id.substring(FILE_PACK_ID_PREFIX.length());
        Path packFile = Minecraft.getInstance().gameDirectory.toPath()
                .resolve("resourcepacks")
                .resolve(fileName);

        // A path that is not a regular file, such as a directory, returns empty so that hashPack
        // uses the resource-listing walk instead.
        if (!Files.isRegularFile(packFile)) {
            return Optional.empty();
        }

        try {
            return Optional.of(hashZipFileDirectly(packFile));
        } catch (IOException exception) {
            LorriDexCommon.LOGGER.warn(
                    "Failed to hash pack file '{}' directly, falling back.", packFile, exception);
            return Optional.empty();
        }
    }

    private static String hashZipFileDirectly(Path packFile) throws IOException {
        MessageDigest digest = newSha256();
        List<String> entryNames = new ArrayList<>();

        try (ZipFile zipFile = new ZipFile(packFile.toFile())) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory()) {
                    entryNames.add(entry.getName());
                }
            }

            // Sorting the names makes the hash independent of the order in which entries are
            // stored in the archive. Directory entries were skipped above, so adding an empty
            // folder does not change the hash.
            entryNames.sort(Comparator.naturalOrder());
            byte[] buffer = new byte[8192];

            for (String name : entryNames) {
                // Each file contributes its UTF-8 name and then its raw bytes, so renaming a file
                // changes the hash even when its contents are unchanged.
                digest.update(name.getBytes(StandardCharsets.UTF_8));

                ZipEntry entry = zipFile.getEntry(name);
                try (InputStream in = zipFile.getInputStream(entry)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        digest.update(buffer, 0, read);
                    }
                }
            }
        }

        return HexFormat.of().formatHex(digest.digest());
    }

    /**
     * Fallback hash that enumerates client resources through the
     * {@link PackResources} interface.
     */
    private static String hashResources(PackResources resources) throws IOException {
        MessageDigest digest = newSha256();

        // Locations from every client namespace are gathered first so they can be sorted before
        // any bytes are read. Only CLIENT_RESOURCES are listed.
        List<ResourceLocation> locations = new ArrayList<>();
        for (String namespace : resources.getNamespaces(PackType.CLIENT_RESOURCES)) {
            resources.listResources(PackType.CLIENT_RESOURCES, namespace, "",
                    (location, ioSupplier) -> locations.add(location));
        }

        // An empty listing would give the digest of no input, the same value for every empty pack.
        // Throwing here lands in hashPack's catch, so the pack is reported with a null hash
        // instead.
        if (locations.isEmpty()) {
            throw new IOException(
                    "No client resources found while enumerating pack - refusing to hash an empty listing");
        }

        // Sorting by the "namespace:path" text keeps the digest independent of the order in which
        // listResources reports locations.
        locations.sort(Comparator.comparing(ResourceLocation::toString));
        byte[] buffer = new byte[8192];

        for (ResourceLocation location : locations) {
            IoSupplier<InputStream> supplier = resources.getResource(PackType.CLIENT_RESOURCES, location);
            // A listed location that getResource does not return is skipped entirely, and its name
            // is not added to the digest either.
            if (supplier == null) {
                continue;
            }

            digest.update(location.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = supplier.get()) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            }
        }

        return HexFormat.of().formatHex(digest.digest());
    }

    /**
     * This turns the checked NoSuchAlgorithmException into an unchecked one. Java platforms are
     * required to provide SHA-256, so callers do not handle the failure.
     */
    private static MessageDigest newSha256() {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("SHA-256 is not available on this JVM", exception);
        }
    }
}
