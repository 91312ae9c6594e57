/*
 * Reads the current command's arguments, either by position from the most recently parsed line or
 * by name from the table that Commander.parse fills with defaults, switches and given values. Each
 * typed getter converts its value through a Data object. Named getters without a default fall back
 * to false, an empty string or zero. The typed named getters with a default return that default
 * when the table has no entry.
 */
package sys.lib;

public class Args {
	Midas M;
	Parser line;
	/**
	 * args is captured at construction time; Commander.parse hands each new line to this Args.
	 */
	Table args;

	/**
	 * Commander's constructor builds this object after setting M.commander, so its line is still
	 * unset here; parse later assigns M.arg.line for each new line.
	 */
	public Args(Midas m) {
		M=m;
		line=M.commander.line;
		args=M.commander.args;
	}

	// get data by parameter position
	public Data Data(int p) {return line.getData(p);}
	/**
	 * Positional getters go through line.getData, and they read the line that was parsed last.
	 */
	public boolean S(int p) {return line.getData(p).toS();}
	/**
	 * Returns the raw token text without going through Data.
	 */
	public String U(int p) {return line.get(p);}
	public String A(int p) {return line.getData(p).toA();}
	public double D(int p) {return line.getData(p).toD();}
	public float F(int p) {return line.getData(p).toF();}
	public int L(int p) {return line.getData(p).toL();}
	public short I(int p) {return line.getData(p).toI();}
	public byte B(int p) {return line.getData(p).toB();}

	// get data by argument name
	public Data Data(String key) {return args.getSData(key);}
	// value - use default
	public boolean S(String key) {return S(key,false);}
	/**
	 * Returns the stored string itself, with no conversion and no default value.
	 */
	public String U(String key) {return (String)args.get(key);}
	public String A(String key) {return A(key,"");}
	public double D(String key) {return D(key,0);}
	public float F(String key) {return F(key,0);}
	public int L(String key) {return L(key,0);}
	public short I(String key) {return I(key,(short)0);}
	public byte B(String key) {return B(key,(byte)0);}

	// value and/or default
	public Data Data(String key,Data value) {
		// A missing key returns the caller's value, e.g. D("FREQ",1.0) gives 1.0 unless parse
		// stored FREQ.
		Data result=args.getSData(key);
		if (result!=null) return result;
		return value;
	}
	public boolean S(String key,boolean value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toS();
		return value;
	}
	public String U(String key,String value) {
		String str=(String)args.get(key);
		if (str!=null) return str;
		return value;
	}
	public String A(String key,String value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toA();
		return value;
	}
	public double D(String key,double value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toD();
		return value;
	}
	public float F(String key,float value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toF();
		return value;
	}
	public int L(String key,int value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toL();
		return value;
	}
	public short I(String key,short value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toI();
		return value;
	}
	public byte B(String key,byte value) {
		Data data=args.getSData(key);
		if (data!=null) return data.toB();
		return value;
	}
}
