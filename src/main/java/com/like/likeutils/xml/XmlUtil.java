package com.like.likeutils.xml;

import com.like.likeutils.exceptions.NodeAttributeNonexistenceException;
import com.like.likeutils.exceptions.NodeNonexistenceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.dom4j.Attribute;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 分别使用dom、sax、dom4j技术读取XML文件中节点、节点值、节点属性、修改节点属性、增加节点、
 *
 */
public class XmlUtil
{
	/**
	 * Holds the document parsed for a path, so update and add methods can save the same tree they
	 * changed. Every public caller removes its entry afterwards, and the callers are synchronized so
	 * that no other thread replaces or removes the entry in between.
	 */
	private static Map<String,Document> documents=new HashMap<String, Document>();
	/**
	 * 使用dom方式获取节点
	 * @param path
	 * @param nodeName
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 
	 */
	private static Node getNodeByDom(String path, String nodeName) throws ParserConfigurationException,
			SAXException, IOException, NodeNonexistenceException
	{
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// External general and parameter entities are not resolved while parsing.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder=factory.newDocumentBuilder();
		Document document=builder.parse(new File(path));
		documents.put(path, document);
		NodeList list=document.getElementsByTagName(nodeName);
		if(list.getLength()==0)
		{
			throw new NodeNonexistenceException();
		}
		// Returns only the first matching element in document order. An empty match list throws
		// instead.
		return list.item(0);
	}
	/**
	 * 使用dom方式获取节点属性
	 * @param path
	 * @param nodeName
	 * @param attributeName
	 * @return
	 * @throws SAXException
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws NodeAttributeNonexistenceException 节点属性不存在
	 */
	public static synchronized String readAttributeByDom(String path,  String nodeName,String attributeName)
			throws SAXException, IOException, ParserConfigurationException, NodeNonexistenceException, NodeAttributeNonexistenceException
	{
		NamedNodeMap map = getNodeByDom(path, nodeName).getAttributes();
		// Read-only callers drop the cached document straight away.
		documents.remove(path);
		Node node = map.getNamedItem(attributeName);
		if(node==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		return node.getNodeValue();
	}

	/**
	 * 使用dom方式获取节点值
	 * @param path
	 * @param nodeName
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 节点不存在
	 */
	public static synchronized String readNodeValueByDom(String path,  String nodeName)
			throws ParserConfigurationException, SAXException, IOException, NodeNonexistenceException
	{
		
		Node node = getNodeByDom(path, nodeName);
		documents.remove(path);
		if(node==null)
		{
			throw new NodeNonexistenceException();
		}
		return node.getTextContent();
	}
	/**
	 * 使用dom方式修改节点值
	 * @param path
	 * @param nodeName 要修改节点名
	 * @param nodeValue 要设置值
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 要修改的节点不存在
	 * @throws TransformerException 
	 */
	public static synchronized void updateNodeValueByDom(String path, String nodeName, String nodeValue) throws ParserConfigurationException, SAXException, IOException, NodeNonexistenceException, TransformerException
	{
		Node node = getNodeByDom(path, nodeName);
		if(node==null)
		{//节点不存在
			throw new NodeNonexistenceException();
		}
		node.setTextContent(nodeValue);
		// Saving must come before remove, because the document is read from the cache.
		saveXmlByDom(path, documents.get(path), "UTF-8");
		documents.remove(path);
	}
	/**
	 * 使用dom方式修改节点属性值
	 * @param path
	 * @param nodeName 要修改属性的节点名
	 * @param attributeName 要修改的属性名
	 * @param attributeValue 要修改属性值
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 要修改的节点不存在
	 * @throws NodeAttributeNonexistenceException 要修改的节点属性不存在
	 * @throws TransformerException 
	 */
	public static synchronized void updateAttributeByDom(String path, String nodeName, String attributeName, String attributeValue) throws ParserConfigurationException, SAXException, IOException, NodeNonexistenceException, NodeAttributeNonexistenceException, TransformerException
	{
		NamedNodeMap map=getNodeByDom(path, nodeName).getAttributes();
		Node node=map.getNamedItem(attributeName);
		if(node==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		node.setNodeValue(attributeValue);
		saveXmlByDom(path, documents.get(path), "UTF-8");
		documents.remove(path);
	}
	/**
	 * 使用dom方式为父节点添加一个子节点
	 * @param path
	 * @param parentNodeName 父节点名
	 * @param nodeName 要添加的子节点名
	 * @param nodeValue 要添加的子节点值
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 父节点不存在
	 * @throws TransformerException 
	 */
	public static synchronized void addNodeByDom(String path, String parentNodeName, String nodeName, String nodeValue) throws ParserConfigurationException, SAXException, IOException, NodeNonexistenceException, TransformerException
	{
		Node parentNode = getNodeByDom(path, parentNodeName);
		Document document=documents.get(path);
		Element node=document.createElement(nodeName);
		// Setting a node value on an Element has no effect in DOM; the appended text node carries
		// the value.
		node.setNodeValue(nodeValue);
		Node value=document.createTextNode(nodeValue);
		node.appendChild(value);
		parentNode.appendChild(node);
		saveXmlByDom(path, document, "UTF-8");
		documents.remove(path);
	}
	/**
	 * 修改完成后保存文件
	 * @param path 要保存文件路径
	 * @param document 要保存的Document对象
	 * @param encoding 编码方式
	 * @throws TransformerException
	 */
	private static void saveXmlByDom(String path, Document document, String encoding) throws TransformerException
	{
		TransformerFactory tFactory = TransformerFactory.newInstance();
		Transformer transformer = tFactory.newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, encoding);
		DOMSource source = new DOMSource(document);
		// Overwrites the file at path with the serialized tree.
		StreamResult result = new StreamResult(path);
		transformer.transform(source, result); 
	}
	/**
	 * 使用sax方式读取节点值
	 * @param path
	 * @param nodeName
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 节点不存在
	 */
	public static String getNodeValueBySax(String path, String nodeName) throws ParserConfigurationException, SAXException,
			IOException, NodeNonexistenceException
	{
		SAXParserFactory factory=SAXParserFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// External entities are also disabled for the SAX parser.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser=factory.newSAXParser();
		MyHandler handler=new MyHandler(nodeName);
		parser.parse(new File(path), handler);
		return handler.getNode(nodeName).getNodeValue();
	}
	/**
	 * 使用sax方式读取一个节点，支持获取节点值和节点属性
	 * @param path
	 * @param nodeName
	 * @return
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws NodeNonexistenceException 节点不存在
	 */
	public static NodeInfo getNodeBySax(String path, String nodeName) throws ParserConfigurationException, SAXException,
			IOException, NodeNonexistenceException
	{
		SAXParserFactory factory=SAXParserFactory.newInstance();
		// 禁止解析外部实体
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser=factory.newSAXParser();
		MyHandler handler=new MyHandler(nodeName);
		parser.parse(new File(path), handler);
		return handler.getNode(nodeName);
	}
	/**
	 * 自定义Handler
	 *
	 */
	private static class MyHandler extends DefaultHandler
	{
		/**
		 * Records the matching element's attributes and its own text, from its start tag up to its end
		 * tag or its first child element.
		 */
		private NodeInfo nodeInfo=null;
		private String nodeName;
		private boolean flag=false;
		public MyHandler(String nodeName)
		{
			this.nodeName=nodeName;
		}
		public NodeInfo getNode(String nodeName) throws NodeNonexistenceException
		{
			if(nodeInfo==null){
				throw new NodeNonexistenceException();
			}
			return nodeInfo;
		}
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
		{
			flag=false;
			if(qName.equals(nodeName))
			{
				// Every later match replaces nodeInfo, so the last occurrence in the file wins.
				nodeInfo=new NodeInfo(nodeName, attributes);
				flag=true;
			}
		}
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException
		{
			// flag limits capture to the matched element's own text. A parser may hand that text
			// over in several callbacks, so each piece is appended to the value so far.
			if(!flag)
			{
				return;
			}
			StringBuffer buffer=new StringBuffer(nodeInfo.getNodeValue()==null?"":nodeInfo.getNodeValue());
			for(int i=start;i<start+length;i++)
			{
				buffer.append(ch[i]);
			}
			nodeInfo.setNodeValue(buffer.toString());
		}
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException
		{
			flag=false;
		}
	}
	
	/**
	 * Parses the file again on every call, with no caching.
	 */
	private static org.dom4j.Document getDocByDom4j(String path) throws DocumentException
	{
		File file=new File(path);
		SAXReader reader=new SAXReader();
		// 禁止解析外部实体
		try
		{
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (SAXException e)
		{
			throw new DocumentException(e.getMessage());
		}
		org.dom4j.Document document=reader.read(file);
		return document;
	}
	/**
	 * 使用dom4j获取节点值，nodeNames为根节点下逐级的节点名，每级取第一个同名子节点
	 * 如：AAA/BBB/CCC/DDD
	 * @param path xml文件路径
	 * @param nodeNames 节点名称
	 * @return
	 * @throws DocumentException 
	 * @throws NodeNonexistenceException 节点不存在
	 */
	public static String getNodeValueByDom4j(String path,String... nodeNames) throws DocumentException, NodeNonexistenceException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		// Each name selects the first child of that name under the previous element. An empty
		// nodeNames returns the root's text.
		for(int i=0;i<nodeNames.length;i++)
		{
			tmpElement=tmpElement.element(nodeNames[i]);
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		return tmpElement.getText();
	}
	/**
	 * 获取节点属性，使用方法同getNodeValueByDom4j
	 * @param path
	 * @param attributeName
	 * @param nodeNames
	 * @return
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws DocumentException 
	 * @throws NodeAttributeNonexistenceException 节点属性不存在
	 */
	public static String getNodeAttributeByDom4j(String path,String attributeName,String... nodeNames) throws NodeNonexistenceException, DocumentException, NodeAttributeNonexistenceException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeNames.length;i++)
		{
			tmpElement=tmpElement.element(nodeNames[i]);
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		Attribute attribute= tmpElement.attribute(attributeName);
		if(attribute==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		return attribute.getText();
	}
	/**
	 * 为节点赋值
	 * @param path
	 * @param nodeValue 要赋的值
	 * @param nodeNames 节点名，使用方法同getNodeValueByDom4j
	 * @throws DocumentException 
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws IOException 
	 */
	public static void editNodeByDom4j(String path,String nodeValue,String... nodeNames) throws DocumentException, NodeNonexistenceException, IOException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeNames.length;i++)
		{
			tmpElement=tmpElement.element(nodeNames[i]);
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		tmpElement.setText(nodeValue);
		writeByDom4j(document, path);
	}
	/**
	 * 修改节点属性值，使用方法同editNodeByDom4j
	 * @param path
	 * @param attributeName
	 * @param attributeValue
	 * @param nodeNames
	 * @throws DocumentException
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws IOException
	 * @throws NodeAttributeNonexistenceException 节点属性不存在
	 */
	public static void editNodeAttributeByDom4j(String path,String attributeName,String attributeValue, String... nodeNames) throws DocumentException, NodeNonexistenceException, IOException, NodeAttributeNonexistenceException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeNames.length;i++)
		{
			tmpElement=tmpElement.element(nodeNames[i]);
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		Attribute attribute= tmpElement.attribute(attributeName);
		if(attribute==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		attribute.setText(attributeValue);
		writeByDom4j(document, path);
	}
	/**
	 * 写XML文件
	 * @param document
	 * @param path
	 * @throws IOException
	 */
	private static void writeByDom4j(org.dom4j.Document document,String path) throws IOException
	{
		// Writes the bytes in the format's encoding (UTF-8), the one the header declares, and replaces
		// the file's contents. The writer is closed even when the write fails.
		XMLWriter writer=new XMLWriter(new FileOutputStream(path));
		try
		{
			writer.write(document);
		}
		finally
		{
			writer.close();
		}
	}
	
	/**
	 * 使用dom4j获取节点值，nodeIndexs为根节点下逐级的节点，每级取第index个同名子节点
	 * 【注意：节点名大小写敏感】
	 * @param path
	 * @param nodeIndexs
	 * @return
	 * @throws DocumentException
	 * @throws NodeNonexistenceException 节点不存在
	 */
	public static String getNodeValueByDom4j(String path,NodeIndex... nodeIndexs) throws DocumentException, NodeNonexistenceException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeIndexs.length;i++)
		{
			// The index is zero-based. A name or index with no element throws NodeNonexistenceException.
			List<org.dom4j.Element> elements=tmpElement.elements(nodeIndexs[i].getNodeName());
			tmpElement=nodeIndexs[i].getIndex()<elements.size()?elements.get(nodeIndexs[i].getIndex()):null;
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		return tmpElement.getText();
	}
	/**
	 * 使用dom4j获取节点属性值，节点查找方式同getNodeValueByDom4j(String, NodeIndex...)
	 * @param path
	 * @param attributeName
	 * @param nodeIndexs 属性的节点NodeIndex数组
	 * @return
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws DocumentException 
	 * @throws NodeAttributeNonexistenceException 节点属性不存在
	 */
	public static String getNodeAttributeByDom4j(String path,String attributeName,NodeIndex... nodeIndexs) throws NodeNonexistenceException, DocumentException, NodeAttributeNonexistenceException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeIndexs.length;i++)
		{
			List<org.dom4j.Element> elements=tmpElement.elements(nodeIndexs[i].getNodeName());
			tmpElement=nodeIndexs[i].getIndex()<elements.size()?elements.get(nodeIndexs[i].getIndex()):null;
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		Attribute attribute= tmpElement.attribute(attributeName);
		if(attribute==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		return attribute.getText();
	}
	/**
	 * 使用dom4j修改节点值，节点查找方式同getNodeValueByDom4j(String, NodeIndex...)
	 * @param path
	 * @param nodeValue
	 * @param nodeIndexs
	 * @throws DocumentException 
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws IOException 
	 */
	public static void editNodeByDom4j(String path,String nodeValue,NodeIndex... nodeIndexs) throws DocumentException, NodeNonexistenceException, IOException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeIndexs.length;i++)
		{
			List<org.dom4j.Element> elements=tmpElement.elements(nodeIndexs[i].getNodeName());
			tmpElement=nodeIndexs[i].getIndex()<elements.size()?elements.get(nodeIndexs[i].getIndex()):null;
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		tmpElement.setText(nodeValue);
		writeByDom4j(document, path);
	}
	/**
	 * 使用dom4j修改节点属性值，节点查找方式同getNodeValueByDom4j(String, NodeIndex...)
	 * @param path
	 * @param attributeName
	 * @param attributeValue
	 * @param nodeIndexs
	 * @throws DocumentException
	 * @throws NodeNonexistenceException 节点不存在
	 * @throws IOException
	 * @throws NodeAttributeNonexistenceException 节点属性不存在
	 */
	public static void editNodeAttributeByDom4j(String path,String attributeName,String attributeValue, NodeIndex... nodeIndexs) throws DocumentException, NodeNonexistenceException, IOException, NodeAttributeNonexistenceException
	{
		org.dom4j.Document document = getDocByDom4j(path);
		org.dom4j.Element root = document.getRootElement();
		org.dom4j.Element tmpElement=root;
		for(int i=0;i<nodeIndexs.length;i++)
		{
			List<org.dom4j.Element> elements=tmpElement.elements(nodeIndexs[i].getNodeName());
			tmpElement=nodeIndexs[i].getIndex()<elements.size()?elements.get(nodeIndexs[i].getIndex()):null;
			if(tmpElement==null)
			{
				throw new NodeNonexistenceException();
			}
		}
		Attribute attribute= tmpElement.attribute(attributeName);
		if(attribute==null)
		{
			throw new NodeAttributeNonexistenceException();
		}
		attribute.setText(attributeValue);
		writeByDom4j(document, path);
	}
}
