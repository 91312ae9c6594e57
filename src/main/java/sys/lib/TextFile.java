/*
 * Line-oriented text file, used among other things as the archive log. A TextFile is created with
 * a name and opened with INPUT and/or OUTPUT flags. Names starting with // get their reader from
 * M.webIF, and other names are local files. Failures are reported through M.warning and leave the
 * reader or writer null. After that, read returns an empty string, write does nothing and eof is
 * true.
 */
package sys.lib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import sys.inc.AsciiMap;

public class TextFile implements AsciiMap {

  public TextFile(Midas midas, String name) {
    init(midas, name);
  }

  public void init(Midas midas, String name) {
    M = midas;
    this.name = name;
  }

  public boolean existence() {
    // Sets fullname and file as a side effect; open relies on file being set here.
    fullname = name;
    file = new File(fullname);
    exists = file.exists();
    return(exists);
  }

  public void open(int iopen) {
    flags = iopen;

    try{
      if(name.startsWith("//")) { // Open web file
        file = new File(name);
        if((flags & INPUT) != 0) {
          // The loop that follows waits in M.util.sleep(0.1) steps until the web reader reports
          // ready.
          br = M.webIF.getBufferedReader(file);
          while(!br.ready()) M.util.sleep(0.1);
        }
        if((flags & OUTPUT) != 0) bw = new BufferedWriter(new FileWriter(file));
      }
      else { // open local file
        exists = existence();
        if((flags & INPUT) != 0) br = new BufferedReader(new FileReader(file));
        // OUTPUT uses new FileWriter(file), which starts the file empty.
        if((flags & OUTPUT) != 0) bw = new BufferedWriter(new FileWriter(file));
      }
    }
    catch (FileNotFoundException e) {
      M.warning("File: " + name + " not found in open() call");
    }
    catch (IOException e) {
      M.warning("IO exception in open() call");
    }
  }

  public void close() {
    try{
      if (br != null) br.close();
      if(bw == null) return;
      bw.close();
    }
    catch (IOException e) {
      M.warning("IO exception in close() call");
    }
  }

  public void flush() {
  }

  public void write(String s) {
    if (bw == null) return;
    try{
      bw.write(s, 0, s.length());
    }
    catch (IOException e) {
      M.warning("IO exception in write() call");
    }
  }

  public void writeln(String s) {
    write(s);
    if (bw == null) return;
    try{
      bw.newLine();
    }
    catch (IOException e) {
      M.warning("IO exception in writeln() call");
    }
  }

  public String read() {
    String s;

    if(br == null) return("");
    try{
      // Returns null at end of stream or after an IO error, and an empty string when no reader is
      // open.
      s = br.readLine();
    }
    catch(IOException e) {
      M.warning("IO exception in read() call");
      s = null;
    }
    return(s);
  }

  // joins lines continued with a trailing '&', skipping '!' comment lines
  public String readProper() {
    String s = "";

    while(!eof()) {
      String t = read().trim();
      // Comment lines are skipped even between continued lines.
      if(t.startsWith("!")) continue;
      if(s.length()==0) s = t;
      else s = s + t;
      // A line ending in & continues onto the next one, so 'A=1 &' followed by 'B=2' gives 'A=1
      // B=2'. Text ending in && returns at once with one & kept, so 'X&&' gives 'X&'.
      if(s.endsWith("&")) {
        s = s.substring(0,s.length()-1);
        if(s.endsWith("&")) return(s);
      }
      else return(s);
    }
    return(s);
  }

  public boolean eof() {
    // The end is judged by BufferedReader.ready(): no open reader, ready() returning false, or an
    // exception all count as the end.
    if (br == null) return(true);
    try{
      if (br.ready()) return(false);
    }
    catch(IOException e) {
      M.warning("IO exception in read() call");
      return(true);
    }
    return(true);
  }

  public Midas M;
  public File file;
  public int flags;
  public String name, fullname;
  public boolean exists;
  public BufferedReader br;
  public BufferedWriter bw;

  public static final int INPUT=1;
  public static final int OUTPUT=2;
  public static final int APPEND=4;
  public static final int OPTIONAL=8;
  public static final int FLUSH=16;
  public static final int NOABORT=32;

}
