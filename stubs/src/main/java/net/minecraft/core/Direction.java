// Stand-in for Minecraft's Direction, in the game's order (it is saved by ordinal).
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
