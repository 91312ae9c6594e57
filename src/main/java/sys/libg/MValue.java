package sys.libg;

import sys.lib.Midas;

//===================================================================
//================================================== class MValue
//
// Slider for setting variables or values
//===================================================================

public class MValue extends MWidget
{

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MValue(Midas m) 
{
// Adds no behaviour of its own yet; everything comes from MWidget.
super(m);
}

}  // end of class MValue
