/*
 * Builds a file name with M.filename from AREA, NAME, EXT and OPT and stores it as Data in the
 * result named by LABEL.
 */
package sys.prim;

import sys.lib.Data;
import sys.lib.Intrinsic;

///////////////////////////////
// Fname
//
///////////////////////////////


public class Fname extends Intrinsic
  {
  String  label, fname, area, name, ext, opt, eng;
  
public int process () 
  {
  label = M.arg.U("LABEL");
  area = M.arg.U("AREA");
  name = M.arg.U("NAME");
  ext = M.arg.U("EXT");
  opt = M.arg.U("OPT");
  eng = M.arg.U("ENGINE");

  fname = M.filename(area,name,ext,opt);
  M.results.put(label,new Data(fname));
  return FINISH;
  }
}
