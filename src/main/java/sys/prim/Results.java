/*
 * Stores a named result, or prints stored results as aligned text. A non-empty VALUE is saved
 * under LABEL. Otherwise a plain label lists one entry, and an empty or wildcard label lists every
 * key the table yields for that pattern. Nested tables are shown with deeper indentation.
 */
package sys.prim;

import sys.lib.Data;
import sys.lib.Intrinsic;
import sys.lib.Table;

public class Results extends Intrinsic
// Lists Results of Program Runs or stores a result
{
	String label;
	String value;
	boolean all;

	public int process()
	{
		label = M.arg.U("LABEL");
		value = M.arg.U("VALUE");
		all = M.arg.S("/ALL");
		// A supplied value takes precedence, so nothing is listed when storing.
		if(value.length() > 0)
		{
			M.results.put(label, new Data(value));
		} else
		{
			if(label.length() > 0 && label.indexOf('*') == -1)
			{
				listSingle(M.results, label, 0);
			} else
			{
				listMultiple(M.results, label, 0);
			}
		}
		return FINISH;
	}

	public void listSingle(Table t, String label, int level)
	{
		Object o = t.get(label);
		if(o == null)
		{
			M.println("Result [" + label + "] not found");
		} else if(o instanceof Data)
		{
			M.println(showData(label, (Data) o, level));
		} else if(o instanceof Table)
		{
			M.println(showTable(label, (Table) o, level));
			// A single named table always has its direct entries listed; deeper levels depend on
			// /ALL.
			listMultiple((Table) o, "*", level + 1);
		} else
		{
			M.println("Result [" + label + "] not found");
		}
	}

	public void listMultiple(Table t, String ms, int level)
	{
		String key;
		Object o;

		for(t.enum_(); t.more();)
		{
			key = t.next(ms);
			// A null key from next ends the listing even when more still reports entries.
			if(key == null) break;
			o = t.get(key);
			if(o instanceof Data)
			{
				M.println(showData(key, (Data) o, level));
			} else if(o instanceof Table)
			{
				M.println(showTable(key, (Table) o, level));
				// Without /ALL, only the table's summary line is printed.
				if(all)
				{
					listMultiple((Table) o, "*", level + 1);
				}
			} else
			{
				M.println(showObject(key, o, level));
			}
		}
	}

	public String showData(String key, Data data, int level)
	{
		String s;
		int i;
		// Each nesting level prefixes one space, for example with specs SF, key X and level 1 the
		// text becomes " SF:  X". That text is padded to 20 characters and then followed by " = "
		// and the value.
		for(i = 0; i < level; i++) key = " " + key;
		String dv = data.specs();
		int dvLen = dv.length();
		// Specs are right-aligned to three characters; longer specs are not shortened, and they
		// push the key right.
		if(dvLen == 1)
		{
			dv = "  " + dv + ": " + key;
		} else if(dvLen == 2)
		{
			dv = " " + dv + ": " + key;
		} else
		{
			dv = dv + ": " + key;
		}
		for(i = dv.length(); i < 20; i++) dv += " ";
		s = dv + " = " + data.toString();
		return s;
	}

	public String showTable(String key, Table tab, int level)
	{
		int i;
		for(i = 0; i < level; i++) key = " " + key;
		key = "  T: " + key;
		for(i = key.length(); i < 20; i++) key += " ";
		key += " = ";
		key += "(Table with " + tab.size() + " entries)";
		return key;
	}

	public String showObject(String key, Object obj, int level)
	{
		int i;
		for(i = 0; i < level; i++) key = " " + key;
		key = "  T: " + key;
		for(i = key.length(); i < 20; i++) key += " ";
		key += " = ";
		key += "(Object of class " + obj.getClass().getName() + ")";
		return key;
	}
}
