/*
 * Reads a text file line by line and provides small helpers for formatting byte sizes and elapsed
 * times. An instance is used as Open, then readline until it returns null, then Close.
 * ReadStrFromFile runs exactly that sequence and joins the lines with newlines. The other methods
 * are stateless helpers.
 */
package com.android.jtsysex.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;

public class TSysFileRead {
	private FileReader fileReader;
	private BufferedReader bufferedReader;
	private String filePath;
	
	public TSysFileRead(String file)
	{
		filePath = file;
	}
	
	/**
	 * Returns false and leaves both readers null when the file cannot be opened, for example when
	 * the path does not exist.
	 */
	public boolean Open()
	{
		boolean bRet = false; 
		try {
			fileReader = new FileReader(filePath);
			bufferedReader = new BufferedReader(fileReader,8192);
			bRet = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return bRet; 
	}
	
	/**
	 * Returns null at end of file or when a read throws, which is the stop signal ReadStrFromFile
	 * relies on. Returns "" when the file was never opened.
	 */
	public String readline()
	{
		try {
			if(bufferedReader != null)
				return bufferedReader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return "";
	}
	
	public String[] splits(String line)
	{
		// Splits on runs of whitespace. Input that starts with whitespace yields an empty first
		// element, so "  12 kB" gives ["", "12", "kB"].
		return line.split("\\s+");
	}
	
	public long kbToB(int val)
	{
		// The long literal makes the product long, so 3000000 gives 3072000000 instead of
		// overflowing int.
		return val * 1024L;
	}
	
	/**
	 * Divides by 1024 at most three times and keeps the suffix of the last step, so 1536 gives
	 * "1.50KB" and 500 gives "500.00" with no suffix.
	 */
	public static String formatSize(long size) {  
        String suffix = "";  
        float fSzie = size;  
        if (size >= 1024) {  
            suffix = "KB";  
            fSzie = size / 1024f;  
            if (fSzie >= 1024) {  
                suffix = "MB";  
                fSzie /= 1024;  
                if (fSzie >= 1024) {  
                    suffix = "GB";  
                    fSzie /= 1024;  
                }  
            }  
        }  
        DecimalFormat formatter = new DecimalFormat("#0.00");  
        formatter.setGroupingSize(3);  
        StringBuilder resultBuffer = new StringBuilder(formatter.format(fSzie));  
        resultBuffer.append(suffix);  
        return resultBuffer.toString();  
    }
	
	public void Close()
	{
		try {
			if(fileReader != null)
			fileReader.close();
			fileReader = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String TimeToStr(long time)
	{
		long seconds = time / 1000;
		int m = (int)((seconds / 60) % 60);
		// Hours are not wrapped at 24 and minutes are not zero-padded, so 3900000 ms gives 3900 s,
		// h=1, m=5, "1:5".
		int h = (int)(seconds / 3600);
		
		return h+":"+m;
	}
	
	/**
	 * Returns an empty string when the file cannot be opened.
	 */
	public static String ReadStrFromFile(String filename)
	{
		String info = "";
		try {
		TSysFileRead m_read = new TSysFileRead(filename);
		
			if(m_read.Open())
			{
				while(true)
				{
					String line = m_read.readline();
					if(line == null)
						break;
					
					// A newline goes before each line only once info is non-empty, so the result
					// never ends with a newline.
					if(!info.isEmpty())
						info += "\n";
					
					info += line;
				}
				
				m_read.Close();
				
				return info;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return info;
	}
	
}
