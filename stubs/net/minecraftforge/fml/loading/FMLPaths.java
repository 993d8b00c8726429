// Stand-in for Forge's FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path;

    public Path get() {
        return path;
    }

    /**
     * set exists only here; get gives null until it is called.
     */
    public void set(Path path) {
        this.path = path;
    }
}
