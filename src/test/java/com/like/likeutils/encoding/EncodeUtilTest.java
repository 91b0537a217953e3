/*
 * Checks the charset names EncodeUtil.getEncoding reports for a file, an input stream and a byte
 * array.
 */
package com.like.likeutils.encoding;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EncodeUtilTest
{
	/**
	 * The same text is encoded two ways below, so only the byte encoding differs between the UTF-8
	 * and GB2312 checks.
	 */
	private static final String CHINESE="北京欢迎你，这是一个中文文本文件的例子，用来检测编码。";

	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	@Test
	public void getEncodingGivesReportedCharset() throws Exception
	{
		File ascii=folder.newFile("ascii.txt");
		Files.write(ascii.toPath(), "plain text".getBytes(StandardCharsets.US_ASCII));
		assertEquals("ASCII", EncodeUtil.getEncoding(ascii));
		assertEquals("UTF-8", EncodeUtil.getEncoding(new ByteArrayInputStream(CHINESE.getBytes(StandardCharsets.UTF_8))));
		// The bytes come from the GBK encoder, yet the expected name is GB2312.
		assertEquals("GB2312", EncodeUtil.getEncoding(CHINESE.getBytes(Charset.forName("GBK"))));
	}
}
