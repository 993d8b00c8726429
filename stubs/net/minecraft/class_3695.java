// Stand-in for Minecraft 1.21.1's intermediary name of ProfilerFiller.
package net.minecraft;

public interface class_3695 {
}
