/*
 * Runs top once and parses its output into a CPU summary, a second summary line and one record per
 * process, so per-process CPU percent and resident memory can be looked up by PID or name.
 * initProcessList must run before any lookup, since the lookups iterate the list it creates, and
 * each call replaces the previous snapshot. Parsing goes line by line: the first data line fills
 * CPUInfo, the second MemInfo, and every later line a ProcessInfo. Failed lines are printed and
 * skipped, never thrown to the caller.
 */
package com.android.jtsysex.system.app;

import com.android.jtsysex.util.TCMDExecute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TAppProcess 
{
	public static class CPUInfo
	{
		public int USER;
		public int SYSTEM;
		public int IRQ;
		public int IOW;
	};
	
	public static class MemInfo
	{
		public int USER;
		public int NICE;
		public int SYSTEM;
		public int IDLE;
		public int IOW;
		public int IRQ;
		public int SIRQ;
	};	
	
	public static class ProcessInfo
	{
		public int     PID;
		public int     CPU;
		public String  STAT;
		public int     THR;
		public long	   VSS;
		public long    RSS;
		public String  PCY;
		public String  UID;
		public String  Name;
	};
	
	private List<ProcessInfo>  processList = null;			
	private CPUInfo  cpuInfo;
	private MemInfo  memInfo;
	
	public TAppProcess()
	{
		
	}

	/**
	 * Returns null when the command throws IOException.
	 */
	private static String runTop()
	{		
		String szResult = null;
		TCMDExecute cmd = new TCMDExecute();
		try {
			String[] strings = {"/system/bin/top", "-n", "1" };
			szResult =cmd.run(strings, "/system/bin/");
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return szResult;
	}
	
	
	private static String cleanValue(String info)
	{
		return info.replace('%', ' ').trim();
	}
	
	/**
	 * Takes a line such as "User 5 + Nice 0 + Sys 3 + Idle 90 + IOW 0 + IRQ 0 + SIRQ 1 = 99",
	 * drops the total from '=' on, and splits on '+' into seven "name value" pairs matched without
	 * regard to case.
	 */
	private static MemInfo parseMemInfo(String line) throws Exception
	{
		MemInfo info = new MemInfo();
		int nIndex = line.indexOf('=');
		String szTemp = line;
		if (nIndex > 0)
		{
			szTemp = line.substring(0, nIndex-1).trim();
		}
		String[] szTemps = szTemp.split("[\\+]+");
		// Any count other than seven pairs throws, and the caller keeps its previous MemInfo.
		if (szTemps.length != 7)
		{
			throw (new Exception("Get Mem Total Info Failed."));
		}
		
		for (int i=0; i<szTemps.length; i++)
		{
			String[] tmpMem = szTemps[i].trim().split("[ ]+");
			if ("User".equalsIgnoreCase(tmpMem[0]))
			{
				info.USER = Integer.parseInt(tmpMem[1]);
			}else if ("Nice".equalsIgnoreCase(tmpMem[0]))
			{
				info.NICE = Integer.parseInt(tmpMem[1]);
			}else if ("Sys".equalsIgnoreCase(tmpMem[0]))
			{
				info.SYSTEM = Integer.parseInt(tmpMem[1]);
			}else if ("Idle".equalsIgnoreCase(tmpMem[0]))
			{
				info.IDLE = Integer.parseInt(tmpMem[1]);
			}else if ("IOW".equalsIgnoreCase(tmpMem[0]))
			{
				info.IOW = Integer.parseInt(tmpMem[1]);
			}else if ("IRQ".equalsIgnoreCase(tmpMem[0]))
			{
				info.IRQ = Integer.parseInt(tmpMem[1]);
			}else if ("SIRQ".equalsIgnoreCase(tmpMem[0]))
			{
				info.SIRQ = Integer.parseInt(tmpMem[1]);
			}
		}
		return info;
	}
	
	
	/**
	 * Blank lines and column headers starting with PID are skipped and do not advance the step.
	 * Returns the number of processes parsed.
	 */
	private int parseTopOutput(String info)
	{
		String [] lines=info.split("[\n]+");
		
		int nStep = 0;
		
		for (int i=0; i<lines.length; i++)
		{
			String szTemp = lines[i].trim();
			if (szTemp.isEmpty() || szTemp.indexOf("PID") == 0)
				continue;
			
			switch (nStep)
			{
				case 0:
					try {
						CPUInfo  cpu = new CPUInfo();
						// Expects four comma-separated parts such as "User 5%"; cleanValue strips
						// the percent sign, so "5%" becomes 5.
						String[] parts = szTemp.split("[,]+");
						if (parts.length != 4)
						{
							throw (new Exception("Get CPU Total Info Failed."));
						}
						
						for (int j=0; j<parts.length; j++)
						{
							String[] szCPU = parts[j].trim().split("[ ]+");
							if ("User".equalsIgnoreCase(szCPU[0]))
							{
								cpu.USER = Integer.parseInt(cleanValue(szCPU[1]));
							}else if ("System".equalsIgnoreCase(szCPU[0]))
							{
								cpu.SYSTEM = Integer.parseInt(cleanValue(szCPU[1]));
							}else if ("IOW".equalsIgnoreCase(szCPU[0]))
							{
								cpu.IOW = Integer.parseInt(cleanValue(szCPU[1]));
							}else if ("IRQ".equalsIgnoreCase(szCPU[0]))
							{
								cpu.IRQ = Integer.parseInt(cleanValue(szCPU[1]));
							}
						}
						this.cpuInfo = cpu;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The step advances even when this line fails to parse, so the next line is
					// still read as the second summary.
					nStep++;
					break;
				case 1:
					try {
						this.memInfo = parseMemInfo(szTemp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					nStep++;
					break;
				default:
					try {
						ProcessInfo process = new ProcessInfo();
						String[] szInfos = szTemp.trim().split("[ ]+");
						// Lines with other than nine whitespace-separated columns are dropped,
						// including any whose name contains a space. A row such as "1234 2% S 10
						// 12345K 2048K fg u0_a12 app.name" gives PID 1234, CPU 2 and RSS 2048<<10
						// = 2097152 bytes.
						if (szInfos.length != 9)
						{
							throw (new Exception("Get Process Info Failed."));
						}
						
						process.PID = Integer.parseInt(szInfos[0]);
						process.CPU = Integer.parseInt(cleanValue(szInfos[1]));
						process.STAT = szInfos[2];
						process.THR = Integer.parseInt(szInfos[3]);
						process.VSS = converToLong(szInfos[4]);
						process.RSS = converToLong(szInfos[5]);
						process.PCY = szInfos[6];
						process.UID = szInfos[7];
						process.Name = szInfos[8];
						
						this.processList.add(process);
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
			}
						
		}
		
		
		int nCount = this.processList.size();
		return nCount;
	}
	
	
	public void initProcessList()
	{
		// A fresh list every call; a null top result leaves it empty.
		this.processList = new ArrayList<TAppProcess.ProcessInfo>();
		String szResult = runTop();
		if (szResult != null)
			parseTopOutput(szResult);
	}
	
	/**
	 * Reads a number with a one-letter K, M or G suffix as a binary multiple: "12K" gives 12<<10 =
	 * 12288. Null, a single character or any other suffix gives 0. A non-integer number such as
	 * "1.5M" throws NumberFormatException, which parseTopOutput catches, dropping that row.
	 */
	public static long converToLong(String value)
	{
		long rc = 0;
		if (value == null)
			return rc;
		
		String tmpValue = value.trim();
		if (tmpValue.length() <= 1)
			return rc;
		
		char unit = tmpValue.charAt(tmpValue.length()-1);
		String number = tmpValue.substring(0, tmpValue.length()-1);
		switch (unit)
		{
			case 'K': case 'k':
				rc  = (long) Integer.parseInt(number)<<10;
				break;
				
			case 'M' : case 'm':
				rc = (long) Integer.parseInt(number)<<20;
				break;
				
			case 'G':  case 'g':
				rc = (long) Integer.parseInt(number)<<30;
				break;
		}
		return rc;
	}
	
	
	/**
	 * Copies CPU percent and RSS from the first row whose name equals szProc; false leaves app
	 * unchanged.
	 */
	public boolean getMemInfoByName(String szProc, TApp app)
	{
		Iterator<ProcessInfo> iterator = processList.iterator();
		while (iterator.hasNext())
		{
			ProcessInfo item = iterator.next();
			if (item != null && item.Name.equals(szProc))
			{
				app.setCPU(item.CPU);
				app.setMem(item.RSS);
				return true;
			}
		}	
		return false;
	}
	
	/**
	 * Same as the name lookup, matched on PID.
	 */
	public boolean getMemInfoByPid(int pid, TApp app)
	{
		Iterator<ProcessInfo> iterator = processList.iterator();
		while (iterator.hasNext())
		{
			ProcessInfo item = iterator.next();
			if (item != null && item.PID == pid)
			{
				app.setCPU(item.CPU);
				app.setMem(item.RSS);
				return true;
			}
		}	
		return false;
	}
	
	public ProcessInfo getProcessInfoByPid(int pid)
	{
		Iterator<ProcessInfo> iterator = processList.iterator();
		while (iterator.hasNext())
		{
			ProcessInfo item = iterator.next();
			if (item != null && item.PID == pid)
			{
				return item;
			}
		}	
		return null;
	}
	
	/**
	 * Android lets an app kill only its own processes or those sharing its UID; other PIDs are
	 * left running without an error.
	 */
	public static void killProcess(int nPid)
	{
		android.os.Process.killProcess(nPid);
	
	}
	
 }
