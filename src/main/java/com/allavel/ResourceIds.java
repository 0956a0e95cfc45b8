package com.allavel;

/**
 * Integer resource ids for views; values must match the generated resource table.
 */
public final class ResourceIds {
}
