/*
 * Orders strings by their first character only and always places "#" after every other string. Two
 * "#" strings compare equal.
 */
package com.garnera;

import java.util.Comparator;

final class HeaderLastComparator implements Comparator<String>  {
	@Override
	public int compare(String object1, String object2) {
		if("#".equals(object1)) {
			return "#".equals(object2) ? 0 : 1;
		} if("#".equals(object2)) {
			return -1;
		}
		
		return object1.charAt(0)-object2.charAt(0);
	}
}
