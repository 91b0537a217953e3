/*
 * Guesses the text encoding of a stream, byte array or file with jchardet's nsDetector; the file
 * overload opens a buffered stream for the stream overload. Each guess keeps any charset the
 * detector announces through an observer, tests the data for pure ASCII, feeds non-ASCII data to
 * DoIt, and calls DataEnd before reading the result: "ASCII" first, then the announced charset,
 * then the first probable one, else null.
 */
package com.like.likeutils.encoding;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

/**
 * Guesses a character set name with the jchardet nsDetector. It returns "ASCII", the charset the
 * detector reports, else its first probable charset, or null.
 */
public class EncodeUtil
{
	public static String getEncoding(InputStream in) throws IOException
	{
		boolean found = false;
		// A one-element array lets the anonymous observer store the charset, since it cannot
		// assign a local variable.
		final String[] notified = new String[1];
		nsICharsetDetectionObserver ndo = new nsICharsetDetectionObserver()
		{
			public void Notify(String charset)
			{
				notified[0] = charset;
			}
		};

		nsDetector det = new nsDetector();
		det.Init(ndo);

		byte[] buf = new byte[1024];
		boolean done = false;
		boolean isAscii = true;
		int length = 0;
		while (((length = in.read(buf)) != -1))
		{
			if (isAscii)
			{
				// Once a buffer holds a non-ASCII byte, isAscii stays false and the check is
				// skipped; buffers read before that one never reach DoIt.
				isAscii = det.isAscii(buf, length);
			}

			if (!isAscii && !done)
			{
				done = det.DoIt(buf, length, false);
			}
		}
		// DataEnd may trigger the final Notify, so notified[0] is read only after it.
		det.DataEnd();
		found = notified[0] != null;

		if (isAscii)
		{
			found = true;
			return "ASCII";
		}

		if (!found)
		{
			String prob[] = det.getProbableCharsets();
			if (prob.length > 0)
			{

				return prob[0];
			} else
			{

				return null;
			}
		}
		return notified[0];
	}

	public static String getEncoding(byte[] bytes)
	{

		boolean found = false;
		final String[] notified = new String[1];
		nsICharsetDetectionObserver ndo = new nsICharsetDetectionObserver()
		{
			public void Notify(String charset)
			{
				notified[0] = charset;
			}
		};

		nsDetector det = new nsDetector();
		det.Init(ndo);

		boolean done = false;
		boolean isAscii = true;

		if (isAscii)
		{
			isAscii = det.isAscii(bytes, bytes.length);
		}
		if (!isAscii && !done)
		{
			done = det.DoIt(bytes, bytes.length, false);
		}

		det.DataEnd();
		found = notified[0] != null;

		if (isAscii)
		{
			found = true;
			return "ASCII";
		}

		if (!found)
		{
			String prob[] = det.getProbableCharsets();
			if (prob.length > 0)
			{
				return prob[0];
			} else
			{
				return null;
			}
		}
		return notified[0];
	}

	/**
	 * Opens a stream on the file and closes it when the guess is made.
	 */
	public static String getEncoding(File file) throws Exception
	{
		try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(
				file)))
		{
			return getEncoding(in);
		}
	}

	public static void main(String[] args) throws Exception
	{
		System.out
				.println(getEncoding(new File("D:\\Test\\你好.txt")));
	}

}
