/*
 * Keeps a key-value map in memory and persists it as one serialized file in the current directory.
 * setValue and remove change only memory; synchronize writes the whole map back and replaces the
 * file.
 */
package leon.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class UserDefaults {

    private static UserDefaults instance = null;
    private HashMap<String,Object> hashMap = null;
    
    /**
     * If the file exists but can't be read, the error is logged and the map stays null. Reads then
     * return null and remove does nothing, and the first setValue starts an empty map that
     * synchronize writes over the old file.
     */
    private UserDefaults()
    {
    	File file = new File(getFilePath());
        if(file.exists())
        {
        	try (FileInputStream in = new FileInputStream(file))
        	{
        		ObjectInputStream ois = new ObjectInputStream(in);
        		hashMap = (HashMap<String,Object>)ois.readObject();
        		ois.close();
        	}
        	catch(Exception e)
        	{
        		LogUtil.log(e);
        	}
        }
        else
        {
        	hashMap = new HashMap<String,Object>();
        }
    }
    
    private String getFilePath()
    {
       return String.format("%s/userDefaults.data", FileUtil.getCurrentDir());
    }
    
    /**
     * Lazy singleton: the file is read once, on the first call.
     */
    public static UserDefaults getInstance()
    {
        if(instance == null)
        {
            instance = new UserDefaults();
        }
        return instance;
    }
    
    public Object getValue(String key)
    {
    	Object ret = null;
        if(hashMap != null)
        {
        	ret = hashMap.get(key);
        }
        return ret;
    }
    
    public void setValue(Object value,String key)
    {
    	if(hashMap == null)
        {
        	hashMap = new HashMap<String,Object>();
        }
    	hashMap.put(key, value);
    }
    
    public void remove(String key)
    {
    	if(hashMap != null)
    	{
    		hashMap.remove(key);
    	}
    }
    
    /**
     * Does nothing while the map is null; a failed write is only logged.
     */
    public void synchronize()
    {
    	if(hashMap != null)
    	{
    	    File file = new File(getFilePath());
            if(!file.exists())
            {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                    LogUtil.log(e);
                }
            }
            try (FileOutputStream out = new FileOutputStream(file,false))
            {
                ObjectOutputStream oos = new ObjectOutputStream(out);
                oos.writeObject(hashMap);
                oos.close();
            }
            catch (Exception e) {
                LogUtil.log(e);
            }
    	}
    }
}
