/*
 * Runs XmlUtil's DOM, SAX and dom4j functions against one small XML file rewritten before each
 * test, so edits in one test never reach another. The file holds a book directly under root, two
 * books inside shelf and an end element with an escaped ampersand. This lets each test tell
 * first-match, last-match and path-based lookups apart.
 */
package com.like.likeutils.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.like.likeutils.exceptions.NodeAttributeNonexistenceException;
import com.like.likeutils.exceptions.NodeNonexistenceException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlUtilTest
{
	@Rule
	public TemporaryFolder folder=new TemporaryFolder();
	private String path;

	@Before
	public void writeFile() throws Exception
	{
		File file=folder.newFile("test.xml");
		Files.write(file.toPath(), ("<root><book id=\"1\">first</book>"
				+"<shelf><book id=\"2\">a</book><book id=\"3\">b</book></shelf><end>x &amp; y</end></root>").getBytes(StandardCharsets.UTF_8));
		path=file.getPath();
	}

	@Test
	public void domReadsFirstMatchAndEdits() throws Exception
	{
		// The DOM functions act on the first element of that name in document order: the
		// root-level book with id 1, not those in shelf.
		assertEquals("first", XmlUtil.readNodeValueByDom(path, "book"));
		assertEquals("1", XmlUtil.readAttributeByDom(path, "book", "id"));
		XmlUtil.updateNodeValueByDom(path, "book", "changed");
		XmlUtil.updateAttributeByDom(path, "book", "id", "9");
		// note is added under shelf; reading it back by name works because no other note element
		// exists.
		XmlUtil.addNodeByDom(path, "shelf", "note", "added");
		assertEquals("changed", XmlUtil.readNodeValueByDom(path, "book"));
		assertEquals("9", XmlUtil.readAttributeByDom(path, "book", "id"));
		assertEquals("added", XmlUtil.readNodeValueByDom(path, "note"));
	}

	@Test
	public void saxReadsNodeValueAndAttributes() throws Exception
	{
		// SAX lookup yields the last matching element, so b, the final book in document order,
		// wins over first and a.
		assertEquals("b", XmlUtil.getNodeValueBySax(path, "book"));
		// The value must come back decoded as x & y; SAX may deliver such text in more than one
		// characters() call, so the parts have to be joined.
		assertEquals("x & y", XmlUtil.getNodeValueBySax(path, "end"));
		NodeInfo node=XmlUtil.getNodeBySax(path, "book");
		assertEquals("b", node.getNodeValue());
		assertEquals("3", node.getAttribute("id"));
		try
		{
			// An absent element name gives NodeNonexistenceException rather than null.
			XmlUtil.getNodeBySax(path, "missing");
			fail();
		}
		catch (NodeNonexistenceException e)
		{
		}
	}

	@Test
	public void dom4jByNamesReadsAndEdits() throws Exception
	{
		// Name-based dom4j paths start below root and take the first match at each step, giving
		// the first book in shelf.
		assertEquals("a", XmlUtil.getNodeValueByDom4j(path, "shelf", "book"));
		assertEquals("2", XmlUtil.getNodeAttributeByDom4j(path, "id", "shelf", "book"));
		// A non-ASCII value checks that saving and re-reading keep the characters intact.
		XmlUtil.editNodeByDom4j(path, "\u4f60\u597d", "shelf", "book");
		XmlUtil.editNodeAttributeByDom4j(path, "id", "7", "shelf", "book");
		assertEquals("\u4f60\u597d", XmlUtil.getNodeValueByDom4j(path, "shelf", "book"));
		assertEquals("7", XmlUtil.getNodeAttributeByDom4j(path, "id", "shelf", "book"));
		try
		{
			XmlUtil.getNodeValueByDom4j(path, "shelf", "missing");
			fail();
		}
		catch (NodeNonexistenceException e)
		{
		}
	}

	@Test
	public void dom4jByIndexReadsAndEdits() throws Exception
	{
		// Positions are zero-based among same-named siblings, so book index 1 is the second book
		// in shelf, with value b.
		NodeIndex shelf=new NodeIndex("shelf", 0);
		NodeIndex second=new NodeIndex("book", 1);
		assertEquals("b", XmlUtil.getNodeValueByDom4j(path, shelf, second));
		assertEquals("3", XmlUtil.getNodeAttributeByDom4j(path, "id", shelf, second));
		XmlUtil.editNodeByDom4j(path, "y", shelf, second);
		XmlUtil.editNodeAttributeByDom4j(path, "id", "8", shelf, second);
		assertEquals("y", XmlUtil.getNodeValueByDom4j(path, shelf, second));
		assertEquals("8", XmlUtil.getNodeAttributeByDom4j(path, "id", shelf, second));
		// Index 0 still reads a, showing the edits reached only the indexed sibling.
		assertEquals("a", XmlUtil.getNodeValueByDom4j(path, shelf, new NodeIndex("book", 0)));
		try
		{
			// A missing attribute on an existing node throws NodeAttributeNonexistenceException,
			// the same exception NodeInfo.getAttribute uses.
			XmlUtil.getNodeAttributeByDom4j(path, "missing", shelf, second);
			fail();
		}
		catch (NodeAttributeNonexistenceException e)
		{
		}
	}
}
