package com.android.jtsysex.system;

import android.os.Environment;
import android.os.StatFs;

import com.android.jtsysex.util.TSysFileRead;

import java.io.File;

/**
 * 
 *@category external storage,sdcard.
 *
 */
public class TExternalStorge {
	
	//data\sdcard\cache\system total sdcard size and available
	public class StorgeSize {
		/**
		 * The directory that was measured, kept with its sizes.
		 */
		public File m_handle;
		public long total;
		public long available;
	}
	
	private StorgeSize dataStorage = null;
	private StorgeSize sdcardStorage = null;
	
	public TExternalStorge() {
		// Sizes are read once, here, so later calls to getData() or getSdcard() return that
		// snapshot.
		dataStorage = getStoreInfo(Environment.getDataDirectory()); //get data partition info
		// sdcardStorage stays null unless external storage is mounted read-write.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//sdcard if exsit
			sdcardStorage = getStoreInfo(Environment.getExternalStorageDirectory()); //get sdcard partition info
		}
	}

	
	
	//get data partition info
	public StorgeSize getData() {
		return dataStorage;
	}
	
	//get sdcard partition info
	public StorgeSize getSdcard() {
		return sdcardStorage;
	}
	
	//get total size of the partition
	public long getTotalSize(File m_file) {
		StatFs mStatFs = new StatFs(m_file.getPath());
        long blockSize = mStatFs.getBlockSize();
        long blockCount = mStatFs.getBlockCount();
        // The product is taken in long, so partitions larger than 4 GiB do not overflow; for
        // example, 4096 × 1,000,000 blocks gives 4,096,000,000.
        return blockSize * blockCount;
	}
	
	//get available size of the partition
	public long getAvailableSize(File m_file) {
		StatFs mStatFs = new StatFs(m_file.getPath());
        long blockSize = mStatFs.getBlockSize();
        long availableBlocks = mStatFs.getAvailableBlocks();
        return blockSize * availableBlocks;
	}
	
	// get external storage partition  info, include total size and available size
	public StorgeSize getStoreInfo(File m_file) {
		// A null directory gives null instead of a StorgeSize holding zero sizes.
		if(null == m_file) {
			return null;
		}
        StorgeSize storeSize = new StorgeSize();
        storeSize.m_handle = m_file;
        
        StatFs mStatFs = new StatFs(m_file.getPath());
        long blockSize = mStatFs.getBlockSize();
        long blockCount = mStatFs.getBlockCount();
        long availableBlocks = mStatFs.getAvailableBlocks();
        
        storeSize.total = blockSize * blockCount;
        storeSize.available = blockSize * availableBlocks;
        return storeSize;
    }
	
	public String getSDCardCID() {
		// This always reads the first MMC block device, whichever device the card is on.
		return TSysFileRead.ReadStrFromFile("/sys/block/mmcblk0/device/cid");
	}
}
