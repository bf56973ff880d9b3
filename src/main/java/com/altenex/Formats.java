package com.altenex;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/** The number formats of the results. */
public class Formats {

	/** Money and chips, two decimals. */
	public static final NumberFormat formatter = new DecimalFormat("#,##0.00");
}
