package sys.prim;

import sys.lib.Primitive;

//////////////////
// Display
//
// Draw a data structure
//////////////////

public class Display extends Primitive
{
  
  /**
   * Declares no behavior of its own beyond what Primitive provides.
   */
  public Display ()
  {
  }

}
