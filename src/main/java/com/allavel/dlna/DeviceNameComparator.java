/*
 * Orders device items by their display strings from DeviceItem.toString, using plain String
 * comparison.
 */
package com.allavel.dlna;

import java.util.Comparator;

final class DeviceNameComparator implements Comparator {

	@Override
	public final int compare(Object object1, Object object2) {
		DeviceItem device1 = (DeviceItem) object1;
		DeviceItem device2 = (DeviceItem) object2;
		return device1.toString().compareTo(device2.toString());
	}

}
