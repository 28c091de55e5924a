package com.android.jtsysex.util;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * Reads a shared library's ELF header and, for 32-bit ARM builds, the CPU architecture and FPU
 * use recorded in its .ARM.attributes section.
 */
public class ElfRead {

	public static final int EM_ARM = 40;
	private static final int SHT_ARM_ATTRIBUTES = 0x70000003;
	private static final int TAG_FILE = 1;
	private static final int TAG_CPU_ARCH = 6;
	private static final int TAG_FP_ARCH = 10;
	// Tag_CPU_arch values 0..14, as the ARM ELF ABI names them.
	private static final String[] CPU_ARCHS = { "Pre-v4", "v4", "v4T", "v5T", "v5TE", "v5TEJ",
		"v6", "v6KZ", "v6T2", "v6K", "v7", "v6-M", "v6S-M", "v7E-M", "v8" };

	public static class ElfData {
		public int e_machine;
		// "" when the library records no architecture.
		public String att_arch = "";
		public boolean att_fpu;
	}

	/**
	 * Returns null when the file is missing, unreadable or not ELF.
	 */
	public static ElfData readLib(String path)
	{
		File file = new File(path);
		if (!file.isFile())
			return null;
		try {
			ByteBuffer elf = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
			if (elf.limit() < 52 || elf.getInt(0) != 0x7f454c46)
				return null;
			elf.order(elf.get(5) == 2 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
			ElfData data = new ElfData();
			data.e_machine = elf.getShort(18) & 0xffff;
			if (data.e_machine == EM_ARM && elf.get(4) == 1)
				readArmAttributes(elf, data);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void readArmAttributes(ByteBuffer elf, ElfData data)
	{
		int shoff = elf.getInt(32);
		int shentsize = elf.getShort(46) & 0xffff;
		int shnum = elf.getShort(48) & 0xffff;
		for (int i = 0; i < shnum; i++)
		{
			int sh = shoff + i * shentsize;
			if (elf.getInt(sh + 4) != SHT_ARM_ATTRIBUTES)
				continue;
			int pos = elf.getInt(sh + 16);
			int end = pos + elf.getInt(sh + 20);
			if (elf.get(pos++) != 'A')
				return;
			// vendor subsections: length, NUL-terminated vendor name, then tagged sub-subsections
			while (pos < end)
			{
				int subEnd = pos + elf.getInt(pos);
				elf.position(pos + 4);
				String vendor = readString(elf);
				while ("aeabi".equals(vendor) && elf.position() < subEnd)
				{
					int start = elf.position();
					int tag = elf.get();
					int tagEnd = start + elf.getInt();
					if (tag == TAG_FILE)
						readAttributes(elf, tagEnd, data);
					elf.position(tagEnd);
				}
				pos = subEnd;
			}
		}
	}

	private static void readAttributes(ByteBuffer elf, int end, ElfData data)
	{
		while (elf.position() < end)
		{
			int tag = readUleb(elf);
			// Tags 4, 5 and odd tags above 32 hold a string; 32 holds a number and a string.
			if (tag == 4 || tag == 5 || (tag > 32 && (tag & 1) == 1)) {
				readString(elf);
				continue;
			}
			int value = readUleb(elf);
			if (tag == 32)
				readString(elf);
			else if (tag == TAG_CPU_ARCH)
				data.att_arch = value < CPU_ARCHS.length ? CPU_ARCHS[value] : "";
			else if (tag == TAG_FP_ARCH)
				data.att_fpu = value != 0;
		}
	}

	private static int readUleb(ByteBuffer elf)
	{
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = elf.get();
			value |= (b & 0x7f) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return value;
	}

	private static String readString(ByteBuffer elf)
	{
		StringBuilder text = new StringBuilder();
		byte b;
		while ((b = elf.get()) != 0)
			text.append((char) b);
		return text.toString();
	}

}
