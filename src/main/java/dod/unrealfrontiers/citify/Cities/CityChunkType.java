package dod.unrealfrontiers.citify.Cities;

/**
 * Saved by ordinal, so new constants go at the end to keep stored chunks readable.
 */
public enum CityChunkType {
    Free,
    Common,
    Border // marked chunks which define city border
}
