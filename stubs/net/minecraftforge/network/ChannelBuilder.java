// Stand-in for Forge's ChannelBuilder. The client's version test is not applied here.
package net.minecraftforge.network;

import net.minecraft.resources.ResourceLocation;

public final class ChannelBuilder {
    private final SimpleChannel channel = new SimpleChannel();

    public static ChannelBuilder named(ResourceLocation name) {
        ChannelBuilder builder = new ChannelBuilder();
        builder.channel.name = name;
        return builder;
    }

    public ChannelBuilder networkProtocolVersion(int version) {
        channel.version = version;
        return this;
    }

    public ChannelBuilder clientAcceptedVersions(Channel.VersionTest test) {
        return this;
    }

    public ChannelBuilder serverAcceptedVersions(Channel.VersionTest test) {
        channel.serverAcceptedVersions = test;
        return this;
    }

    public SimpleChannel simpleChannel() {
        // Joins ALL, a list only this stub keeps, which the host checks at login.
        SimpleChannel.ALL.add(channel);
        return channel;
    }
}
