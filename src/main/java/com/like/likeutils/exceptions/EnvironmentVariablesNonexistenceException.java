/*
 * Checked exception that EnvironmentVariablesReader.read throws when no environment variable
 * matches the name.
 */
package com.like.likeutils.exceptions;

/**
 * 获取环境变量失败
 *
 */
public class EnvironmentVariablesNonexistenceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public EnvironmentVariablesNonexistenceException()
	{
		super();
	}

	public EnvironmentVariablesNonexistenceException(String msg)
	{
		super(msg);
	}
}
