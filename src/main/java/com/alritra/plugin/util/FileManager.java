/*
 * Provides file helpers for a game plugin through a singleton that keeps an Android Context set by
 * setContext. Game paths are built under the app's internal files dir. Text files are read from a
 * resources folder there first, then from the APK assets. Other helpers pick a writable root and
 * measure its free space, create, list and recursively delete files, and compute an MD5 hex
 * digest. Methods without a Context parameter use the stored one, so setContext must run before
 * them.
 */
package com.alritra.plugin.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileManager {
	static final String TAG = FileManager.class.getSimpleName();
	static FileManager instance_ = new FileManager();

	/**
	 * Null until setContext; readFileFromAssets, getWritablePath and getAvailableCapacity
	 * dereference it.
	 */
	private Context context_ = null;

	private FileManager() {

	}

	public static FileManager getInstance() {
		return instance_;
	}

	public void setContext(Context context) {
		context_ = context;
	}

	/**
	 * All game paths hang off the app's internal files dir under "alritra", so they need a non-null
	 * context.
	 */
	public String getGameFilesPath(Context context) {
		return context.getFilesDir().getPath() + "/alritra";
	}

	public String getGameLibPath(Context context) {
		return getGameFilesPath(context) + "/libtuyoogame.so";
	}

	public String getGameResourcesPath(Context context) {
		return getGameFilesPath(context) + "/resources/";
	}

	/**
	 * Returns null when the file can't be opened or read, because the exception is swallowed
	 * despite the throws clause. The buffer is sized from available() and filled by one read, then
	 * decoded with the default charset.
	 */
	public String readGameFile(Context context, String fileName)
			throws IOException {
		String res = null;
		try (FileInputStream fin = new FileInputStream(getGameResourcesPath(context)
					+ fileName)) {
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = new String(buffer);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Prefers a copy under the resources dir and falls back to the bundled asset only when that
	 * read returned null; an existing but empty file yields "" with no fallback. Any failure
	 * returns "".
	 */
	public String readFileFromAssets(String fileName) {
		String text = "";
		try {
			text = readGameFile(context_, fileName);
			if (text == null) {
				try (InputStream in = context_.getAssets().open(fileName)) {
					int size = in.available();
					byte[] buffer = new byte[size];
					in.read(buffer);
					text = new String(buffer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			text = "";
		}
		return text;
	}

	/**
	 * Same lookup as readFileFromAssets, but with the caller's context instead of the stored one.
	 */
	public String readFileFromAssetsWithContext(Context context, String fileName) {
		String text = "";
		try {
			text = readGameFile(context, fileName);
			if (text == null) {
				try (InputStream in = context.getAssets().open(fileName)) {
					int size = in.available();
					byte[] buffer = new byte[size];
					in.read(buffer);
					text = new String(buffer);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			text = "";
		}
		return text;
	}

	public String getWritablePath(boolean isFromSDcard) {
		try {
			// External storage is used only when asked for and mounted; a refusal or an exception
			// here falls through to the cache dir.
			if (isFromSDcard && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// if sdcard is unavailable, use internal storage
		return context_.getCacheDir().getAbsolutePath();
	}

	public double getAvailableCapacity(boolean isFromSDcard) {
		StatFs stat = null;
		if (isFromSDcard) {
			stat = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
		} else {
			stat = new StatFs(context_.getCacheDir().getPath());
		}
		// Multiplied in double so large volumes don't overflow int. Example: 25,600 blocks × 4096
		// bytes = 104,857,600 bytes, divided by 1,048,576 gives 100.0 MB.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * stat
				.getBlockSize()) / (1024 * 1024);
		return sdFreeMB;
	}

	public boolean isFileExist(String path) {
		File f = new File(path);
		return f.exists();
	}

	public boolean isAssetsFileExist(Context context, String path) {
		AssetManager assets = context.getAssets();
		try {
			// Lists only the top level of assets, so a name inside a subfolder is never matched;
			// the query is trimmed, the asset names are not.
			String[] names = assets.list("");
			for (int i = 0; i < names.length; ++i) {
				if (names[i].equals(path.trim())) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean createDir(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			// 如果文件夹不存在，则创建新的的文件夹
			return file.mkdirs();
		}
		// Also false when the directory already exists, so false does not mean it is missing.
		return false;
	}

	public boolean createFile(String path) {
		File file = new File(path);

		boolean hasFile = false;
		try {
			hasFile = file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// False when the file already existed, since createNewFile returns false then.
		return hasFile && file.isFile();
	}

	public String[] listSubFiles(String path) {
		File file = new File(path);
		// File.list returns null when the path is not a directory or can't be read.
		return file.list();
	}

	public boolean deleteFile(String fileName) {
		File file = new File(fileName);
		if (file.exists()) {
			return deleteAllFile(file);
		}
		return false;
	}

	/**
	 * Deletes depth first, because a directory can only be removed once it is empty.
	 */
	public boolean deleteAllFile(File file) {
		boolean hasDeleted = true;
		File[] files;
		// An empty directory takes the same direct delete as a plain file.
		if (file.isFile() || file.list().length == 0) {
			hasDeleted = file.delete();
		} else {
			files = file.listFiles();
			for (File f : files) {
				// The &= keeps going after a failed child, so the result is true only if every
				// delete succeeded.
				hasDeleted &= deleteAllFile(f);
			}
			hasDeleted &= file.delete();
		}

		return hasDeleted;
	}

	/**
	 * "" for a non-file, null if hashing fails, else 32 lowercase hex chars.
	 */
	public String getFileMD5(File file) {
		String retMD5 = null;
		if (!file.isFile()) {
			return "";
		}

		MessageDigest digest = null;
		FileInputStream in = null;
		byte buffer[] = new byte[1024];
		int len;
		try {
			digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			// Streams the file in 1024-byte chunks, so large files are not loaded at once.
			while ((len = in.read(buffer, 0, 1024)) != -1) {
				digest.update(buffer, 0, len);
			}

			// Signum 1 reads the digest as positive; %032x pads leading zeros, so a digest
			// starting 0x0f prints "0f…" rather than "f…".
			BigInteger bigInt = new BigInteger(1, digest.digest());
			retMD5 = String.format("%032x", bigInt);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return retMD5;
	}

}
