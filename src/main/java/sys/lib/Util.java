package sys.lib;

//===================================================================
//================================================== class Util
//
// Scalar utility functions
//===================================================================

public class Util 
{

public Midas M;

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public Util(Midas m) 
{
M=m;
}

//---------------------------------------------------------------------
//-------------------------------------------------- getFormat
//---------------------------------------------------------------------

public String getFormat(String s,String w)
{
return s;
}

//---------------------------------------------------------------------
//-------------------------------------------------- getSelection
//---------------------------------------------------------------------

public String getSelection(String def,String choices)
{
return def;
}

//---------------------------------------------------------------------
//-------------------------------------------------- getSelectionIndex
//---------------------------------------------------------------------
// 1-based index of def in the comma separated choices, 0 if not found

public int getSelectionIndex(String def,String choices)
{
int i,k;

int n=0,m=choices.length();
char c[]=def.toCharArray();
char d[]=choices.toCharArray();

// The scan starts at -1 so the first entry is tried without a leading comma; each entry start
// bumps the count n.
for (i=-1 ; i<m ; i++) {
 
  if (i==-1 || d[i]==',') {
    for (n++,k=0 ; k<c.length ; k++) { 
      // Advances i through choices while matching, so a match on a prefix (e.g. "AB" in "ABC,D")
      // also counts as found, returning 1.
      if (++i>=m || d[i]!=c[k]) break;
      }
    if (k==c.length) return n;
    // back to the character that did not match, which may be the comma of the next entry
    i--;
    }
  }
  
return 0;
}

//---------------------------------------------------------------------
//------------------------------------------------ sleep
//---------------------------------------------------------------------

public void sleep(double seconds)
{
// Fractions below a millisecond truncate to 0; an interrupt ends the sleep early and is dropped.
int ms=(int)(seconds*1000);  
try {Thread.sleep(ms);} catch (InterruptedException e) {}
}

}
