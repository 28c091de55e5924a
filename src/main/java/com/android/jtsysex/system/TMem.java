/*
 * Reads RAM figures from /proc/meminfo once, in the constructor. A separate static method instead
 * takes the available-memory value from ActivityManager.
 */
package com.android.jtsysex.system;

import android.app.ActivityManager;
import android.content.Context;

import com.android.jtsysex.util.TSysFileRead;

/**
 * 
 *@category ram.
 */
public class TMem {
	/**
	 * Each value holds the kbToB conversion of the parsed number, and it stays 0 when the file
	 * cannot be opened or its label is absent.
	 */
	private long memTotal = 0;
	private long memFree = 0;
	private long buffers = 0;
	private long cached = 0;
	private TSysFileRead memInfoFile = new TSysFileRead("/proc/meminfo");
	
	public TMem() {
		if (memInfoFile.Open()) {
			parseMemInfo();
			memInfoFile.Close();
		}
	}
	//getting total ram size from /proc/meminfo
	public long GetMemTotal() {
		return memTotal;
	}
	//getting free ram size from /proc/meminfo, including buffers and cache
	public long GetMemFree() {
		// Buffers and cache are counted as free, so this is at least the MemFree value alone.
		return memFree + buffers + cached;
	}
	/**
	 * Static and independent of the file parse; it queries the system service on each call.
	 */
	public static long GetMemFree2(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		return outInfo.availMem;
	}
	//parser /proc/meminfo
	private void parseMemInfo() {
		while(true) {
			String m_str = memInfoFile.readline();
			if(null == m_str) {
				break;
			}
			// Only the first two tokens are used: the label with its colon, then the number, which
			// is parsed as an int.
			String strings[] = memInfoFile.splits(m_str); 
			// A repeated label overwrites the earlier value, so the last occurrence wins.
			if("MemTotal:".equals(strings[0])) {
				memTotal = memInfoFile.kbToB(Integer.parseInt(strings[1]));
			} else if ("MemFree:".equals(strings[0])) {
				memFree = memInfoFile.kbToB(Integer.parseInt(strings[1]));
			} else if ("Buffers:".equals(strings[0])) {
				buffers = memInfoFile.kbToB(Integer.parseInt(strings[1]));
			} else if ("Cached:".equals(strings[0])) {
				cached = memInfoFile.kbToB(Integer.parseInt(strings[1]));
			}
		}
	}
}
