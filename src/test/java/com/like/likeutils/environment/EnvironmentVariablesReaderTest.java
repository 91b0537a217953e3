/*
 * Checks that EnvironmentVariablesReader returns a variable's value and throws for an unset name.
 */
package com.like.likeutils.environment;

import static org.junit.Assert.assertEquals;

import com.like.likeutils.exceptions.EnvironmentVariablesNonexistenceException;

import org.junit.Test;

public class EnvironmentVariablesReaderTest
{
	@Test
	public void readGivesValueOfExistingVariable() throws Exception
	{
		// Picks any variable of the running process; next() throws NoSuchElementException if the
		// environment is empty.
		String name=System.getenv().keySet().iterator().next();
		assertEquals(System.getenv(name), EnvironmentVariablesReader.read(name));
	}

	@Test(expected=EnvironmentVariablesNonexistenceException.class)
	public void readOfMissingVariableThrows() throws Exception
	{
		EnvironmentVariablesReader.read("LIKEUTILS_NO_SUCH_VARIABLE");
	}
}
