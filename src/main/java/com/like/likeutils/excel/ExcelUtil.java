/*
 * Reads spreadsheet data into a map from row number to that row's cell texts, and writes such a
 * map out as CSV. readFile tries the xls reader, then xlsx, then CSV, keeping the first result
 * that does not throw, so each format reader must throw on input it cannot parse. The two workbook
 * readers walk every sheet and row in order and number the kept rows with one counter across
 * sheets; the CSV reader numbers records from the header line on.
 */
package com.like.likeutils.excel;

import com.csvreader.CsvReader;
import com.csvreader.CsvWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.xmlbeans.impl.piccolo.io.FileFormatException;

/**
 * 功能：
 * 1．支持Excel xls to CSV、Excel xlsx to CSV等
 * 2．支持读取csv 、xls、xlsx，写csv
 * 
 */
public class ExcelUtil
{
	/**
	 * 读取Excel，支持CSV、xls、xlsx文件
	 * @param originFile
	 * @return Map<Integer,List<String>> key为行号，value为行内容
	 * @throws FileFormatException
	 */
	public static Map<Integer, List<String>> readFile(File originFile) throws FileFormatException
	{
		// Tries xls first, then xlsx, then CSV, and keeps the result of the first reader that does
		// not throw. When all three throw, FileFormatException is thrown.
		Map<Integer, List<String>> results = new HashMap<Integer, List<String>>();
		try
		{
			results = readFile2003(originFile);
		}
		catch (Exception e)
		{
			try
			{
				results = readFile2007(originFile);
			}
			catch (Exception e1)
			{
				try
				{
					results = readFileCSV(originFile);
				}
				catch (Exception e2)
				{
					throw new FileFormatException();
				}
			}
		}
		return results;
	}
	/**
	 * 读取xls2003文件,结果已CSV格式返回
	 * @param originFile
	 * @return
	 */
	private static Map<Integer, List<String>> readFile2003(File originFile) throws IOException
	{
		Map<Integer, List<String>> results = new HashMap<Integer, List<String>>();
		try
		{
			InputStream ins=null;
			ins=new FileInputStream(originFile);
			HSSFWorkbook book=new HSSFWorkbook(ins);
			// num counts kept rows across all sheets, so a missing row takes no number: with sheet
			// 1 holding rows 0 and 2 and sheet 2 holding row 0, the keys are 0, 1 and 2.
			int num=0;
			// 循环sheet
			for (int i = 0; i < book.getNumberOfSheets(); i++)
			{
				HSSFSheet sheet=book.getSheetAt(i);
				// 循环行
				for (int rowNum = 0; rowNum <= sheet.getLastRowNum(); rowNum++)
				{
					// A missing row is skipped, and the rows after it are still read.
					if(sheet.getRow(rowNum)==null)
					{
						continue;
					}
					// Cells run from 0 up to getLastCellNum, which is one past the last cell, so a
					// row with cells only at 0 and 2 gives a, an empty string, and c.
					List<String> tmpCol=new ArrayList<String>();
					// 循环列
					for (int colNum = 0; colNum < sheet.getRow(rowNum).getLastCellNum(); colNum++)
					{
						HSSFCell cell=sheet.getRow(rowNum).getCell(colNum);
						// A missing cell reads as an empty string, so the cells after it keep their columns.
						if(cell==null)
						{
							tmpCol.add("");
							continue;
						}
						// Forcing the string type makes getStringCellValue return text for numeric
						// and other cells instead of throwing.
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						String c=cell.getStringCellValue();
						tmpCol.add(c);
					}
					results.put(num, tmpCol);
					num++;
				}
			}
			return results;
		}
		catch (Exception e)
		{
			// Rethrowing lets readFile fall through to the next format.
			throw e;
		}
	}
	/**
	 * 读取xlsx2007文件,结果已CSV格式返回
	 * @param originFile
	 * @return
	 */
	private static Map<Integer, List<String>> readFile2007(File originFile) throws IOException
	{
		// Same walk as readFile2003, over an xlsx workbook.
		Map<Integer, List<String>> results = new HashMap<Integer, List<String>>();
		try
		{
			InputStream ins=null;
			ins=new FileInputStream(originFile);
			XSSFWorkbook book=new XSSFWorkbook(ins);
			int num=0;
			// 循环sheet
			for (int i = 0; i < book.getNumberOfSheets(); i++)
			{
				XSSFSheet sheet=book.getSheetAt(i);
				// 循环行
				for (int rowNum = 0; rowNum <= sheet.getLastRowNum(); rowNum++)
				{
					if(sheet.getRow(rowNum)==null)
					{
						continue;
					}
					List<String> tmpCol=new ArrayList<String>();
					// 循环列
					for (int colNum = 0; colNum < sheet.getRow(rowNum).getLastCellNum(); colNum++)
					{
						XSSFCell cell=sheet.getRow(rowNum).getCell(colNum);
						if(cell==null)
						{
							tmpCol.add("");
							continue;
						}
						cell.setCellType(HSSFCell.CELL_TYPE_STRING);
						String c=cell.getStringCellValue();
						tmpCol.add(c);
					}
					results.put(num, tmpCol);
					num++;
				}
			}
			return results;
		}
		catch (Exception e)
		{
			throw e;
		}
	}
	/**
	 * 读取csv文件
	 * @param originFile
	 * @return
	 * @throws IOException
	 */
	public static Map<Integer, List<String>> readFileCSV(File originFile) throws IOException
	{
		Map<Integer, List<String>> results = new HashMap<Integer, List<String>>();
		CsvReader reader = new CsvReader(new FileReader(originFile));
		List<String[]> list = new ArrayList<String[]>();
		try
		{
			// The first line is read as headers and stored as record 0, so data records are
			// numbered from 1.
			reader.readHeaders();
			list.add(reader.getHeaders());
			while (reader.readRecord())
			{
				list.add(reader.getValues());
			}
		}
		finally
		{
			reader.close();
		}
		// Each record's array is copied into a list keyed by its position in the file.
		for(int i=0;i<list.size();i++)
		{
			List<String> tmpValues=new ArrayList<String>();
			for(int j=0;j<list.get(i).length;j++)
			{
				tmpValues.add(list.get(i)[j]);
			}
			results.put(i, tmpValues);
		}
		return results;
	}
	
	/**
	 * Writes each row list as one comma-separated record, rows in the map's key iteration order;
	 * close flushes the buffered output to the file.
	 */
	public static void writeCSV(File targetFile,Map<Integer, List<String>> datas) throws IOException
	{
		CsvWriter writer=new CsvWriter(new FileWriter(targetFile), ',');
		for(Integer rowNum:datas.keySet())
		{
			for(String value:datas.get(rowNum)){
				writer.write(value);
			}
			writer.endRecord();
		}
		writer.close();
	}
	
	/**
	 * Reads one file in any supported format and writes it back as CSV.
	 */
	public static void main(String[] args) throws Exception
	{
		File file = new File("D:"+File.separator+"test"+File.separator+"test2.csv");
		Map<Integer, List<String>> results =  readFile(file);
		
		File file2 = new File("D:"+File.separator+"test"+File.separator+"test.csv");
		writeCSV(file2, results);
	}
	
}
