/*
 * Describes one HTTP request and its result. A caller sets a name and a target with _initialize,
 * then calls a post or download method. That method builds the URL, verb, body and content type,
 * stores them on the job and hands the job to httputils2service. When the request ends, the
 * service sets _success and _errormessage and calls _complete, which records the task number and
 * queues JobDone on the target. The target then reads the answer through _getstring or
 * _getinputstream, and _release deletes the saved file.
 */
package cbn.agenda;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "cbn.agenda.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _taskid = "";
public String _url = "";
public String _method = "";
public String _contenttype = "";
public byte[] _body = null;
/**
 * Describes one file part for _postmultipart: Dir and FileName locate the file to read, KeyName is
 * the form field name, and ContentType goes into the part header.
 */
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
}
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_taskid = "";
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
return _postbytes(_link,_text.getBytes("UTF8"));
}
public String  _postbytes(String _link,byte[] _data) throws Exception{
return _submit(_link,"POST",_data,"application/x-www-form-urlencoded");
}
// Keeps the request on the job and hands it to the service, which runs it off the main thread.
private String  _submit(String _link,String _verb,byte[] _data,String _type) throws Exception{
_url = _link;
_method = _verb;
_body = _data;
_contenttype = _type;
httputils2service._submitjob(this);
return "";
}
// Sends the name/value pairs and the files as one multipart/form-data body.
public String  _postmultipart(String _link,Map _namevalues,List _files) throws Exception{
String _boundary = "---------------------------1461124740692";
java.io.ByteArrayOutputStream _stream = new java.io.ByteArrayOutputStream();
// An uninitialized map is skipped, so a request can carry only files.
if (_namevalues.IsInitialized()) { 
for (Object _key : _namevalues.getObject().keySet()) {
_stream.write(("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+BA.ObjectToString(_key)+"\"\r\n\r\n"+BA.ObjectToString(_namevalues.Get(_key))+"\r\n").getBytes("UTF8"));
 }
 };
// _files must hold _multipartfiledata items. Each file is copied into the body in chunks of up to
// 8 KB, and a CRLF follows its content.
for (int _i = 0; _i <= _files.getSize()-1; _i++) {
_multipartfiledata _fd = (_multipartfiledata)(_files.Get(_i));
_stream.write(("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\"\r\nContent-Type: "+_fd.ContentType+"\r\n\r\n").getBytes("UTF8"));
java.io.InputStream _in = File.OpenInput(_fd.Dir,_fd.FileName).getObject();
byte[] _buffer = new byte[8192];
for (int _n; (_n = _in.read(_buffer)) > 0;) _stream.write(_buffer,0,_n);
_in.close();
_stream.write("\r\n".getBytes("UTF8"));
 }
// The closing boundary is the boundary with two trailing dashes, which marks the end of the body.
_stream.write(("--"+_boundary+"--\r\n").getBytes("UTF8"));
return _submit(_link,"POST",_stream.toByteArray(),"multipart/form-data; boundary="+_boundary);
}
// GET with the name/value pairs, encoded, in the query string.
public String  _download2(String _link,String[] _parameters) throws Exception{
StringBuilder _sb = new StringBuilder(_link);
// Parameters alternate name and value, so the array needs an even length. For example,
// {"a","1","b","2"} becomes ?a=1&b=2 after URL-encoding. An empty array leaves the link unchanged.
for (int _i = 0; _i < _parameters.length; _i += 2) {
_sb.append(_i==0 ? "?" : "&").append(java.net.URLEncoder.encode(_parameters[_i],"UTF8")).append("=").append(java.net.URLEncoder.encode(_parameters[_i+1],"UTF8"));
 }
return _submit(_sb.toString(),"GET",null,"");
}
public String  _getstring() throws Exception{
return File.ReadString(httputils2service._tempfolder,_taskid);
}
public File.InputStreamWrapper  _getinputstream() throws Exception{
return File.OpenInput(httputils2service._tempfolder,_taskid);
}
public String  _release() throws Exception{
File.Delete(httputils2service._tempfolder,_taskid);
return "";
}
public String  _complete(int _id) throws Exception{
// The task number names the response file in the temp folder, so _getstring, _getinputstream and
// _release only work after this call.
_taskid = BA.NumberToString(_id);
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
