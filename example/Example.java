import com.like.likeutils.excel.ExcelUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Prints the rows that ExcelUtil.readFile reads from the CSV, xls or xlsx file named as the argument.
 */
public class Example
{
	/**
	 * Needs the file path as args[0]; run with no argument, this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) throws Exception
	{
		Map<Integer, List<String>> rows=ExcelUtil.readFile(new File(args[0]));
		for(Integer rowNum:rows.keySet())
		{
			System.out.println(rowNum+": "+rows.get(rowNum));
		}
	}
}
