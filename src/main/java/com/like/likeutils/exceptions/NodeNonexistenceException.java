/*
 * Checked exception for a requested node that does not exist, optional message.
 */
package com.like.likeutils.exceptions;

/**
 * 读取节点失败
 *
 */
public class NodeNonexistenceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NodeNonexistenceException()
	{
		super();
	}

	public NodeNonexistenceException(String msg)
	{
		super(msg);
	}
}
