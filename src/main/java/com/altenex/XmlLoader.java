/*
 * Loads documents from XML files or strings through one shared SAX handler. Each public entry
 * point is synchronized, resets the handler state through parseSource, parses in one of several
 * modes, and reads the result from the shared instance fields. Element callbacks build a
 * DataChange from recognised tags and hand record subtrees to an XmlLoadHandler. Some modes stop
 * the parse early by throwing a SAXException with a known message, which parseSource then treats
 * as normal completion. After plain and validated parses, the document is resolved and validated
 * before it is returned.
 */
package com.altenex;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlLoader extends DefaultHandler {

    private DataChange document;
    private XmlLoadHandler builder;
    private boolean started             = false;
    private boolean   inText               = false;
    /**
     * Current parse mode, set by parseSource and read by the element callbacks to decide where to
     * stop.
     */
    private int         mode                 = XmlLoader.MODE_PLAIN;

    /**
     * Single shared handler created in the static block; the synchronized static methods keep
     * calls from using its state at the same time.
     */
    private static XmlLoader     instance;


    private static void backupFile(File file) {
	// Renames a file that failed to parse by appending a fixed suffix to its path.
	file.renameTo(new File(file.getPath() + strings[2]));
    }




    private static String fileLabel(File file) {

	// The label combines the parent directory's name with the file name and is used in the
	// parse-failure log message.
	StringBuffer buf = new StringBuffer(new File(file.getParent()).getName());
	buf.append("");
	buf.append(file.getName());
	return buf.toString();
    }




    public static synchronized DataChange loadFile(File file) {

	FileReader in = null;
	try {
	    in = new FileReader(file);
	    InputSource inp = new InputSource(in);
	    instance.parseSource(inp, MODE_PLAIN);
	} catch (SAXException ex) {
	    // The reader is closed before backupFile so the file is no longer held open when it is
	    // renamed.
	    try { if (in != null) in.close(); } catch (IOException e) { }
	    backupFile(file);
	    AppContext.ErrorLog.log(strings[13] + fileLabel(file), ex);
	    return null;
	} catch (Exception ex) {
	    try { if (in != null) in.close(); } catch (IOException e) { }
	    AppContext.ErrorLog.log(ex);
	    return null;
	}

	try { if (in != null) in.close(); } catch (IOException e) { }
	// Null when the parse met no root element, because parseSource clears document first.
	return instance.document;
    }




    public static synchronized DataChange parseString(String str) {
	try {
	    InputSource inp = new InputSource(new StringReader(str));
	    instance.parseSource(inp, MODE_PLAIN);
	} catch (Exception ex) {
	    AppContext.ErrorLog.log(ex);
	}
	// Errors are only logged, so the caller gets whatever document was built before the failure,
	// or null.
	return instance.document;
    }




    public static synchronized DataChange loadFileLenient(File file) {

	FileReader in = null;
	try {
	    in = new FileReader(file);
	    InputSource inp = new InputSource(in);
	    // Validated mode stops at the first rule element, so the document holds everything read
	    // before it.
	    instance.parseSource(inp, MODE_VALIDATED);
	} catch (SAXException ex) {
	    try { if (in != null) in.close(); } catch (IOException e) { }
	    backupFile(file);
	    AppContext.ErrorLog.log(strings[13] + fileLabel(file), ex);
	    return null;
	} catch (Exception ex) {
	    AppContext.ErrorLog.log(ex);
	    try { if (in != null) in.close(); } catch (IOException e) { }
	    return null;
	}

	try { if (in != null) in.close(); } catch (IOException e) { }
	return instance.document;
    }




    public static synchronized XmlRecord parseStringValue(String str) {
	try {
	    InputSource inp = new InputSource(new StringReader(str));
	    instance.parseSource(inp, MODE_TAGGED);
	} catch (Exception ex) {
	    AppContext.ErrorLog.log(ex);
	}
	// Tagged mode stops after the first complete record, so this returns that record.
	return instance.builder.lastRecord();
    }




    private synchronized void parseSource(InputSource inp, int mode) throws SAXException {

	// All per-parse state is reset here, because the same handler instance serves every call.
	document = null;
	builder  = new XmlLoadHandler();
	this.mode = mode;

	try {
	    SAXParserFactory fact = SAXParserFactory.newInstance();
	    fact.setValidating(false);
	    // external entities are never resolved
	    fact.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    fact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    SAXParser parser = fact.newSAXParser();
	    parser.parse(inp, this);
	} catch (SAXException ex) {
	    // Plain mode passes every SAX failure to the caller, where loadFile renames the file;
	    // other modes rethrow only messages that are not their own stop signal.
	    if (mode == MODE_PLAIN) {
		throw ex;
	    } else {
		String msg = ex.getMessage();
		// the handler stops parsing on purpose with these messages
		boolean expected = (mode != MODE_STRICT || msg.equals(strings[3]))
			&& (mode != MODE_TAGGED || msg.equals(strings[0]))
			&& (mode != MODE_VALIDATED || msg.equals(strings[6]));
		if (!expected) throw ex;
	    }
	} catch (Exception ex) {
	    // Non-SAX failures, such as parser configuration or read errors, are logged and not
	    // rethrown.
	    AppContext.ErrorLog.log(ex);
	}

	// Resolving and validating run only after the parse has ended, whether normally or through the
	// validated-mode stop.
	if ((mode == MODE_PLAIN) || (mode == MODE_VALIDATED)) {
	    if (document != null) {
		document.resolve();
		document.validate();
	    }
	}
    }




    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {

	// Inside a record, every element goes to the builder, so record contents are never matched
	// against document tags.
	if (builder.isInRecord()) {
	    builder.startElement(namespaceURI, localName, qName, attr);
	    return;
	}

	if (qName.equals(strings[9])) {
	    document = new DataChange();
	    document.readRoot(attr);
	    // Strict mode stops right after the root's attributes are read.
	    if (mode == MODE_STRICT) throw new SAXException(strings[3]);

	} else if (qName.equals(strings[8])) {
	    // Starts a record; the builder stays in record mode until the matching end tag.
	    builder.startElement(namespaceURI, localName, qName, attr);

	} else if (qName.equals(strings[1])) {
	    inText = true;
	    document.readText(attr);

	} else if (qName.equals(strings[11])) {
	    document.readEntry(attr);

	} else if (qName.equals(strings[12])) {
	    document.getOptions().readOption(attr);

	} else if (qName.equals(strings[5])) {
	    document.getOptions().readLimit(attr);

	} else if (qName.equals(strings[10])) {
	    document.getOptions().readDefault(attr);

	} else if (qName.equals(strings[6])) {
	    // Thrown before readRule, so in validated mode no rule is read.
	    if (mode == MODE_VALIDATED) throw new SAXException(strings[6]);
	    document.readRule(attr);

	} else if (qName.equals(strings[4])) {
	    document.readTarget(attr);

	} else if (qName.equals(strings[7])) {
	    document.readAction(attr);
	}
    }




    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

	if (builder.isInRecord()) {
	    builder.endElement(namespaceURI, localName, qName);
	    // Still inside a nested element of the record.
	    if (builder.isInRecord()) return;
	    if (mode == MODE_TAGGED) throw new SAXException(strings[0]);

	    // Completed records are appended to the document in the order they appear.
	    document.addRecord(builder.lastRecord());
	    return;
	}

	if (qName.equals(strings[1])) inText = false;
    }




    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
	if (builder.isInRecord()) builder.characters(ch, start, length);
    }



    private static final String strings[];

    private static int MODE_PLAIN;




    private static int MODE_STRICT;




    private static int MODE_TAGGED;




    private static int MODE_VALIDATED;

    static {

	// Builds each entry of strings by XORing every character of the matching pool entry with a key
	// that repeats every five positions, then interning the result.
	String results[] = new String[14];
	String pool[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};

	for (int index = 0; index < pool.length; index++) {
	    char[] c = pool[index].toCharArray();
	    for (int num = 0; num < c.length; num++) {
		int k = 0;
		switch (num % 5) {
		case 0 :
		    k = 105;
		    break;
		case 1 :
		    k = 115;
		    break;
		case 2 :
		    k = 78;
		    break;
		case 3 :
		    k = 104;
		    break;
		default :
		    k = 37;
		    break;
		}
		c[num] = (char)((int)c[num] ^ k);
	    }
	    results[index] = new String(c).intern();
	}
	strings = results;

	// Mode numbers are assigned here, before instance is created, so they are set before any parse
	// uses them.
	MODE_PLAIN      = 1;
	MODE_STRICT     = 2;
	MODE_TAGGED     = 3;
	XmlLoader.MODE_VALIDATED = 4;

	instance = new XmlLoader();
    }
}
