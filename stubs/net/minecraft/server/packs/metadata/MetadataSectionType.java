// Stand-in for Minecraft 1.21.1's MetadataSectionType.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;
import java.util.function.Function;

public record MetadataSectionType<T>(String name, Function<JsonObject, T> reader) {
}
