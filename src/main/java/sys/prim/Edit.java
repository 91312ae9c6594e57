/*
 * Opens a source file in the configured editor: builds the name from AREA and NAME with extension
 * JAVA and option SYS, then runs the ENV.EDITOR result followed by that name as an OS command.
 */
package sys.prim;

import sys.lib.Commander;
import sys.lib.Intrinsic;

///////////////////////////////
// Edit
//
///////////////////////////////


public class Edit extends Intrinsic
{
  String fname;
  String area;
  String name;
  String ext;
  String opt;
  String editor;

  public int process () 
  {
    this.area = M.arg.U("AREA");
    this.name = M.arg.U("NAME");
    this.ext = "JAVA";
    this.opt = "SYS";
    
    this.fname = M.filename(area,name,ext,opt);
    this.editor = M.results.getData("ENV.EDITOR").toA();

    Commander cmdr = new Commander(M);
    String cmd = editor + " " + this.fname;
    
    cmdr.runos(cmd);
    return FINISH;
  }
}
