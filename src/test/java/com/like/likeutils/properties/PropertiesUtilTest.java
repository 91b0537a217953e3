/*
 * Checks PropertiesUtil against a temporary properties file and a classpath resource bundle.
 */
package com.like.likeutils.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesUtilTest
{
	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	@Test
	public void getAllAndWriteKeepOtherKeys() throws Exception
	{
		File file=folder.newFile("test.properties");
		// ISO-8859-1 is the encoding java.util.Properties assumes when loading from a byte stream.
		Files.write(file.toPath(), "a=1\nb=2\n".getBytes(StandardCharsets.ISO_8859_1));
		Map<String, String> expected=new HashMap<String, String>();
		expected.put("a", "1");
		expected.put("b", "2");
		assertEquals(expected, PropertiesUtil.getAll(file.getPath()));
		// Overwrites an existing key, then adds a new one; the second getAll must still contain b,
		// so writing one key keeps the others.
		PropertiesUtil.write(file.getPath(), "a", "3");
		PropertiesUtil.write(file.getPath(), "c", "4");
		expected.put("a", "3");
		expected.put("c", "4");
		assertEquals(expected, PropertiesUtil.getAll(file.getPath()));
	}

	@Test
	public void readGivesBundleKeyAndThrowsOnMissingKey()
	{
		// likeutils-test is a bundle base name resolved from the test classpath, which must define
		// greeting as hello and lack missing.
		assertEquals("hello", PropertiesUtil.read("likeutils-test", "greeting"));
		try
		{
			// An absent key must throw MissingResourceException rather than return null.
			PropertiesUtil.read("likeutils-test", "missing");
			fail();
		}
		catch (MissingResourceException e)
		{
		}
	}
}
