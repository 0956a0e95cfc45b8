package com.allavel;

/**
 * Integer resource ids for layouts; values must match the generated resource table.
 */
public final class LayoutIds {
}
