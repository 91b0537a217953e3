/*
 * Records one element met during a SAX parse. The constructor copies the attribute list into a
 * private map keyed by qualified name. The value starts null until the caller sets it, and
 * getAttribute looks names up in the map.
 */
package com.like.likeutils.xml;

import com.like.likeutils.exceptions.NodeAttributeNonexistenceException;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * sax方式读取到的节点：节点名、节点值和节点属性
 *
 */
public class NodeInfo
{
	private String nodeName;
	private String nodeValue;
	private Map<String,String> attributes=new HashMap<String, String>();
	/**
	 * 属性在构造时复制，因为sax解析器会重用Attributes对象
	 * @param nodeName
	 * @param attributes
	 */
	public NodeInfo(String nodeName, Attributes attributes)
	{
		this.nodeName=nodeName;
		for(int i=0;i<attributes.getLength();i++)
		{
			this.attributes.put(attributes.getQName(i), attributes.getValue(i));
		}
	}
	public String getNodeValue()
	{
		return nodeValue;
	}
	public void setNodeValue(String nodeValue)
	{
		this.nodeValue=nodeValue;
	}
	/**
	 * 获取节点属性值
	 * @param attributeName
	 * @return
	 * @throws NodeAttributeNonexistenceException 节点属性不存在
	 */
	public String getAttribute(String attributeName) throws NodeAttributeNonexistenceException
	{
		String value=attributes.get(attributeName);
		// Within range SAX gives no null attribute values, so null here means the name was never
		// present; the caller gets a checked exception instead.
		if(value==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		return value;
	}
}
