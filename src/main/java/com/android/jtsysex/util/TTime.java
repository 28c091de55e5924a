package com.android.jtsysex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TTime {

	/**
	 * Local date and time as "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getDateTime()
	{
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

}
