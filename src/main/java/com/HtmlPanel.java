package com;

import com.altenex.audio.ErrorLog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This panel includes a JEditorPane that displays HTML.
 *
 *<pre>
 *	FileInputStream fin;
 *	DataInputStream din;
 *	
 *	File f = File.createTempFile("temp",".html");
 *	f.deleteOnExit();
 *	FileOutputStream fos = new FileOutputStream(f);
 *	byte[] buffer = new byte[4096];
 *	int rc = 0;
 *	while((rc=din.read(buffer))>0)
 *		fos.write(buffer,0,rc);
 *	fos.close();
 *	hp.load(f);
 *</pre>
 **/

public class HtmlPanel extends JPanel {

	private JEditorPane editor;
	private JScrollPane scrollPane;
	private boolean linksEnabled = false;
	private Vector hyperlinkListeners = new Vector();
	
	public HtmlPanel(URL faq){
		super();
		editor = new JEditorPane();
		scrollPane = createScrollPane();
		
		load(faq);
		
		setLayout(new BorderLayout());
		add(scrollPane,STRINGS[0]);
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	public void setPreferredSize(Dimension d) {
		super.setPreferredSize(d);
		if(scrollPane!=null){
			scrollPane.setPreferredSize(d);
			scrollPane.setMinimumSize(d);
		}
	}
	
	public HtmlPanel(String str){
		super();
		editor = new JEditorPane();
		scrollPane = createScrollPane();
		setText(str);
		setLayout(new BorderLayout());
		add(scrollPane,STRINGS[0]);
	}

	/**
	 * No arguments constructor for JavaBeans integration.
	 */
	public HtmlPanel(){
		super();
		editor = new JEditorPane();
		scrollPane = createScrollPane();
		setLayout(new BorderLayout());
		add(scrollPane,STRINGS[0]);
	}
	
	/**
	 * Set the border to null for the outside of the html panel.  
	 */
	public void removeBorder() {
		scrollPane.setBorder(null);
	}
	
	private JScrollPane createScrollPane() {
		editor.setContentType(STRINGS[1]);
		editor.setEditable(false);
		editor.setBorder(new EmptyBorder(0,0,0,0));
		editor.addHyperlinkListener(new LinkListener(this));	
		JScrollPane ret = new JScrollPane(editor);
	
		ret.setBorder(new BevelBorder(BevelBorder.LOWERED));
		return ret;
	}

	/**
	 * Load an html page using a URL in string form to point to the resource.  Internally, load(String) calls load(URL) after converting the string to a URL.
	 * @param url - the url to the resource.
	 */
	public void load(String url){
		try{
			URL realUrl = new URL(url);
			load(realUrl);
		}
		catch(MalformedURLException e){
			ErrorLog.log("",e);
		}
	}
	
	/**
	 * Load an html page using a URL in object form to point to the resource.
	 * @param url - the url to the resource.
	 */
	public void load(final URL url){
		Runnable urlLoadAgent = new UrlLoadTask(this,url);
		if(SwingUtilities.isEventDispatchThread())
			urlLoadAgent.run();
		else
			SwingUtilities.invokeLater(urlLoadAgent);
	}
	
	/**
	 * Set the text contained by the editor of this panel.  The content type is set, and the caret is set to the beginning of the text.
	 * @param s - the string of html formatted text.
	 */
	public void setText(String s){
		editor.setContentType(STRINGS[1]);
		editor.setText(s);
		resetCaretLater();
	}
	
	/**
	 * Resets the currect position of the text cursor in the edit area of this panel.
	 */
	public void resetCaretLater() {
		SwingUtilities.invokeLater(new CaretResetTask(this));
	}

	/**
	 * Load an html page from a local file on the host system.
	 * @param file - the target file who's URL is read.
	 */
	public void load(File file){
		try{
			URL realUrl = file.toURI().toURL();
			load(realUrl);
		}
		catch(MalformedURLException e){
			ErrorLog.log("",e);
		}		
	}

	/**
	 * Add a listener to this JEditorPane that will be dispatched an event when a hyperlink has been activated.
	 * @param l the object that will be called when a hyperlink has been clicked.
	 */
	public synchronized void addHyperlinkListener(HyperlinkListener l){
		hyperlinkListeners.add(l);
	}
	
	/**
	 * Dispatch an event to all listeners added through addHyperlinkListener.
	 * @param inst - the event to dispatch.
	 */
	private synchronized void fireHyperlink(HyperlinkEvent inst){
		for(int i=0;i<hyperlinkListeners.size();i++){
			((HyperlinkListener)hyperlinkListeners.get(i)).hyperlinkUpdate(inst);
		}
	}
	
	/**
	 * Set the state of whether links are enabled.  When EditorPanel is used as a read only viewer, links should be treated as visual cues, and not active.  If allowLinks is set to true, if the links were clicked, the URL will be load()'ed into the current HtmlPanel.
	 * @param allowLinks - true to enabled links.
	 */
	public void setLinksEnabled(boolean allowLinks){
		linksEnabled = allowLinks;
	}

	/**
	 * Get the JEditorPane that this HtmlPanel wraps.
	 * @return the editor pane.
	 */
	public JEditorPane getEditor() {
		return editor;
	}

	/**
	 * Gives helper tasks access to the editor of a panel.
	 */
	static JEditorPane editorOf(HtmlPanel panel) {
		return panel.editor;
	}
	
	private class LinkListener implements HyperlinkListener{
		private HtmlPanel parent;
		LinkListener(HtmlPanel parent){
			this.parent = parent;
		}
		
		public void hyperlinkUpdate(HyperlinkEvent e) {
			if(e.getEventType()==HyperlinkEvent.EventType.ACTIVATED){	
				URL loc = e.getURL();
				if(loc!=null && linksEnabled){
					parent.load(loc.toExternalForm());
				}
				fireHyperlink(e);
			}
		}				
	}
	private final static String[] STRINGS = new String[]{
		decode("\u0018o j\u0011)"),
		decode("/o6j[3~#r"),
		};

	/**
	 * Decodes a string stored with a rotating XOR key.
	 */
	private static String decode(String text) {
		char[] s = text.toCharArray();
		for(int i=0;i<s.length;i++){
			switch(i%5){
			case 0:
				s[i]^=0x5B;
				break;
			case 1:
				s[i]^=0x0A;
				break;
			case 2:
				s[i]^=0x4E;
				break;
			case 3:
				s[i]^=0x1E;
				break;
			default:
				s[i]^=0x74;
				break;
			}
		}
		return new String(s).intern();
	}
}
