// Stand-in for Forge's Channel, of which only the version test is used.
package net.minecraftforge.network;

public class Channel {
    public interface VersionTest {
        boolean accepts(Status status, int version);

        enum Status {
            PRESENT, MISSING
        }
    }
}
