/*
 * Primitive subclass with an empty constructor and no other members.
 */
package sys.prim;

import sys.lib.Primitive;

public class GeoPlot extends Primitive
{
  
  public GeoPlot ()
  {
  }
  
}
