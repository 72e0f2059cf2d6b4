/*
 * Saves and reads lists of text lines as .txt files in Constants.DIR_CACHE, creating the directory
 * on write and reporting success as a boolean. Reads stop at the first empty line, so a blank line
 * ends the records. delete removes a file by its name as given.
 */
package com.selririo.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	public static boolean writeStringToFile(String fileName, String content, boolean append) {
		// Only "" is rejected here; the written content is always followed by a line separator.
		if ("".equals(fileName) || "".equals(content)) {
			return false;
		}
		if (!new File(Constants.DIR_CACHE).exists()) {
			new File(Constants.DIR_CACHE).mkdirs();
		}
		// append false truncates the file; try-with-resources closes the writer on every path, and
		// an IOException yields false.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(Constants.DIR_CACHE, fileName + ".txt"), append))) {
			bw.write(content);
			bw.newLine();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean writeStringToFile(String fileName, List<String> content) {
		return writeStringToFile(fileName, content, false);
	}

	public static boolean writeStringToFile(String fileName, List<String> content, boolean append) {
		// A null list is rejected, but an empty list with append false still creates or empties
		// the file and returns true.
		if ("".equals(fileName) || content == null) {
			return false;
		}
		if (!new File(Constants.DIR_CACHE).exists()) {
			new File(Constants.DIR_CACHE).mkdirs();
		}
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(Constants.DIR_CACHE, fileName + ".txt"), append))) {
			for (int i = 0; i < content.size(); i++) {
				bw.write(content.get(i));
				bw.newLine();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 从缓存出取出s，忽略错误
	 *
	 * @param fileName
	 * @return
	 */
	public static ArrayList<String> readStringFromFile(String fileName) {
		// Integer.MAX_VALUE acts as no limit on the number of lines.
		return readStringFromFile(fileName, Integer.MAX_VALUE);
	}

	/**
	 * find有序文件
	 *
	 * @param fileName
	 * @param records  找多少条
	 * @return
	 */
	public static ArrayList<String> readStringFromFile(String fileName, int records) {
		ArrayList<String> content = new ArrayList<>();
		if (fileName == null || "".equals(fileName)) {
			return content;
		}
		if (!new File(Constants.DIR_CACHE, fileName + ".txt").exists()) {
			return content;
		}
		try {
			FileReader fr = new FileReader(new File(Constants.DIR_CACHE, fileName + ".txt"));
			BufferedReader br = new BufferedReader(fr);
			String line = br.readLine();
			while (line != null && !"".equals(line)) {// 读到空行为止
				content.add(line);
				if (content.size() >= records) {
					break;
				}
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	public static boolean delete(String fileNameNoTxt) {
		return delete(null, fileNameNoTxt);
	}

	public static boolean delete(String dir, String fileNameNoTxt) {
		if (fileNameNoTxt == null || "".equals(fileNameNoTxt)) {
			return false;
		}
		// The one-argument delete passes null here; a dir that ViewUtils.isEmpty reports as empty
		// is replaced by the cache directory.
		if (ViewUtils.isEmpty(dir)) dir = Constants.DIR_CACHE;
		// Unlike the read and write methods, no .txt is appended, so the name must include any
		// extension. A missing file counts as deleted and returns true.
		if (!new File(dir, fileNameNoTxt).exists()) {
			return true;
		}
		return new File(dir, fileNameNoTxt).delete();
	}
}
