package sys.lib;

import java.io.File;

import sys.inc.AsciiMap;

public class MFile implements AsciiMap {
	public Midas M;
	public File file;
	public String path;
	public String name;
	public String ext;
	public String qual;
	public String fullname;
	
	public MFile(Midas h){
		M = h;
	}
	
	
	/**
	 * Splits fname into path, name and extension, keeping any "(" suffix in qual; returns whether
	 * the resolved file exists.
	 */
	public boolean find(String fname){
		M.info("Filename=" + fname);
		/* each call splits its own name */
		path = null;
		ext = null;
		qual = null;
		int n = fname.indexOf('(');
		/* check for section specifier */
		if (n >= 0) {
			qual = fname.substring(n);
		}
		else n = fname.length();
		
		/* parse file name */
		char str[] = new char[n];
		fname.getChars(0,n,str,0);
		name = fname.substring(0,n);
		for (int i = n - 1; i >= 0 && path == null; i--) {
			char c = str[i];
			/* no path, extension start */
			if (ext == null && path == null && c == '.') {
				ext = name.substring(i + 1);
				name = name.substring(0,i);
			} 
			/* path end */
			else if (c == '/' || c == '\\' ||	c == ':' || c == ']') {
				path = name.substring(0,i + 1);
				name = name.substring(i + 1);
			}
		}
		/* a name with no path is in the current folder */
		if (path == null) path = "./";
		M.info("Path=" + path);
		M.info("Name=" + name);
		M.info("Ext=" + ext);
		
		/* add path to file name */
		fullname = path + name;
		if (ext != null) fullname = fullname + "." + ext;
		
		/* lowercase names on slash-separated paths */
		if (path.endsWith("/")) fullname = fullname.toLowerCase();
		
		/* check existing status */
		file = new File(fullname);
		/* return status of file search */
		return file.exists();
	}
}
