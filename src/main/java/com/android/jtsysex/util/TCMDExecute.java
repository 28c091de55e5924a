package com.android.jtsysex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs a command in a working directory and returns what it printed, one "\n" after each line.
 */
public class TCMDExecute {

	/**
	 * Throws IOException when the command cannot be started, e.g. when the program or the
	 * directory is missing.
	 */
	public String run(String[] cmd, String workDir) throws IOException
	{
		ProcessBuilder builder = new ProcessBuilder(cmd);
		if (workDir != null)
			builder.directory(new File(workDir));
		builder.redirectErrorStream(true);
		Process process = builder.start();
		StringBuilder result = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
		try {
			String line;
			while ((line = reader.readLine()) != null)
			{
				result.append(line).append('\n');
			}
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			reader.close();
			process.destroy();
		}
		return result.toString();
	}

}
