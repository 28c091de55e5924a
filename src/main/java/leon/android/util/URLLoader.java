/*
 * Downloads resources by URL into a local cache and keeps a version number for each URL, so a file
 * is saved again only when a newer version is asked for. load starts a URLThread for a URL and
 * lists the request in requestingList. The connection callbacks find the request by its connection
 * and gather the bytes. On finish they write the file to the path getFilePath gives, record the
 * version and notify observers with the URL and the bytes. The version table is a serialized map
 * on disk; it is loaded lazily and merged once with a version.txt in the cache directory, and
 * needReload checks against it.
 */
package leon.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.json.JSONTokener;

public class URLLoader extends Subject implements ILoader {
    private static URLLoader   instance = null;
    /**
     * In-flight requests, at most one per URL; an entry leaves on failure, timeout or finish, or
     * when a newer versioned load replaces it. Every instance method below holds this object's
     * lock while touching it.
     */
    ArrayList<URLLoadRequest>  requestingList = new ArrayList<URLLoadRequest>();
    /**
     * URL-to-version map shared by the static methods; it stays null until getLocalResourceVersion
     * first runs. Values are Long when written here but may be another numeric type when taken
     * from the packaged JSON, which is why readers cast to Number.
     */
    private static HashMap<String,Object> localResourcesVersion;
    
    private static String getPackeagedVersionFile()
    {
        return String.format("%s/version.txt",getCachePath());
    }
    
    private static String getLocalVersonFile()
    {
        return String.format("%s/LocalVersion.data",getCachePath());
    }
    
    /**
     * Records one version, then rewrites the whole serialized map and truncates the old file. It
     * expects the map to be loaded already; its only caller fetches it just before. A failed write
     * is only logged, so memory can run ahead of disk.
     */
    private static synchronized void updateResourceVersion(final String name,final long value)
    {
        localResourcesVersion.put(name, value);
        try
        {
            File file = new File(getLocalVersonFile());
            if(!file.exists())
            {
                file.createNewFile();
            }
            try (FileOutputStream out = new FileOutputStream(file,false))
            {
                ObjectOutputStream os = new ObjectOutputStream(out);
                os.writeObject(localResourcesVersion);
                os.close();
            }
        }
        catch(Exception e)
        {
            LogUtil.log(e);
        }
    }
    
    /**
     * Reads the map from disk on the first call only; an unreadable file is logged and replaced by
     * an empty map. Every call then looks for the packaged version.txt and adds only names not yet
     * recorded, so a downloaded version wins over the packaged one. It saves the merged map and
     * deletes the packaged file so the merge happens once; if parsing or saving throws, the file
     * stays and the merge runs again next call.
     */
    public static synchronized HashMap<String,Object> getLocalResourceVersion()
    {
        if(localResourcesVersion == null)
        {
            String localVersionFile = getLocalVersonFile();
            //先读入本地记录文件，此文件记录了各个下载内容的版本
            if(FileUtil.fileExists(localVersionFile))
            {
                try (FileInputStream in = new FileInputStream(localVersionFile))
                {
                    ObjectInputStream is = new ObjectInputStream(in);
                    localResourcesVersion = (HashMap<String,Object>)is.readObject();
                    is.close();
                }
                catch(Exception e)
                {
                    LogUtil.log(e);
                    localResourcesVersion = new HashMap<String,Object>();
                }
            }
            else
            {
                localResourcesVersion = new HashMap<String,Object>();
            }
        }
        //再读入安装包带的version.txt，此文件记录包内附带资源的版本信息。本地数据中没有的条目加入本地数据,并删除此文件
        String packagedVersionFile = getPackeagedVersionFile();
        if(FileUtil.fileExists(packagedVersionFile))
        {
            try
            {
                JSONObject jsonObj = (JSONObject)(new JSONTokener(new String(FileUtil.getFileData(packagedVersionFile),"utf-8")).nextValue());
                Iterator<String> it = jsonObj.keys();
                while(it.hasNext())
                {
                    String name = it.next();
                    if(!localResourcesVersion.containsKey(name))
                    {
                        localResourcesVersion.put(name, jsonObj.get(name));
                    }
                }
                //把合并后的localResourcesVersion写入本地资源下载记录文件中
                File file = new File(getLocalVersonFile());
                if(!file.exists())
                {
                    file.createNewFile();
                }
                try (FileOutputStream out = new FileOutputStream(file,false))
                {
                    ObjectOutputStream os = new ObjectOutputStream(out);
                    os.writeObject(localResourcesVersion);
                    os.close();
                }
                //删除此文件
                File tmp = new File(packagedVersionFile);
                tmp.delete();
            }
            catch(Exception e)
            {
                LogUtil.log(e);
            }
        }
        return localResourcesVersion;
    }
    
	/**
	 * True when no version is recorded or the cached file is missing; otherwise true only if the
	 * recorded version is older. Example: recorded 3, asked 5 gives true; recorded 5, asked 5
	 * gives false.
	 */
	public static boolean needReload(String url,long version)
	{
		String filePath = getFilePath(url);
        HashMap<String,Object> localResourcesVersion = getLocalResourceVersion();
        boolean ret = true;
        if(localResourcesVersion.get(url)!= null && FileUtil.fileExists(filePath))
        {
            ret = ((Number)localResourcesVersion.get(url)).longValue() < version;
        }
        return ret;
	}
	
	public static boolean needReload(String url)
	{
		String filePath = getFilePath(url);
        return !FileUtil.fileExists(filePath);
	}
	
	public static String getCachePath()
	{
	    return String.format("%s/AtuatScene",FileUtil.getCurrentDir());
	}
	
	/**
	 * URLs on the fixed host map to the current directory plus the URL path, e.g. /img/a.png is
	 * appended to it. Any other host goes under the cache's download folder, named by
	 * FileUtil.getFileName. A malformed URL is logged and gives null.
	 */
	public static String getFilePath(String url)
	{
		String  s = null ;
		try{
    	    URL tmp = new URL(url);
    	    boolean local = tmp.getHost().equals("www.resource-host.example");
    	    s = local?String.format("%s%s",FileUtil.getCurrentDir(),tmp.getPath()):String.format("%s/download/%s",getCachePath(),FileUtil.getFileName(url));
		}catch (Exception e) {
			LogUtil.log(e);
		}
		return s;
	}
	
	
	private URLLoader()
	{
	    
	}
	
	
	
	/**
	 * Lazy singleton creation; this method is not synchronized.
	 */
	public static URLLoader getInstance(){
	    if(instance == null)
        {
            instance = new URLLoader();
        }
        return instance;
	}
	
	/**
	 * Returns at once if any request for this URL is in flight, versioned or not. The thread
	 * starts before the entry is listed, but every callback below is synchronized on this object,
	 * so one that fires early waits until the entry is added. If opening the connection throws,
	 * nothing is listed.
	 */
	public synchronized void load(String url) {
	    for(int i = 0 ;i < requestingList.size();i ++)
	    {
	        URLLoadRequest tmp = requestingList.get(i);
	        if(tmp.getUrl().equals(url))
	        {
	            return;
	        }
	    }
	    URLLoadRequest loadRequest = new URLLoadRequest();
	    loadRequest.setUrl(url);
	    HttpURLConnection urlConnection = null;
	    try
	    {
    		urlConnection = (HttpURLConnection)new URL(url).openConnection();
    		urlConnection.setUseCaches(false);
    		new URLThread(urlConnection,this,30000).start();
    		loadRequest.setConnection(urlConnection);
    		requestingList.add(loadRequest);
	    }
	    catch(Exception e)
	    {
	        LogUtil.log(e);
	    }
	}
	
	/**
	 * An in-flight request blocks this call only if it carries a version at least as high.
	 * Otherwise it is dropped, even an unversioned one, and later callbacks from its connection
	 * match nothing. Example: in flight at 4, asking for 6 replaces it; asking for 3 returns.
	 */
	public synchronized void load(String url ,long version) {
	    for(int i = 0 ;i < requestingList.size();i ++)
        {
            URLLoadRequest tmp = requestingList.get(i);
            if(tmp.getUrl().equals(url))
            {
                if(tmp.getOtherInfo() != null && tmp.getOtherInfo().get("version") != null && ((Long)tmp.getOtherInfo().get("version")).longValue() >= version )
                {
                    return;
                }
                requestingList.remove(i);
                break;
            }
        }
		try{
    	    URLLoadRequest loadRequest = new URLLoadRequest();
    	    loadRequest.setUrl(url);
    		HttpURLConnection urlConnection = (HttpURLConnection)new URL(url).openConnection();
    		urlConnection.setUseCaches(false);
    		new URLThread(urlConnection,this,30000).start();
    		loadRequest.setConnection(urlConnection);
    		// The long is boxed as Long here, which the Long casts on the version depend on.
    		HashMap<String,Object> otherInfo = new HashMap<String,Object>();
    		otherInfo.put("version", version);
    		loadRequest.setOtherInfo(otherInfo);
    		requestingList.add(loadRequest);
		}catch (Exception e) {
			LogUtil.log(e);
		}
	}

	/**
	 * Failure and timeout only forget the request: nothing is saved and no event is sent, so a
	 * later load for the URL can start again.
	 */
	@Override
	public synchronized void onFail(URLConnection urlConnection,String error) {
        for(int i = 0; i < requestingList.size(); i ++)
        {
            URLLoadRequest loadRequest = requestingList.get(i);
            if(loadRequest.getConnection().equals(urlConnection))
            {
                requestingList.remove(i);
                break;
            }
        }
	}

	@Override
	public synchronized void onTimeout(URLConnection urlConnection) {
        for(int i = 0; i < requestingList.size(); i ++)
        {
            URLLoadRequest loadRequest = requestingList.get(i);
            if(loadRequest.getConnection().equals(urlConnection))
            {
                requestingList.remove(i);
                break;
            }
        }
	}

	/**
	 * The first chunk is wrapped as the buffer; each later chunk makes a new buffer through
	 * ByteUtil.appendBytes that replaces it. Data from a connection no longer listed is dropped.
	 */
	@Override
	public synchronized void onReceiveData(URLConnection urlConnection,byte[] data) {
        for(int i = 0; i < requestingList.size(); i ++)
        {
            URLLoadRequest loadRequest = requestingList.get(i);
            if(loadRequest.getConnection().equals(urlConnection))
            {
                ByteBuffer cache = loadRequest.getCache();
    	        if(cache == null)
    	        {
    	            cache = ByteBuffer.wrap(data);
    	            loadRequest.setCache(cache);
    	        }
    	        else
    	        {
    	            loadRequest.setCache(ByteUtil.appendBytes(cache, data));
    	        }
                break;
            }
        }
	    
	}
	
	/**
	 * Versioned downloads are checked against the table: an unseen URL or a higher version is
	 * saved, recorded and announced, while an equal or lower one is discarded with no event.
	 * Unversioned downloads are saved and announced but leave the table alone. In each case the
	 * request is then removed.
	 */
	@Override
	public synchronized void onFinishLoading(URLConnection urlConnection) {
        for(int i = 0; i < requestingList.size(); i ++)
        {
	        URLLoadRequest loadRequest = requestingList.get(i);
	        if(loadRequest.getConnection().equals(urlConnection))
	        {
    	        String url = loadRequest.getUrl();
    	        String filePath = getFilePath(url);
    	        if(loadRequest.getOtherInfo() != null && loadRequest.getOtherInfo().get("version") != null)
    	        {
    	            long version = ((Long)loadRequest.getOtherInfo().get("version")).longValue();
    	            HashMap<String,Object> localResourcesVersion = getLocalResourceVersion();
    	            if(localResourcesVersion.containsKey(url))
                    {
    	                long lastVersion = ((Number)localResourcesVersion.get(url)).longValue();
    	                //比本地资源的版本新才进行存储
    	                if(version > lastVersion)
                        {
    	                    //把文件存在文件系统里
    	                    FileUtil.saveFile(filePath, loadRequest.getCache().array());
                            //更新本地资源版本信息
    	                    updateResourceVersion(url, version);
    	                    //广播资源下载完成
                            HashMap<String,Object> notificaton = new HashMap<String,Object>();
                            // Observers get a map holding the event name and an info map with the
                            // raw bytes and the request URL.
                            notificaton.put("name", "EventNetworkURLLoaded");
                            HashMap<String,Object> notifyInfo = new HashMap<String,Object>();
                            notifyInfo.put("data", loadRequest.getCache().array());
                            notifyInfo.put("url", loadRequest.getUrl());
                            notificaton.put("info",notifyInfo);
                            notify(notificaton);
                        }
    	            }
    	            else
                    {
                        //把文件存在文件系统里
                        FileUtil.saveFile(filePath, loadRequest.getCache().array());
                        //更新本地资源版本信息
                        updateResourceVersion(url, version);
                        //广播资源下载完成
                        HashMap<String,Object> notificaton = new HashMap<String,Object>();
                        notificaton.put("name", "EventNetworkURLLoaded");
                        HashMap<String,Object> notifyInfo = new HashMap<String,Object>();
                        notifyInfo.put("data", loadRequest.getCache().array());
                        notifyInfo.put("url", loadRequest.getUrl());
                        notificaton.put("info",notifyInfo);
                        notify(notificaton);
                    }
    	        }
    	        else
    	        {
    	            //把文件存在文件系统里
                    FileUtil.saveFile(filePath, loadRequest.getCache().array());
                    //广播资源下载完成
                    HashMap<String,Object> notificaton = new HashMap<String,Object>();
                    notificaton.put("name", "EventNetworkURLLoaded");
                    HashMap<String,Object> notifyInfo = new HashMap<String,Object>();
                    notifyInfo.put("data", loadRequest.getCache().array());
                    notifyInfo.put("url", loadRequest.getUrl());
                    notificaton.put("info",notifyInfo);
                    notify(notificaton);
    	        }
    	        requestingList.remove(i);
    	        break;
	        }
        }
	}
	
}
