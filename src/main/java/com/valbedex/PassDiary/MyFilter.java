/*
 * File chooser filter that keeps folders browsable and shows files ending in .epk in any letter
 * case.
 */
package com.valbedex.PassDiary;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class MyFilter extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".epk");
	}

	public String getDescription() {
		return "Password Files (*.epk)";
	}
}
