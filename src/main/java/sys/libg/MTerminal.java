/*
 * Text console built from a read-only TextArea for output and a TextField for input. Output goes
 * through print, which trims the oldest lines once a character budget is exceeded. getInput runs
 * on the caller's thread and polls the volatile textinput every 100 ms. Meanwhile the key handlers
 * on the AWT event thread fill textinput with the typed line, a history command such as "!LAST",
 * or an empty string on Ctrl-C. open must be called before addTo, print or getInput, because those
 * use the components it creates.
 */
package sys.libg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import sys.inc.IODevice;
import sys.lib.Midas;

//===================================================================
//================================================== class MTerminal
//
// I/O device for GUIs
//===================================================================

// What about incorporating MFiles, MMenu, and MPrompt into MTerminal?

public class MTerminal implements IODevice, KeyListener, FocusListener
{

public TextArea texto;
public TextField texti;
/**
 * Written by the key handlers on the event thread and read by getInput's polling loop; volatile
 * makes each write visible to the waiting thread. null means no input is pending.
 */
public volatile String textinput;
public int interrupt;
/**
 * When the counted output passes maxchars, print drops whole lines from within the first maxdrop
 * characters.
 */
public int maxchars=16384,maxdrop=2048;
/**
 * numchars counts the characters appended and removed by this class. mode holds getInput's sge
 * value while it waits, and 0 otherwise.
 */
public int numchars,mode;
public Panel parent;

public Midas M;

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public MTerminal(Midas m) 
{
M=m;
}

//---------------------------------------------------------------------
//-------------------------------------------------- open
//---------------------------------------------------------------------

public int open(int ncols,int nrows)
{
Font f;

f=new Font("Monospaced",Font.PLAIN,12);

texto=new TextArea(nrows,ncols);
// Output cannot be edited; typing happens only in texti, whose key listener drives input.
texto.setEditable(false);
texto.addFocusListener(this);
texto.setFont(f);
texto.setForeground(Color.black);
texto.setBackground(Color.lightGray);

texti=new TextField(ncols);
texti.addKeyListener(this);
texti.setFont(f);
texti.setForeground(Color.black);
texti.setBackground(Color.lightGray);

return 0;
}

//---------------------------------------------------------------------
//-------------------------------------------------- addTo 
//---------------------------------------------------------------------

public void addTo(MWindow mw)
{
addTo(mw.panel); 
}

public void addTo(Panel p)
{
parent=p;
parent.add(texto,"North");
parent.add(texti,"South");
}

//---------------------------------------------------------------------
//-------------------------------------------------- resize
//---------------------------------------------------------------------

public void resize(int x,int y)
{
int i,j;

if (texto!=null) {
  // The bottom 30 pixels are reserved for the input field.
  texto.setBounds(0,0,x,y-30);
  // The minimum size of a 20-row, 100-column area is used as a scale: with d.height 300 and y 330,
  // rows become (300*20)/300, which is 20.
  Dimension d=texto.getMinimumSize(20,100); // baseline
  i=((y-30)*20)/d.height;
  j=(x*100)/d.width;
  texto.setRows(i);
  texto.setColumns(j);
  }
if (texti!=null) {
  texti.setBounds(0,y-30,x,30);
  }
}

//---------------------------------------------------------------------
//-------------------------------------------------- close
//---------------------------------------------------------------------

public int close()
{
// Each component field is cleared even if no parent was set.
if (parent!=null) parent.remove(texto); texto=null;
if (parent!=null) parent.remove(texti); texti=null;
return 0;
}

//---------------------------------------------------------------------
//-------------------------------------------------- println & print
//---------------------------------------------------------------------

public void println(String s)
{
print(s+"\n");
}

public void print(String s)
{
int i;
String s1;

numchars+=s.length();
// Trimming is skipped while mode is negative, so the prompt offset used by mode -2 stays valid.
if (numchars>maxchars && mode>=0) {
  s1=texto.getText(); s1=s1.substring(0,Math.min(maxdrop,s1.length()));
  // Cuts up to and including the last newline within the first maxdrop characters. If that newline
  // is at index 2000, 2001 characters are removed; with no newline there, i is 0 and nothing is
  // removed.
  i=s1.lastIndexOf('\n')+1;
  texto.replaceRange("",0,i);
  numchars-=i;
  }
texto.append(s);
}

//---------------------------------------------------------------------
//-------------------------------------------------- getInput
//---------------------------------------------------------------------

public String getInput(String prompt,String def,int sge)
{
String s;
int startchars;

// startchars marks where the prompt begins in texto, so mode -2 can delete it later.
startchars=numchars;
mode=sge;  // save for later
// The prompt is printed only for an empty default. A non-empty default is placed in the input
// field instead, and a null default does neither.
if (def!=null && def.length()==0) print(prompt);
if (def!=null && def.length()>0) texti.setText(def);

// Blocks the calling thread until a key handler sets textinput. This must not be the AWT event
// thread, or the key events that end the wait could never be delivered.
while (textinput==null) {
  try {Thread.sleep(100);} catch (InterruptedException e) {}
  }

/* In mode -2 the printed prompt is removed again;
   otherwise the input is echoed unless it is a ! command */

if (mode==-2) {
  texto.replaceRange("",startchars,startchars+prompt.length());
  numchars-=prompt.length();
  }
else if (!textinput.startsWith("!")) println(textinput);

// The field is cleared here, after the input has been read, so Enter itself leaves the typed text
// in place until getInput takes it.
texti.setText("");

// Clearing textinput re-arms the loop for the next call, and resetting mode lets print trim again.
s=textinput; textinput=null;
mode=0;

// When an archiver is set, its file is printed after every input.
if (M.archiver!=null) println(M.archiver.file.toString());

return s;
}

//---------------------------------------------------------------------
//-------------------------------------------------- getInterrupt
//---------------------------------------------------------------------

public int getInterrupt()
{
return interrupt;  
}

//---------------------------------------------------------------------
//--------------------------------------------------  getRows & getColumns
//---------------------------------------------------------------------

public int getRows()
{
return texto.getRows();
}

public int getColumns()
{
return texto.getColumns();
}

//---------------------------------------------------------------------
//-------------------------------------------------- keyPressed
//---------------------------------------------------------------------

public void keyPressed(KeyEvent e)
{
int code,n,c;
String ss;

code=e.getKeyCode();

// C-B and C-N scroll up and down the message history
// C-U clears the input line
// C-D and C-F move one character (only in input field)
// C-E and C-H move to end or start of line
// Enter submits the input line
// C-C sets the interrupt flag
// up and down arrow keys cycle message (shift: references)

n=0;
// With Control held, every key is consumed, so control letters never reach the field as
// characters.
if (e.isControlDown()) {
  switch (code) {
    
    case KeyEvent.VK_U:
      texti.setText("");
      break;
      
    case KeyEvent.VK_E:
      ss=texti.getText(); c=ss.length();
      texti.setCaretPosition(c+1);
      break;
      
    case KeyEvent.VK_H:
      texti.setCaretPosition(0);
      break;
      
    case KeyEvent.VK_F:
      c=texti.getCaretPosition();
      texti.setCaretPosition(c+1);
      break;
      
    case KeyEvent.VK_D:
      c=texti.getCaretPosition();
      if (c>0) texti.setCaretPosition(c-1);
      break;
    
    case KeyEvent.VK_B:
      n=-1;
      break;
      
    case KeyEvent.VK_N:
      n=+1;
      break;
    
    case KeyEvent.VK_C:
      // Also ends a pending getInput wait, which then returns "".
      interrupt=1;
      textinput="";  // just in case
      break;
    }
  e.consume();  // to prevent new line and resize anomoly
  }
  
else {
  switch (code) {
    
    case KeyEvent.VK_UP:
      // Shift selects the reference variant; n is translated into a command string below.
      n=(e.isShiftDown()) ? -2:-1;
      break;
      
    case KeyEvent.VK_DOWN:
      n=(e.isShiftDown()) ? 2:1;
      break;
    
    case KeyEvent.VK_ENTER:
      // Enter hands the field's text to getInput.
      textinput=texti.getText();
      break;
      
    }
  }

// Any history key replaces pending input with a "!" command, which getInput returns without
// echoing it.
if (n!=0) {
  switch (n) {
  
    case -1: textinput="!LAST"; break;
    case -2: textinput="!LASTREF"; break;
    case 1: textinput="!NEXT"; break;
    case 2: textinput="!NEXTREF"; break;
    }
  }

if (n!=0 || e.isControlDown()) e.consume();
}

//---------------------------------------------------------------------
//-------------------------------------------------- keyReleased & keyTyped
//---------------------------------------------------------------------

public void keyReleased(KeyEvent e)
{
// In a negative mode every key release copies the field's current text into textinput, so getInput
// returns after a single keystroke instead of waiting for Enter.
if (mode<0) textinput=texti.getText();
}

public void keyTyped(KeyEvent e) {}

//---------------------------------------------------------------------
//-------------------------------------------------- Focus
//---------------------------------------------------------------------

public void focusGained (FocusEvent e)
{
// Focus that lands on the read-only output area is passed on to the next component.
texto.transferFocus();
}

public void focusLost (FocusEvent e)
{
}

}  // end of class MTerminal
