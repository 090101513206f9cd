/*
 * Works out how a border chunk should look from which of its eight surrounding chunks belong to
 * the existing area. getNeighbors and DetermineBorderOrientationByExistingArea share one index
 * order, 0 to 7 clockwise from N. The indices are packed into an 8-bit mask, normalizeMask reduces
 * it to one of twelve pattern masks or DEFAULT, and orientationMap turns that into a WallType and
 * Direction. The static fields depend on declaration order, because each map reads the mask
 * constants declared above it.
 */
package dod.unrealfrontiers.citify.Cities.Utils;

import com.mojang.datafixers.util.Pair;

import dod.unrealfrontiers.citify.Cities.Buildings.BorderWall.WallType;

import java.util.List;
import java.util.Map;

import static java.util.Map.entry;

import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;

public class Utils
{
    /**
     * All eight bits set (255); it is the fallback of normalizeMask and the key for
     * WallType.DEFAULT, so it must differ from all twelve pattern masks.
     */
    private static final int DEFAULT = 0b11111111;

    /**
     * The list index is the bit number used by every mask below, so reordering this list changes
     * every pattern.
     */
    public static List<ChunkPos> getNeighbors(ChunkPos chunk)
    {
        return List.of(
                new ChunkPos(chunk.f_45578_, chunk.f_45579_ + 1), // N
                new ChunkPos(chunk.f_45578_ + 1, chunk.f_45579_ + 1), // NE
                new ChunkPos(chunk.f_45578_ + 1, chunk.f_45579_), // E
                new ChunkPos(chunk.f_45578_ + 1, chunk.f_45579_ - 1), // SE
                new ChunkPos(chunk.f_45578_, chunk.f_45579_ - 1), // S
                new ChunkPos(chunk.f_45578_ - 1, chunk.f_45579_ - 1), // SW
                new ChunkPos(chunk.f_45578_ - 1, chunk.f_45579_), // W
                new ChunkPos(chunk.f_45578_ - 1, chunk.f_45579_ + 1) // NW
        );
    }

    // region NEIGHBOR NORMALIZATION

    private static final int STRAIGHT_NORTH = maskOf(1, 0,7);
    /**
     * Each pattern is a set of neighbor indices, for example 7, 6 and 5 giving 128 + 64 + 32 =
     * 224; these values come from method calls rather than compile-time constants, so the maps
     * must stay declared after them.
     */
    private static final int STRAIGHT_EAST  = maskOf(7, 6, 5);
    private static final int STRAIGHT_SOUTH = maskOf(5, 4, 3);
    private static final int STRAIGHT_WEST  = maskOf(1, 2, 3);
    private static final int OUTER_CORNER_NORTH = maskOf(7);
    private static final int OUTER_CORNER_EAST  = maskOf(5);
    private static final int OUTER_CORNER_SOUTH = maskOf(3);
    private static final int OUTER_CORNER_WEST  = maskOf(1);
    private static final int INNER_CORNER_NORTH = maskOf(0, 7, 6);
    private static final int INNER_CORNER_EAST  = maskOf(6, 5, 4);
    private static final int INNER_CORNER_SOUTH = maskOf(2, 3, 4);
    private static final int INNER_CORNER_WEST  = maskOf(0, 1, 2);

    /**
     * Exact matches come first; for example neighbors 0 and 7 give 129, which maps to
     * STRAIGHT_NORTH (131). Map.ofEntries throws on a duplicate key during class initialization,
     * so every new entry needs an unused mask.
     */
    private static final Map<Integer, Integer> normalizationMap = Map.ofEntries(
            // --- STRAIGHT NORTH ---
            entry(maskOf(1, 0, 7), STRAIGHT_NORTH), // Primary
            entry(maskOf(0, 7), STRAIGHT_NORTH),
            entry(maskOf(1, 0), STRAIGHT_NORTH),
            entry(maskOf(1, 7), STRAIGHT_NORTH),
            entry(maskOf(0), STRAIGHT_NORTH),

            // --- STRAIGHT EAST ---
            entry(maskOf(7, 6, 5), STRAIGHT_EAST), // Primary
            entry(maskOf(6, 5), STRAIGHT_EAST),
            entry(maskOf(7, 6), STRAIGHT_EAST),
            entry(maskOf(7, 5), STRAIGHT_EAST),
            entry(maskOf(6), STRAIGHT_EAST),

            // --- STRAIGHT SOUTH ---
            entry(maskOf(5, 4, 3), STRAIGHT_SOUTH), // Primary
            entry(maskOf(4, 3), STRAIGHT_SOUTH),
            entry(maskOf(5, 4), STRAIGHT_SOUTH),
            entry(maskOf(5, 3), STRAIGHT_SOUTH),
            entry(maskOf(4), STRAIGHT_SOUTH),

            // --- STRAIGHT WEST ---
            entry(maskOf(1, 2, 3), STRAIGHT_WEST), // Primary
            entry(maskOf(2, 3), STRAIGHT_WEST),
            entry(maskOf(1, 2), STRAIGHT_WEST),
            entry(maskOf(1, 3), STRAIGHT_WEST),
            entry(maskOf(2), STRAIGHT_WEST),

            // --- INNER CORNERS ---
            entry(maskOf(5, 7, 0), INNER_CORNER_NORTH),
            entry(maskOf(3, 5, 6), INNER_CORNER_EAST),
            entry(maskOf(1, 3, 4), INNER_CORNER_SOUTH),
            entry(maskOf(7, 1, 2), INNER_CORNER_WEST),


            entry(maskOf(2, 3, 5),  INNER_CORNER_NORTH),
            entry(maskOf(0, 1, 3), INNER_CORNER_EAST),
            entry(maskOf(6, 7, 1),  INNER_CORNER_SOUTH),
            entry(maskOf(4, 5, 7), INNER_CORNER_WEST)
    );

    /**
     * Every path returns DEFAULT or one of the twelve pattern masks, so the result is always a key
     * of orientationMap.
     */
    public static int normalizeMask(int mask)
    {
        Integer normalized = normalizationMap.get(mask);
        if (normalized != null)
        {
            return normalized;
        }

        int bitCount = Integer.bitCount(mask);

        // Only masks without an exact entry get here; an empty mask (0) skips this and also ends
        // at DEFAULT below.
        if (bitCount >= 5)
        {
            return DEFAULT;
        }

        // Checks go from the most 'specific' to the least

        if ((mask & INNER_CORNER_NORTH) == INNER_CORNER_NORTH) return INNER_CORNER_NORTH;
        if ((mask & INNER_CORNER_EAST)  == INNER_CORNER_EAST)  return INNER_CORNER_EAST;
        if ((mask & INNER_CORNER_SOUTH) == INNER_CORNER_SOUTH) return INNER_CORNER_SOUTH;
        if ((mask & INNER_CORNER_WEST)  == INNER_CORNER_WEST)  return INNER_CORNER_WEST;
        if ((mask & STRAIGHT_NORTH) == STRAIGHT_NORTH) return STRAIGHT_NORTH;
        if ((mask & STRAIGHT_EAST)  == STRAIGHT_EAST)  return STRAIGHT_EAST;
        if ((mask & STRAIGHT_SOUTH) == STRAIGHT_SOUTH) return STRAIGHT_SOUTH;
        if ((mask & STRAIGHT_WEST)  == STRAIGHT_WEST)  return STRAIGHT_WEST;
        // Single-bit corners are tried last, so neighbor 7 alone (128), having no exact entry,
        // ends here.
        if ((mask & OUTER_CORNER_NORTH) == OUTER_CORNER_NORTH) return OUTER_CORNER_NORTH;
        if ((mask & OUTER_CORNER_EAST)  == OUTER_CORNER_EAST) return OUTER_CORNER_EAST;
        if ((mask & OUTER_CORNER_SOUTH) == OUTER_CORNER_SOUTH) return OUTER_CORNER_SOUTH;
        if ((mask & OUTER_CORNER_WEST)  == OUTER_CORNER_WEST) return OUTER_CORNER_WEST;

        // Masks with no odd bit and no entry land here, for example neighbors 0 and 4 (17).
        return DEFAULT;
    }

    public static final Map<Integer, Pair<WallType, Direction>> orientationMap = Map.ofEntries(
            entry(DEFAULT,      Pair.of(WallType.DEFAULT, Direction.NORTH)),

            // --- 4 Straight Segments ---
            entry(STRAIGHT_NORTH, Pair.of(WallType.STRAIGHT, Direction.NORTH)),
            entry(STRAIGHT_EAST,  Pair.of(WallType.STRAIGHT, Direction.EAST)),
            entry(STRAIGHT_SOUTH, Pair.of(WallType.STRAIGHT, Direction.SOUTH)),
            entry(STRAIGHT_WEST,  Pair.of(WallType.STRAIGHT, Direction.WEST)),

            // --- 4 Outer Corner Segments ---
            entry(OUTER_CORNER_NORTH, Pair.of(WallType.OUTER_CORNER, Direction.NORTH)),
            entry(OUTER_CORNER_EAST,  Pair.of(WallType.OUTER_CORNER, Direction.EAST)),
            entry(OUTER_CORNER_SOUTH, Pair.of(WallType.OUTER_CORNER, Direction.SOUTH)),
            entry(OUTER_CORNER_WEST,  Pair.of(WallType.OUTER_CORNER, Direction.WEST)),

            // --- 4 Inner Corner Segments ---
            entry(INNER_CORNER_NORTH, Pair.of(WallType.INNER_CORNER, Direction.NORTH)),
            entry(INNER_CORNER_EAST,  Pair.of(WallType.INNER_CORNER, Direction.EAST)),
            entry(INNER_CORNER_SOUTH, Pair.of(WallType.INNER_CORNER, Direction.SOUTH)),
            entry(INNER_CORNER_WEST,  Pair.of(WallType.INNER_CORNER, Direction.WEST))

    );

    // WARNING: This method assumes 0 is north
    public static Pair<WallType, Direction> DetermineBorderOrientationByExistingArea(List<Integer> existingArea) {
        // Repeated indices leave the mask unchanged and an empty list gives the DEFAULT pair; for
        // example [0, 7] gives 129, then 131, then STRAIGHT with NORTH.
        int mask = 0;
        for(int i : existingArea) mask |= 1 << i;
        mask = normalizeMask(mask);
        return orientationMap.get(mask);
    }

    /**
     * Returns 0 when called with no arguments; it runs inside static initializers, so it must not
     * read any static field of this class.
     */
    public static Integer maskOf(int... bits)
    {
        int mask = 0;
        for (int i : bits)
        {
            mask |= (1 << i);
        }
        return mask;
    }

    // endregion
}
