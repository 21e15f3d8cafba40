package com.valbedex.PassDiary;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * A backup is a header line of 22 characters, the program's name, "Version" and "1.00", followed
 * by the encrypted text.
 */
public class CheckValidFile {

	private static Logger logger = Logger.getLogger(CheckValidFile.class);

	public String readFile(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()));
		} catch (Exception e) {
			logger.info("CheckValidFile:Exception: " + e);
			return "";
		}
	}

	public boolean isValid(String contents) {
		// Only \n is removed, so a \r stays and counts. "PassDiary Version 1.00" is exactly 22
		// characters.
		String str = contents.replaceAll("\n", "");
		return contents.contains("PassDiary") && contents.contains("Version")
				&& str.length() > 22 && str.substring(22).trim().length() > 0;
	}

	public String getEncyptedText(String contents) {
		// Call only after isValid. Text of under 22 characters throws
		// StringIndexOutOfBoundsException.
		return contents.replaceAll("\n", "").substring(22).trim();
	}
}
