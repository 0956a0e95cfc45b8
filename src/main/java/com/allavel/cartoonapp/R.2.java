package com.allavel.cartoonapp;

public final class R {
}
