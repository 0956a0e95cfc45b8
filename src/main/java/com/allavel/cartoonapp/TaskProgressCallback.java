/*
 * Single-method hook that TaskOperationListener calls, through a weak reference, when a watched
 * task changes.
 */
package com.allavel.cartoonapp;

public interface TaskProgressCallback {
	public void update();
}
