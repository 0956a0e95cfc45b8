package com.allavel;

/**
 * Integer resource ids for string resources; values must match the generated resource table.
 */
public final class StringIds {
}
