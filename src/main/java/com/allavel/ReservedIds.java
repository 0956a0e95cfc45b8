/*
 * Declares no members, and being final it cannot be subclassed.
 */
package com.allavel;

public final class ReservedIds {
}
