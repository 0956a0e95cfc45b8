/*
 * Gives each playurl element a fresh ServiceInfo in the static currentResult field.
 */
package com.allavel.common;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

final class ResultStartListener implements StartElementListener{
public final void start(Attributes attributes) {
    VideoSourceFetcher.currentResult = new ServiceInfo();
}
}
