/*
 * Lists installed or launchable apps through PackageManager, keeps the latest list for package
 * lookups, and offers static helpers that probe for receivers, activities, services and packages,
 * or start install and uninstall. The constructor's mode decides which listing a lookup builds
 * when none exists yet, and whether system apps are skipped. CreateProcessInfo joins a package
 * lookup with a TAppProcess snapshot to attach PID, CPU and memory figures. A registered listener
 * is told when a listing starts and ends.
 */
package com.android.jtsysex.system.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TAppManager {
	
	public static final int APPS_INSTALL = 0x1;
	public static final int APPS_ACTIVITY = 0x2;
	public static final int APPS_INSTALL_NOTSYSTEM = 0x3;
	public static final int APPS_ACTIVITY_NOTSYSTEM = 0x4;
	
	
	private Context context = null;
	/**
	 * Mode chosen at construction; it is separate from the query flags the listing methods pass to
	 * PackageManager.
	 */
	private int flag = APPS_INSTALL;
	/**
	 * Last listing from either listing method; null until the first one runs, which tells
	 * getApplicationInfo to build one.
	 */
	private ArrayList<TApp>    appList = null;
	private PackageManager     packageManager = null;
	private TAppInterface      listener = null;
	
	public TAppManager(Context context, int flag)
	{
		
		this.context = context;
		this.flag = flag;
		this.packageManager = this.context.getPackageManager();
		
	}
	
	public void setListener(TAppInterface listen)
	{
		this.listener = listen;
	}
	
	/**
	 * The flag argument is passed straight to getInstalledApplications. An app whose lookup
	 * throws, for example NameNotFoundException from getPackageInfo, is printed and left out, so
	 * the result can be shorter than the query.
	 */
	public ArrayList<TApp> getAllInstallApps(int flag)
	{
		ArrayList<TApp> apps = new ArrayList<TApp>();
		List<ApplicationInfo> appInfos = packageManager.getInstalledApplications(flag);

		if (listener  != null)
		{			
			listener.AppStateChanage(TAppInterface.APP_LISTENER_LOADING, null);
		}
		
		Iterator<ApplicationInfo> iterator = appInfos.iterator();
		while (iterator.hasNext())
		{
			ApplicationInfo appInfo = iterator.next();
			try {				
				PackageInfo packInfo = packageManager.getPackageInfo(appInfo.packageName, PackageManager.GET_DISABLED_UNTIL_USED_COMPONENTS);
				
				// the filter mode comes from the constructor, not from the query flags
				if (this.flag == APPS_INSTALL_NOTSYSTEM)
				{
					if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0)
						continue;
				}
				TApp app = new TApp();
				app.setTitle(packageManager.getApplicationLabel(appInfo).toString());
				app.setPackage(appInfo.packageName);
				app.setAppDir(appInfo.publicSourceDir);
				app.setIcon(appInfo.loadIcon(packageManager));
				app.setVersion(packInfo.versionName); 				
				apps.add(app);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (listener  != null)
		{			
			listener.AppStateChanage(TAppInterface.APP_LISTENER_LOADED, null);
		}
		// Replaces the cached list, so later package lookups search this listing.
		this.appList = apps;
		return apps;
	}
	
	public ArrayList<TApp> getAllInstallApps()
	{
		return getAllInstallApps(0);
	}
	
	/**
	 * Builds one entry per launcher activity, so a package with two launcher activities appears
	 * twice; these entries carry no version or source directory. The flag argument is not used
	 * here.
	 */
	public ArrayList<TApp> getAllActivityApps(int flag)
	{
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);  
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);  
		List<ResolveInfo> ResolveInfos = packageManager.queryIntentActivities(mainIntent, 0);  //通过getPackageManager()的queryIntentActivities方法遍历: 
		
		ArrayList<TApp> apps = new ArrayList<TApp>();
	
		
		if (listener  != null)
		{			
			listener.AppStateChanage(TAppInterface.APP_LISTENER_LOADING, null);
		}
		
		// A null query result gives an empty list, still bracketed by both listener events.
		if (ResolveInfos != null)
		{
			Iterator<ResolveInfo> iterator = ResolveInfos.iterator();
			while (iterator.hasNext())
			{
				ResolveInfo rInfo = iterator.next();
				TApp app = new TApp();		
				app.setTitle(rInfo.loadLabel(packageManager).toString());
				app.setPackage(rInfo.activityInfo.applicationInfo.packageName);
				app.setIcon(rInfo.loadIcon(packageManager));
				apps.add(app);
			}
		}
		if (listener  != null)
		{			
			listener.AppStateChanage(TAppInterface.APP_LISTENER_LOADED, null);
		}
		this.appList = apps;
		return apps;
	}
	
	public ArrayList<TApp> getAllActivityApps()
	{
		return getAllActivityApps(0);
	}
	
	/**
	 * Searches the last listing; with none yet, lists the apps of the constructor's mode first.
	 */
	public TApp getApplicationInfo(String szPackage)
	{
		// Mode APPS_ACTIVITY or APPS_ACTIVITY_NOTSYSTEM builds the launcher listing; any other
		// mode builds the installed listing with query flags 0.
		if (this.appList == null)
			this.appList = (flag == APPS_ACTIVITY || flag == APPS_ACTIVITY_NOTSYSTEM) ? getAllActivityApps() : getAllInstallApps();
		for (TApp app : this.appList)
		{
			if (app.getPackage().equals(szPackage))
			{
				return app;
			}
		}
		return null;
	}
	
	
	/**
	 * The process name is looked up as a package name; with no match, a bare TApp holding only
	 * that name is used. A matched TApp is the object held in the cached list, so the PID and
	 * figures set here stay on that list entry. The process snapshot must already be filled by
	 * initProcessList, since getMemInfoByPid iterates that list.
	 */
	public TApp CreateProcessInfo(TAppProcess process , int pid, String szProcess)
	{
		TApp app = getApplicationInfo(szProcess);
		if (app == null)
		{
			app = new TApp();
			app.setPackage(szProcess);
		}
		if (app.getPID() == 0)
			app.setPID(pid);					

		// Copies CPU percent and RSS from the snapshot row with this PID; if no row matches, the
		// figures keep their earlier values.
		process.getMemInfoByPid(app.getPID(), app);
		return app;
	}
	
	/**
	 * True when at least one receiver is registered for the action.
	 */
	public static boolean isExsitBroadCastReceiver(Context context, String szAction)
	{
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(szAction);
		List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS);
		if (resolveInfos.size() == 0)
			return false;
		else
			return true;
	}
	
	
	/**
	 * 检测系统中是否有可能收结给定字符串的Activity
	 */
	public static boolean isExistActionActivity(Context context, String szAction)
	{
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent(szAction);
		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
		if (resolveInfos.size() == 0)
			return false;
		else
			return true;
	}
	
	
	/**
	 * On true the connection is bound with BIND_AUTO_CREATE, so the caller owns conn and is the
	 * one to unbind it; false means no service resolves for the action or the bind failed.
	 */
	public static boolean isExistAIDLService(Context context, ServiceConnection conn, String szService)
	{
		// a service is bound by its package from API 21 on, so the action is resolved first
		Intent intent = new Intent(szService);
		ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
		if (info == null)
			return false;
		intent.setPackage(info.serviceInfo.packageName);
		return context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}
	
	
	public static boolean isExistApk(Context context, String szPackage)
	{
		// 获取packagemanager
		boolean rc = false;
		final PackageManager packageManager = context.getPackageManager();
		if(szPackage == null || "".equals(packageManager)){
			return rc;
		}
		try
		{
			// GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept;
			// NameNotFoundException is the only path to false past the null check.
			packageManager.getApplicationInfo(szPackage, PackageManager.GET_UNINSTALLED_PACKAGES);
			rc = true;
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return rc;
	}
	
	/**
	 * True means the installer screen was started, not that the install finished.
	 */
	public static boolean InstallAPK(Context context, String szApk)
	{
		boolean rc;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(szApk)), "application/vnd.android.package-archive");
            context.startActivity(intent);
            rc = true;
        } catch (ActivityNotFoundException e) { 
        	e.printStackTrace();
            rc = false;
        }	
		return rc;
	}
	
	
	/**
	 * Returns false at once for an empty path, a missing file or a zero-length file; otherwise it
	 * runs pm install and judges the result from its output.
	 */
	public static boolean InstallApkSlient(Context context, String filePath)
	{
	    File file = new File(filePath);
	    if (filePath == null || filePath.length() == 0) {
	        return false;
	    }
	    File apkFile = new File(filePath);
	    if (!(apkFile.length() > 0 && apkFile.exists() && apkFile.isFile())) {
	        return false;
	    }
	    // "-r" lets pm replace an installed package of the same name.
	    String[] args = { "pm", "install", "-r", filePath };	    
	    ProcessBuilder processBuilder = new ProcessBuilder(args);
	    Process process = null;
	    BufferedReader successResult = null, errorResult = null;
	    StringBuilder successMsg = new StringBuilder();
	    StringBuilder errorMsg = new StringBuilder();
	    try {
	        process = processBuilder.start();
	        successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
	        errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
	        String s;
	        // Standard output is read to its end before standard error is read.
	        while ((s = successResult.readLine()) != null) {
	            successMsg.append(s);
	        }
	        while ((s = errorResult.readLine()) != null) {
	            errorMsg.append(s);
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        // 关闭流和进程
	        try {
	            if (successResult != null) {
	                successResult.close();
	            }
	            if (errorResult != null) {
	                errorResult.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
	        if (process != null) {
	            process.destroy();
	        }
	    }
	    // Success is judged only by the word Success or success in standard output; the error text
	    // is logged either way.
	    if ((successMsg.toString().contains("Success")) || (successMsg.toString().contains("success"))) {
	        Log.d("installSlient","successMsg:" + successMsg.toString() + ", ErrorMsg:" + errorMsg.toString());
	        return true;
	    } else {
	        Log.d("installSlient","successMsg:" + successMsg.toString() + ", ErrorMsg:" + errorMsg.toString());
	        return false;
	    }
	}
	
	/**
	 * Builds a package: URI for ACTION_DELETE; true means the uninstall screen was started, not
	 * that the package was removed.
	 */
	public static boolean UnInstallApk(Context context, String szPackage)
	{
		boolean rc;
		try {  
			  Uri packageURI = Uri.parse("package:" + szPackage);  
			  Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);  
			  context.startActivity(uninstallIntent);  
			  rc = true;
		} catch (ActivityNotFoundException e) {
			rc = false;
			e.printStackTrace();
			
		}  
		return rc;
	}
	
}
