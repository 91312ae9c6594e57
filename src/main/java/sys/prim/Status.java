/*
 * Opens the datafile named by FILE. Every later argument of the form key=label copies that header
 * field into results under label. With only the file argument, it prints the header instead.
 */
package sys.prim;

import sys.lib.Data;
import sys.lib.DataFile;
import sys.lib.Intrinsic;

public class Status extends Intrinsic
// Reads a subset of fields from a datafile header
{
	String key, label, name, arg;
	DataFile hcb;
	Data data;
	int eqPos, argIndex;

	public int process()
	{
		name = M.arg.U("FILE");
		hcb = new DataFile(M, name);
		hcb.open(DataFile.INPUT);
		for(argIndex = 2; argIndex <= M.commander.nargs; argIndex++)
		{
			arg = M.commander.line.get(argIndex);
			eqPos = arg.indexOf("=");
			// A position greater than 0 requires a non-empty key before the equals sign.
			if(eqPos > 0)
			{
				key = arg.substring(0, eqPos);
				label = arg.substring(eqPos + 1);
				data = hcb.getField(key);
				M.results.put(label, data);
			} else
			{
				M.println("Bad parameter syntax: " + arg);
			}
		}
		if( M.commander.nargs == 1)
			M.print(hcb.listHeader());
		hcb.close();
		return FINISH;
	}
}
