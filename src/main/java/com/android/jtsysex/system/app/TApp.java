/*
 * Holds one app's details from the package manager listings and, once matched against a top
 * snapshot, its PID, CPU percent and resident memory, all through unchecked getters and setters.
 */
package com.android.jtsysex.system.app;

import android.graphics.drawable.Drawable;

public class TApp
{
	private Drawable  icon;
	private String    title;
	private String    packageName;
	private String    version;
	/**
	 * Zero means unset; CreateProcessInfo assigns a PID only while this is still zero.
	 */
	private int       pid;
	private long      cpu;
	/**
	 * Resident memory in bytes, as converted from top's RSS column.
	 */
	private long      mem;
	private String    appDir;
	
	
	public Drawable getIcon() {
		return icon;
	}
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	public String getPackage() {
		return packageName;
	}
	public void setPackage(String szPackage) {
		this.packageName = szPackage;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String szVersion) {
		this.version = szVersion;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAppDir() {
		return appDir;
	}
	public void setAppDir(String dir) {
		this.appDir = dir;
	}
	public void setPID(int nPid)
	{
		this.pid = nPid;
	}
	public int getPID()
	{
		return this.pid;
	}
	public long getCPU()
	{
		return cpu;
	}
	public void setCPU(long cpu)
	{
		this.cpu = cpu;
	}
	public long getMem()
	{
		return mem;
	}
	public void setMem(long mem)
	{
		this.mem = mem;
	}
}
