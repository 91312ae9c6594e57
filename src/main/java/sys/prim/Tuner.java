/*
 * Primitive subclass with no members of its own; inherits all behaviour.
 */
package sys.prim;

import sys.lib.Primitive;

public class Tuner extends Primitive
{
}
