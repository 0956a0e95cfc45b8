package com.allavel;

/**
 * Integer resource ids for arrays; values must match the generated resource table.
 */
public final class ResourceArrays {
}
