package com.allavel;

/**
 * Integer resource ids for menus; values must match the generated resource table.
 */
public final class MenuIds {
}
