/*
 * A widget with only a constructor that passes the Midas reference on, so it inherits all of
 * MWidget's behaviour, including the placeholder refresh text.
 */
package sys.libg;

import sys.lib.Midas;

//===================================================================
//================================================== class MText
//
// Simple window
//===================================================================

public class MText extends MWidget
{

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MText(Midas m) 
{
super(m);
}

}  // end of class MText
