/*
 * Interactive help browser over files in the HLP area, where a line starting with ~ heads a
 * section and a ~File NAME line names a category file. process turns a lone argument into an item
 * under MAINHELP, lets itemSearch offer each matching entry, then hands over to mainHelp's prompt
 * loop. findRoutine finds a heading that contains a name, and displayRoutine prints lines until
 * the next heading; the two pass the current line through the text field. trimText extracts entry
 * names and also resets category whenever it reads a ~File heading. helplevel, between 1 and
 * LEVEL_LIMIT, tracks whether the user is at MAINHELP or inside a category.
 */
package sys.prim;

import sys.lib.Intrinsic;
import sys.lib.Midas;
import sys.lib.TextFile;

///////////////////
// Help
//
// Help on a command, or general help.  All help information contained
// in one directory; help searcher uses a file to look up help.
///////////////////

public class Help extends Intrinsic
  {
  String  category, item, option, text;
  String extension = "HLP";
  
  TextFile file, mainfile;

  /**
   * 1 means the MAINHELP level and LEVEL_LIMIT means inside a category; an empty answer at the
   * limit returns to MAINHELP.
   */
  int helplevel=1;
  public static final int LEVEL_LIMIT=2; 
  
  boolean itemarg = false;
  boolean iscategory = false;
  boolean twoargs = false;

  public int process () 
  {
  item = "";

  category = M.arg.U("CAT").toUpperCase();
  item = M.arg.U("ITEM").toUpperCase();
  option = M.arg.U("OPT");

  // A category with no item is treated as an item: CAT PLOT with an empty ITEM becomes item PLOT
  // under MAINHELP.
  if (!category.equals("MAINHELP"))
    {
    if (item.equals(""))
      {
      item = category;
      category = "MAINHELP";
      }
    else
      twoargs = true;
    }


  M.println(category+","+item+","+option+","+twoargs);
  
  if (!item.equals("")) 
    {
    itemarg = true;
    itemSearch();
    // Ends here unless itemSearch's last prompt was for a MAINHELP category, which continues into
    // mainHelp.
    if (!iscategory)
      return FINISH;
    }
  else
    {
    M.println("Displaying MAINHELP...");
    file = newHelpFile(category,extension);
    M.more(Midas.MORE_RESET);
    file.open(TextFile.INPUT);
    findRoutine("MAINHELP",file);
    }

  if (itemarg)
    {
    // Clearing the flags makes trimText in mainHelp read headings as if no argument had been
    // given.
    itemarg = false;
    twoargs = false;
    }

  mainHelp();  
  
  return FINISH;
  }

public void mainHelp()
  {
  String ans;
  boolean again = true;

  while (again)
    {
    if (category.equals("MAINHELP"))
      ans = M.getInput("Category in MainHelp to explore ? ","").toUpperCase();
    else
      ans = M.getInput("Item in "+category+" to explore ? ","").toUpperCase();

    // An empty answer steps back from a category to MAINHELP without printing it, and at MAINHELP
    // ends the loop.
    if (ans.equals(""))
      {
      if (helplevel == LEVEL_LIMIT) 
        {
        category = "MAINHELP";
        helplevel--;
        if (file != null) file.close();
        file = newHelpFile(category,extension);
        file.open(TextFile.INPUT);
        }
      else
        {
        again = false;
        M.more(Midas.MORE_EXIT);
        if (file != null) file.close();
        }
      continue;
      }
    
    // ? or MAINHELP goes up one level, if not already at the top, and reprints that level's
    // section.
    if (ans.equals("?") || ans.equals("MAINHELP"))
      {
      if (helplevel > 1) 
        {
        category = "MAINHELP";
        helplevel--;
        }
      if (file != null) file.close();
      file = newHelpFile(category,extension);
      file.open(TextFile.INPUT);
      findRoutine(category,file);
      }
    else if (category.equals("DOCUMENTS"))
      {
      // Answers are looked up in the ~File DOCUMENTS list of MAINHELP.HLP, and the first entry
      // containing the answer is printed whole from its .DOC file before the extension goes back
      // to HLP.
      extension = "DOC";
      file.close();
      file = newHelpFile("MAINHELP","HLP");
      file.open(TextFile.INPUT);
      while ((text = file.read()).indexOf("~File DOCUMENTS") == -1);
      while (!(text = file.read()).startsWith("~")) 
        {
        String temp = trimText (text);
        if (temp.indexOf(ans) == -1) continue;
        M.more(Midas.MORE_EXIT);
        file.close();
        file = newHelpFile(temp,extension);
        file.open(TextFile.INPUT);
        text = file.read();
        M.more(Midas.MORE_RESET);
        displayRoutine(file);
        M.more(Midas.MORE_EXIT);
        file.close();
        extension = "HLP";
        break;
        }
      if (text.startsWith("~"))
        {
        M.println("Routine not found in file !!"); 
        extension = "HLP";
        } 
      }
    else
      {
      ans = ans.toUpperCase();
      if (file != null) file.close();
      file = newHelpFile(category,extension);
      file.open(TextFile.INPUT);
      findRoutine(ans,file);
      }
    }
  }

public void itemSearch()
  {
  boolean done = false;
  boolean answered = false;

  mainfile = newHelpFile(category,extension);
  mainfile.open(TextFile.INPUT);
  
  while (!done && !mainfile.eof())
    {
    while ((text = mainfile.read()).equals("") && !mainfile.eof());
    String temp = text;
    text = trimText (text);
    // A ~File heading is blanked so it is never offered, though trimText has already set category
    // from it.
    if (temp.startsWith("~File") && (text != ""))
      {
      text = "";
      }
    if (text.indexOf(item) == -1) continue;   
    while (!answered)
      {
      String ans;
      if (category.equals("MAINHELP"))
        {
        ans = M.getInput("Help on "+text+" category? [Y]/N/?/Q :","");
        iscategory = true;
        }
      else
        {
        ans = M.getInput("Help on item "+text+" from "+category+" file? [Y]/N/?/Q :","");
        iscategory = false;
        twoargs = true;
        }
      ans = ans.toUpperCase();
      if (ans.equals("Y") || ans.equals(""))
        {
        answered = true;
        if (iscategory)
          done = true;
        
        // Each accepted entry raises helplevel; DOCUMENTS entries are then printed from their .DOC
        // file, and others are looked up as headings in the category file.
        helplevel++;
        M.more(Midas.MORE_EXIT);
        if (category.equals("DOCUMENTS"))
          {
          extension = "DOC";
          file = newHelpFile(text,extension);
          file.open(TextFile.INPUT);
          text = file.read();
          M.more(Midas.MORE_RESET);
          displayRoutine(file);
          M.more(Midas.MORE_EXIT);
          file.close();
          extension = "HLP";
          }
        else
          {
          file = newHelpFile(category,extension);
          file.open(TextFile.INPUT); 
          findRoutine(text,file);
          }
        }
      else if (ans.equals("N"))
        {
        answered = true;
        }
      else if (ans.equals("?"))
        {
        answered = true;
        done = true;
        category = "MAINHELP";
        helplevel = 1;
        if (file != null) file.close();
        file = newHelpFile(category,extension);
        file.open(TextFile.INPUT);
        findRoutine(category,file);
        }
      else if (ans.equals("Q"))
        {
        answered = true;
        done = true;
        }
      else
        {
        M.println("Please press Y, N, ?, or Q");
        answered = false;
        }
      }
    answered = false;
    }  
  mainfile.close();
  }

public void findRoutine(String name, TextFile file)
  {
  boolean done = false;
  boolean match = false;
  // trimText may change category while scanning ~File headings, so it is restored when the name is
  // not found.
  String temp = this.category;
  M.more(Midas.MORE_RESET);
  
  while (!done)
    {
    while (!(text = file.read()).startsWith("~") && !file.eof());
    if (file.eof())
      {
      M.println("Routine not found in file !!");
      done = true;
      this.category = temp;
      continue;
      }
    if (trimText(text).indexOf(name) != -1)
      match = true;
    if (match)
      {
      done = true;
      M.more(text);
      // text must hold the first body line when displayRoutine starts, so the heading is printed
      // and stepped past here.
      text = file.read();
      displayRoutine(file);
      if ((helplevel < LEVEL_LIMIT) && !name.equals("MAINHELP"))
        helplevel++;
      }
    else
      done = false;
    }
  }


public void displayRoutine(TextFile file)
  {
  while (!text.startsWith("~") && !file.eof())
    {
    M.more(text);
    text = file.read();
    }
  }

public TextFile newHelpFile(String name, String ext)
  {
  String complete = M.filename("HLP",name,ext,option);
  return new TextFile(M,complete);
  }

/**
 * Returns the name an entry offers, or an empty string. A ~File heading also sets category to its
 * name, and with twoargs a heading is cut to its first word. A plain line such as PLOT - draw data
 * gives PLOT, and gives empty when the part before the dash contains a space.
 */
public String trimText(String text)
  {
  String helptext = "";
  int i=0;
  if (text.startsWith("~"))
    {
    i = text.indexOf(" ") + 1;
    if (text.startsWith("~File"))
      {
      this.category = text.substring(i);
      if (itemarg)
        helptext = text.substring(i);
      }
    if (this.category != "MAINHELP")
      { 
      helptext = text.substring(i);
      if (twoargs)
        {
        i = helptext.indexOf(" ");
        if (i != -1)
          helptext = helptext.substring(0,i);
        }
      }
    }
  else if ((i = text.indexOf("-")) != -1)
    {
    helptext = text.substring(0,i).trim();  
    if (helptext.indexOf(" ") != -1)
      {
      helptext = "";
      }	
    }
  return helptext;
  }
//##############
}
