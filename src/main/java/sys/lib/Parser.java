/*
 * Splits a command line held in a char buffer into fields. clean() rewrites the buffer in place:
 * it turns blank runs outside brackets into single delimiters and uppercases letters outside
 * quotes. lengthd measures one field from an offset, taking quotes, bracket nesting and slash
 * switches into account. get(index) walks the fields by number from a cached cursor, and more()
 * tells whether text remains after the current field.
 */
package sys.lib;

import sys.inc.AsciiMap;

public class Parser implements AsciiMap {

   public char buffer[];
   public int length;
   /**
    * Cursor cache for get: the 1-based field number, its start and its length. curindex 0 means no
    * field has been read yet.
    */
   int curindex, curoffset, curlength;
   int switchlen;
   char delimiter = ',';

  public Parser(String s) {
    length = s.length();
    // One spare slot past the text keeps the quote scan in clean, which reads buffer[++jin],
    // inside the array.
    buffer = new char[length+1];
    s.getChars(0, length, buffer, 0);
  }

  public Parser(char cbuf[]) {
    // The array is used, not copied, so clean() rewrites the caller's array.
    buffer = cbuf;
    length = cbuf.length;
  }

  public Parser(char cbuf[], int l) {
    buffer = cbuf;
    length = l;
  }

  public void setDelimiter(char c) {
    delimiter = c;
  }

  public void clean() {
    char lastc = ' ';
    char c;
    int nest = 0;
    int jin, jout;

    jout = 0;
    // For 'a ,b  c,,d' the result is 'A,B,C,,D'. Blanks next to a delimiter merge into it, but two
    // delimiters in a row stay, leaving an empty field.
    for(jin=0;jin<length;jin++) {
      c = buffer[jin];
      if (c <= ' ' && nest == 0) {
        if(!(lastc == ' ' || lastc == delimiter)) {
          buffer[jout++] = delimiter;
          lastc = ' ';
        }
      }
      else if (c == delimiter) {
        if(lastc != ' ') buffer[jout++] = delimiter;
        lastc = delimiter;
      }
      else if (c == '\"') {
        // Quoted text is copied unchanged, case and blanks included, up to and including the
        // closing quote.
        buffer[jout++] = '"';
        while (jin < length && jin < buffer.length - 1) {
          buffer[jout++] = (c = buffer[++jin]);
          if (c == '\"') break;
        }
        lastc = '"';
      }
      else {
        // Only brackets change the nesting level, and blanks inside brackets are kept by the blank
        // test above.
        if (c >= 'a' && c <= 'z') c = Character.toUpperCase(c);
        else if (c >= '(' && c <= '}') {
          switch(c) {
          case '(':;
          case '{':;
          case '[': nest ++ ; break;
          case ')':;
          case '}':;
          case ']': if (nest > 0) nest -- ; break;
          }
        }
        buffer[jout++] = (lastc = c);
      }
    }
    length = jout;
  }

  public int lengthd(int offset) {
    char c;
    int i;
    int inquote = 0;
    int nest = 0, depth;
    boolean saw_slash = false;

    for (i=offset; i<length; i++) {
      c = buffer[i];
      depth = i - offset;
      // Digits, uppercase letters and the characters between them never end a field, so they are
      // skipped first.
      if (c >= '0' && c <= 'Z') continue;
      if (inquote == 1) {
        if (c == '\"') inquote = 0;
      }
      else {
           if (c == delimiter && nest == 0) return(depth);
        else if (c == '/' && inquote == 0 && nest == 0) {
          if(saw_slash) return(depth);
          if (i == offset && i < switchlen) saw_slash = true;
        }
        else if (c == ' ') {
          if (nest == 0) return(depth);
        }
        else {
          switch(c) {
          case '(':;
          case '{':;
          case '[': nest ++ ; break;
          case ')':;
          case '}':;
          case ']': if (nest > 0) nest -- ; break;
          case '\"': inquote = 1 - inquote; break;
          default: if (c <= ' ' && nest==0) return(depth);
          }
        }
      }
    }
    if (nest == 0) return(length-offset);
    // unbalanced brackets: take the rest without trailing blanks
    for (i=length-1; i>=0 && buffer[i] <= ' '; i -- ) ;
    return(i - offset + 1);
  }

  public String getAll() {
    return(new String(buffer, 0, length));
  }

  public String get(int index) {
    // The first call, or a request for an earlier field, restarts from field 1; a later field
    // resumes from the cached one.
    if(curindex==0 || index < curindex) {
      curindex = 1;
      curoffset = 0;
      curlength = lengthd(curoffset);
    }
    while(curindex < index) {
      curindex ++ ;
      // Skips the field and the single delimiter after it. Past the end of the text the field is
      // empty.
      curoffset += curlength + 1;
      if (curoffset > length) {
        curlength = 0;
      }
      else {
        curlength = lengthd(curoffset);
      }
    }
    if (curlength <= 0) return("");
    // A quoted field loses its first and last character, so in A,"B C",D field 2 comes out as B C.
    if (buffer[curoffset] == '\"')
         return(new String(buffer, curoffset+1, curlength-2));
    else return(new String(buffer, curoffset, curlength));
  }

  public String get(int offset, int len) {
    return(new String(buffer, offset, len));
  }

  public boolean more() {
    if (curoffset + curlength >= length) return(false);
    else return(true);
  }

  public Data getData(int index) {
    return(new Data(get(index)));
  }

}
