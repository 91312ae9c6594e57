/*
 * Opens HTTP streams for files on the host named in M.codebase. The constructor works out that
 * host once with getHost. Each reader or writer call then turns the file's path into a URL path
 * with getFilename, builds an http URL on that host at HTTP_PORT, connects, and wraps the
 * connection's stream in a buffered character reader or writer. Both stream methods depend on
 * getHost having succeeded when the object was constructed.
 */
package sys.lib;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

//===================================================================
//================================================== class WebIF
//
// Web calls
//===================================================================

public class WebIF 
{

Midas M;
String host;

public static final int HTTP_PORT=80;  // default port

//---------------------------------------------------------------------
//-------------------------------------------------- constructor 
//---------------------------------------------------------------------

public WebIF(Midas m) throws UnknownHostException
{
M=m;
// The host is computed only once here, so later changes to M.codebase do not affect the URLs built
// afterwards.
host=getHost();
}

//---------------------------------------------------------------------
// getBufferedReader 
//---------------------------------------------------------------------

public BufferedReader getBufferedReader(File file) throws IOException
  {
  String s = getFilename(file.getPath());
  
  URL u = new URL("http",host,HTTP_PORT,s);
  URLConnection uc = u.openConnection();
  uc.connect();
  // For HTTP error responses getInputStream throws an IOException, so callers see the failure here
  // rather than as an empty reader.
  InputStream uin = uc.getInputStream();
  BufferedReader bufin = new BufferedReader(new InputStreamReader(uin));
  return bufin;
  }

//---------------------------------------------------------------------
//-------------------------------------------------- getBufferedWriter 
//---------------------------------------------------------------------

public BufferedWriter getBufferedWriter(File file) throws IOException
  {
  String s = getFilename(file.getPath());
  
  URL u = new URL("http",host,HTTP_PORT,s);
  URLConnection uc = u.openConnection();
  // Output is enabled, then the connection is opened before the output stream is requested.
  uc.setDoOutput(true);
  uc.connect();
  OutputStream uout = uc.getOutputStream();
  BufferedWriter bufout= new BufferedWriter(new OutputStreamWriter(uout));
  return bufout;
  }

//---------------------------------------------------------------------
//-------------------------------------------------- getFilename 
//---------------------------------------------------------------------

public String getFilename(String url)
{
// Keeps everything from the first '/' at or after index 2, so a path such as "//host/a/b.txt"
// gives "/a/b.txt"; with no such '/', indexOf returns -1 and substring throws
// StringIndexOutOfBoundsException.
return url.substring(url.indexOf('/',2));
}

//---------------------------------------------------------------------
//-------------------------------------------------- getHost 
//---------------------------------------------------------------------

public String getHost()
{
// The host text runs from index 2 up to the first '/' at or after index 2; for "//host/dir/" that
// '/' is at index 6, giving "host". If there is none, i is -1 and substring throws.
int i=M.codebase.indexOf('/',2);
return M.codebase.substring(2,i);
}

}
