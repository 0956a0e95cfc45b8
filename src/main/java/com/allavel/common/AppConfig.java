package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class AppConfig {
}
