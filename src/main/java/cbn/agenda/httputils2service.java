/*
 * Runs the requests queued by httpjob. _submitjob takes a task number from a shared counter,
 * performs the request on a new thread and writes the response body to a file named after that
 * number in the cache folder. It then posts _completejob to the main handler, which stores the
 * outcome on the job and lets the job notify its target. The folder and the counter are static
 * state that _process_globals resets.
 */
package cbn.agenda;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class httputils2service {
private static httputils2service mostCurrent = new httputils2service();
public Common __c = null;
public static String _tempfolder = "";
public static int _taskidcounter = 0;

public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
public static String  _process_globals() throws Exception{
_tempfolder = "";
_taskidcounter = 0;
return "";
}
// Runs the job's request off the main thread and saves the answer in a file named after the task;
// the job is completed on the main thread.
public static String  _submitjob(final httpjob _job) throws Exception{
if ((_tempfolder).equals("")) { 
_tempfolder = File.getDirInternalCache();};
// Each submit gets the next number, 1, 2, 3 and so on, which keeps response files apart until the
// counter is reset.
_taskidcounter = (int) (_taskidcounter+1);
final int _taskid = _taskidcounter;
final String _file = new java.io.File(_tempfolder,BA.NumberToString(_taskid)).getPath();
new Thread(new Runnable() {
public void run() {
boolean _success = false;
String _error = "";
try {
java.net.HttpURLConnection _c = (java.net.HttpURLConnection) new java.net.URL(_job._url).openConnection();
_c.setRequestMethod(_job._method);
if (_job._body != null) { 
_c.setDoOutput(true);
_c.setRequestProperty("Content-Type",_job._contenttype);
_c.getOutputStream().write(_job._body);
 };
int _code = _c.getResponseCode();
// Only 2xx codes count as success. For any other code the error stream is saved instead, so the
// target can still read the server's error body, and the status message becomes the error text.
_success = _code >= 200 && _code < 300;
java.io.InputStream _in = _success ? _c.getInputStream() : _c.getErrorStream();
java.io.OutputStream _out = new java.io.FileOutputStream(_file);
byte[] _buffer = new byte[8192];
if (_in != null) { 
for (int _n; (_n = _in.read(_buffer)) > 0;) _out.write(_buffer,0,_n);
_in.close();
 };
_out.close();
if (!_success) { 
_error = _c.getResponseMessage();};
 } 
catch (Exception e) {
_error = e.toString();
 };
final boolean _ok = _success;
final String _message = _error;
// The outcome is handed back on the main handler, so the job fields and the JobDone call are
// updated on the UI thread rather than on the worker thread.
BA.handler.post(new Runnable() {
public void run() {
try {
_completejob(_taskid,_ok,_message,_job);
 } 
catch (Exception e) {
throw BA.asRuntime(e);
 };
}
});
}
}).start();
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage,httpjob _job) throws Exception{
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
