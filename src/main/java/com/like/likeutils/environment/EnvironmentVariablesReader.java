/*
 * Scans every key of System.getenv(), trims it and compares it exactly with name, returning the
 * first match's value; since only the key is trimmed, a name with surrounding spaces never
 * matches, and no match throws EnvironmentVariablesNonexistenceException.
 */
package com.like.likeutils.environment;

import com.like.likeutils.exceptions.EnvironmentVariablesNonexistenceException;

import java.util.Iterator;
import java.util.Map;

/**
 * 读取当前计算机环境变量值
 *
 */
public class EnvironmentVariablesReader 
{
	/**
	 * 获取环境变量下name值
	 * @param name
	 * @return
	 * @throws EnvironmentVariablesNonexistenceException 环境变量不存在
	 */
	public static String read(String name) throws EnvironmentVariablesNonexistenceException
	{
		Map<String, String> environments = System.getenv();
		for (Iterator iterator = environments.keySet().iterator();iterator.hasNext();)
		{
			String key = (String) iterator.next();
			if(key.trim().equals(name)){
				return environments.get(key);
			}
		}
		throw new EnvironmentVariablesNonexistenceException();
	}

}
