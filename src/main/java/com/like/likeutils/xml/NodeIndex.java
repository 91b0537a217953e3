/*
 * Immutable pair of element name and zero-based sibling position, used as one step of an
 * index-based dom4j lookup.
 */
package com.like.likeutils.xml;

/**
 * dom4j逐级查找节点的一级：节点名和它在同名兄弟节点中的序号（从0开始）
 *
 */
public class NodeIndex
{
	private String nodeName;
	private int index;
	public NodeIndex(String nodeName, int index)
	{
		this.nodeName=nodeName;
		this.index=index;
	}
	public String getNodeName()
	{
		return nodeName;
	}
	public int getIndex()
	{
		return index;
	}
}
