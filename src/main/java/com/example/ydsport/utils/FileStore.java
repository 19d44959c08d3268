/*
 * Stores one object per file under dir/name with Java serialization. saveObject overwrites the
 * file, readObject gives null when there is none, and delete removes it.
 */
package com.example.ydsport.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in files named after their key.
 */
public class FileStore {

	public static void saveObject(String dir, String name, Object obj) throws IOException {
		// The result of mkdirs is ignored, so a directory that cannot be made shows up as the
		// FileOutputStream exception.
		new File(dir).mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, name)));
		try {
			// obj and everything it refers to must be Serializable, or writeObject throws. The
			// finally still closes the stream, and the file may be left partly written.
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}

	/** Returns null when nothing was stored under name. */
	public static Object readObject(String dir, String name) throws IOException, ClassNotFoundException {
		File file = new File(dir, name);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
		try {
			// The stored classes must still be present with matching serialVersionUIDs, or the
			// exception goes to the caller.
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static boolean delete(String dir, String name) {
		// False when there was no such file or it could not be deleted.
		return new File(dir, name).delete();
	}
}
