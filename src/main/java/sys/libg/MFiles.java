/*
 * A widget with only a constructor that passes the Midas reference on, so it inherits all of
 * MWidget's behaviour, including the placeholder refresh text.
 */
package sys.libg;

import sys.lib.Midas;

//===================================================================
//================================================== class MFiles
//
// File browser
//===================================================================

public class MFiles extends MWidget
{

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MFiles(Midas m) 
{
super(m);
}

}  // end of class MFiles
