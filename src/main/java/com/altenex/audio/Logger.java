package com.altenex.audio;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.Vector;

public class Logger
{
	public int count=0;
	private boolean enabled=true;
	// event listeners:
	private Vector listeners = new Vector();
	private boolean echoEnabled=true;
	private boolean fileLogging;
	private boolean ready=false;
	private String logPath;
	private volatile RandomAccessFile logFile;

	private static final String[] STRINGS = {decode("\"n`gC\u0015/ayI\u000f/zaIAcan\u000c\u0007fbl"), decode("\u0013x"), decode("\"n`gC\u0015/y{E\u0015j.}CA{fl\u000c\r`i)J\u0008ck"), decode("\"n`gC\u0015/meC\u0012j.}D\u0004/bfKAigeI")};

	// XOR-decodes a stored string constant
	private static String decode(String s)
	{
		char[] chars = s.toCharArray();
		for(int i=0;i<chars.length;++i)
		{
			int key;
			switch(i % 5)
			{
				case 0: key = 97; break;
				case 1: key = 15; break;
				case 2: key = 14; break;
				case 3: key = 9; break;
				default: key = 44; break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public Logger(){}

// begin singleton implementation
	private static Logger instance = null;
	public static synchronized Logger getInstance(){
		if(instance == null)instance = new Logger();
		return instance;
	}



	private void notifyListeners(String s){
		for(int i=0;i<listeners.size();++i){((LogListener)listeners.elementAt(i)).onMessage(s);}
	}


	public synchronized void printLine(String s){
		if(!echoEnabled)return;
		if(enabled)System.err.println(s);
		if(fileLogging)writeToFile(s+"\n");
		notifyListeners(s+"\n");
	}

	public synchronized void print(String s){
		if(!echoEnabled)return;
		if(enabled)System.err.print(s);
		if(fileLogging)writeToFile(s);
		notifyListeners(s);
	}

	public static synchronized void appendToFile(String s, String filePath){
		RandomAccessFile rf;
		try{
			rf = new RandomAccessFile(filePath,STRINGS[1]);
			rf.seek(rf.length());
			rf.writeBytes(s);
			rf.close();
		}catch(IOException ioe){ioe.printStackTrace();}
	}

	public synchronized void writeToFile(String s){
		if(logPath==null)return;
		if(!echoEnabled)return;
		if(logFile==null)
		{
			try{
				logFile = new RandomAccessFile(logPath,STRINGS[1]);
				logFile.seek(logFile.length());
			}catch(IOException ioe){
				System.err.println(STRINGS[0]);
				return;
			}
		}
		if(logFile!=null)
		{
			try{
				logFile.writeBytes(s);
			}catch(IOException ioe){
				System.err.println(STRINGS[2]);
			}
		}

	}

	public static double round(double val, int places)
	{
  		if(Double.isNaN(val))return val;
		double pow10 = 1.0;
 		for (int i=0; i<places; ++i){pow10*=10.0;}
 		return Math.round(val*pow10)/pow10;
	}

	public static String padRight(String s, int len)
	{
		return (s.length() < len ) ? padRight(s + ' ', len) : s;
	}
	public static String padLeft(String s, int len)
	{
		return (s.length() < len ) ? padLeft(' ' + s, len) : s;
	}


	public void finalize()
	{
		try{
			logFile.close();
			logFile = null;
		}catch(IOException ioe){System.err.println(STRINGS[3]);}
	}


	public static String readFile(java.io.File file)
	{
			StringBuffer sb = new StringBuffer();
			try{
			BufferedInputStream bis  = new BufferedInputStream(new FileInputStream(file));
			int b = -1;
			while((b= bis.read())!=-1){
				sb.append((char)b);
				}
			bis.close();
			}catch(IOException ioe){return null;}
		return sb.toString();
	}


  public static void waitForEnter()
  {
    try{
      BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
      reader.readLine();
      reader.close();
    }catch(Exception _ex) { }
  }
}
