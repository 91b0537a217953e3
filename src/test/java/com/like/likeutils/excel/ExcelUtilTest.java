/*
 * Builds sample spreadsheets in a temporary folder and checks ExcelUtil's reading and CSV writing
 * against maps from zero-based row number to cell strings. The workbook helper writes one map into
 * an xls (HSSF) or xlsx (XSSF) file, so every format is compared with the same expectation as the
 * CSV.
 */
package com.like.likeutils.excel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.xmlbeans.impl.piccolo.io.FileFormatException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelUtilTest
{
	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	private Map<Integer, List<String>> rows()
	{
		Map<Integer, List<String>> rows=new HashMap<Integer, List<String>>();
		rows.put(0, Arrays.asList("name", "age"));
		rows.put(1, Arrays.asList("bob", "42"));
		return rows;
	}

	/**
	 * Map keys become sheet row numbers and list positions become column numbers; a null entry
	 * creates no cell, so the reader sees a gap.
	 */
	private File workbook(Workbook book, String name, Map<Integer, List<String>> rows) throws Exception
	{
		Sheet sheet=book.createSheet();
		for(Map.Entry<Integer, List<String>> entry:rows.entrySet())
		{
			Row row=sheet.createRow(entry.getKey());
			for(int i=0;i<entry.getValue().size();i++)
			{
				if(entry.getValue().get(i)!=null)
				{
					row.createCell(i).setCellValue(entry.getValue().get(i));
				}
			}
		}
		File file=folder.newFile(name);
		try(OutputStream out=new FileOutputStream(file))
		{
			book.write(out);
		}
		return file;
	}

	@Test
	public void readFileReadsCsvXlsAndXlsx() throws Exception
	{
		File csv=folder.newFile("rows.csv");
		// The trailing newline after the last line adds no row to the expected two-row map.
		Files.write(csv.toPath(), "name,age\nbob,42\n".getBytes(StandardCharsets.UTF_8));
		assertEquals(rows(), ExcelUtil.readFile(csv));
		assertEquals(rows(), ExcelUtil.readFile(workbook(new HSSFWorkbook(), "rows.xls", rows())));
		assertEquals(rows(), ExcelUtil.readFile(workbook(new XSSFWorkbook(), "rows.xlsx", rows())));
	}

	@Test
	public void readFileKeepsRowsAfterAnEmptyRowAndCellsAfterABlankCell() throws Exception
	{
		Map<Integer, List<String>> gaps=new HashMap<Integer, List<String>>();
		// Row 1 is never created and column 1 of row 0 is null, giving an absent row and an absent
		// cell.
		gaps.put(0, Arrays.asList("a", null, "c"));
		gaps.put(2, Arrays.asList("after"));
		Map<Integer, List<String>> expected=new HashMap<Integer, List<String>>();
		// The blank cell must read as an empty string and rows are renumbered consecutively, so
		// sheet row 2 comes back as key 1.
		expected.put(0, Arrays.asList("a", "", "c"));
		expected.put(1, Arrays.asList("after"));
		assertEquals(expected, ExcelUtil.readFile(workbook(new HSSFWorkbook(), "gaps.xls", gaps)));
		assertEquals(expected, ExcelUtil.readFile(workbook(new XSSFWorkbook(), "gaps.xlsx", gaps)));
	}

	@Test
	public void writeCsvThenReadGivesSameRows() throws Exception
	{
		Map<Integer, List<String>> rows=rows();
		// The comma inside the value only survives the round trip if the written CSV keeps it as
		// one cell.
		rows.put(2, Arrays.asList("smith, jr", "7"));
		File file=new File(folder.getRoot(), "out.csv");
		ExcelUtil.writeCSV(file, rows);
		assertEquals(rows, ExcelUtil.readFileCSV(file));
	}

	/**
	 * A nonexistent path is expected to surface as FileFormatException, not as an I/O exception.
	 */
	@Test(expected=FileFormatException.class)
	public void readFileOnMissingFileThrows() throws Exception
	{
		ExcelUtil.readFile(new File(folder.getRoot(), "missing.csv"));
	}
}
