/*
 * Checked exception for an attribute that a node does not have, with an optional message.
 */
package com.like.likeutils.exceptions;

/**
 * 读取节点属性失败
 *
 */
public class NodeAttributeNonexistenceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public NodeAttributeNonexistenceException()
	{
		super();
	}

	public NodeAttributeNonexistenceException(String msg)
	{
		super(msg);
	}
}
