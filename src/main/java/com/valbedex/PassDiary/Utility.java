package com.valbedex.PassDiary;

import java.util.regex.Pattern;

public class Utility {

	// about as many characters as fit the width of the account panel's note label
	static final int NOTE_LINE_LENGTH = 30;

	/**
	 * Splits on the literal separator, keeping empty fields, the trailing ones too.
	 */
	public static String[] split(String text, String separator) {
		// Pattern.quote makes regex characters literal, and the limit -1 keeps trailing empty
		// fields: with "|", "a|b|" gives "a", "b", "".
		return text.split(Pattern.quote(separator), -1);
	}

	/**
	 * The link that a click opens: "http://" is put in front of a website with no scheme.
	 */
	public static String getProperWebsite(String website) {
		String site = website.trim();
		// A website with any scheme, https included, is kept as it is.
		if (site.length() == 0 || site.contains("://"))
			return site;
		return "http://" + site;
	}

	/**
	 * The note with HTML line breaks: at its own line breaks, and in lines too long for the label,
	 * at the last space that fits or else at the label's width.
	 */
	public static String splitNote(String note) {
		StringBuffer buffer = new StringBuffer();
		// \r?\n handles Windows line ends. The -1 keeps blank lines, so "a\n\nb" gives
		// "a<br><br>b".
		String[] lines = note.split("\r?\n", -1);
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			if (i > 0)
				buffer.append("<br>");
			while (line.length() > NOTE_LINE_LENGTH) {
				// The search starts at index 30, so a cut piece has at most 30 characters.
				int cut = line.lastIndexOf(' ', NOTE_LINE_LENGTH);
				// A space at index 0, or none at all, means one word longer than the width. It is
				// cut at 30, which also keeps the loop from never ending on a cut of 0.
				if (cut <= 0)
					cut = NOTE_LINE_LENGTH;
				buffer.append(line.substring(0, cut)).append("<br>");
				line = line.substring(cut).trim();
			}
			buffer.append(line);
		}
		return buffer.toString();
	}
}
