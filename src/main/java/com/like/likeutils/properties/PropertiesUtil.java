/*
 * Works with properties files by path and with resource bundles by base name: getAll loads a file
 * into a plain String map, write loads the file, sets one key and stores every entry back, and
 * read fetches a key from a bundle kept in a static cache.
 */
package com.like.likeutils.properties;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * 功能：
 * 1 获取Properties中所有键值对
 * 2.修改或增加键值对，存在修改，不存在则增加
 * 3.获取资源包中的键值对
 *
 */
public class PropertiesUtil {
	/**
	 * 获取Properties中所有键值对
	 * @param path
	 * @return
	 * @throws IOException
	 */
	public static Map<String, String> getAll(String path) throws IOException {
		Map<String, String> properties = new HashMap<String, String>();
		Properties p = new Properties();
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			p.load(in);
		}
		for (Object key : p.keySet()) {
			properties.put(key.toString(), p.getProperty(key.toString()));
		}
		return properties;
	}

	/**
	 * 增加或修改键值对
	 * @param path
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	public static void write(String path, String key, String value) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
			p.load(in);
		}
		// The file is loaded and its input closed before FileOutputStream truncates it; if the
		// output were opened first, the load would see an empty file and only the new key would be
		// stored.
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(path))) {
			p.setProperty(key, value);
			p.store(out, null);
		}
	}
	
	/**
	 * 获取资源包中的键值对
	 * @param fileName  全名
	 * @param key	
	 * @return
	 */
	private static Map<String,ResourceBundle> resourceBundles=new HashMap<String, ResourceBundle>();
	public static String read(String fileName,String key)
	{
		ResourceBundle rb=null;
		// The first call for a fileName loads the bundle and caches it; later calls reuse the
		// cached one.
		if(!resourceBundles.containsKey(fileName)){
			rb = ResourceBundle.getBundle(fileName);
			resourceBundles.put(fileName, rb);
		}else{
			rb=resourceBundles.get(fileName);
		}
		return rb.getString(key);
	}

}
