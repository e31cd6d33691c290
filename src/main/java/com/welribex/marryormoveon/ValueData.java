/*
 * Plain holder for a list of strings and four per-category value strings.
 */
package com.welribex.marryormoveon;

import java.util.ArrayList;

public class ValueData {
	
	public ArrayList<String> _value_list;

	public String you_value,him_value,both_value,trust_value;
}
