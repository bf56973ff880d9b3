package com.altenex.audio;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RollingLogger {
	private static int level = RollingLogger.Verbose;
	private static String latestPath = null;
	private static String stdoutPath = null;
	private static String stderrPath = null;
	private static RollingLogger instance = null;
	private static String baseDir = null;
	 
	PrintWriter mainWriter = null;
	PrintWriter secondaryWriter = null;
	String mainPath = null;
	String secondaryPath = null;
	int writeCount = 0;
	private static final int NoLog = 0;
	private static final int ShortLog = 1;
	private static final int LongLog = 2;
	private static final int Verbose = 3;
	
	private static boolean verbose = false;

	// Strings are stored XOR-encoded and decoded once when the class loads
	private static final String[] STRINGS;

	static {
		String[] encoded = {
			"Q\u0008} ~fI|>t|Ig&t2\u0005|)1t\u0000\u007f+1", "<", "E(A\u0000", "V,Q\u001bV", "s\u001exnjb\u001bz e6]nn>b\u001b|->a\u000c\u007f(>a\u001dr:", "Q\u0008} ~fI\u007f'bfIg&t2\u0005|)1t\u0006\u007f*t`", "F\u0001vn}}\u000e3(x~\u000c3&paI}!1t\u0006\u007f*t`", "NG", "(I", "['U\u0001",
			"2\u00153", "OI", "22", "?D>n}}\u000e3=es\u001bg+u2D>c", "Q\u0008} ~fI|>t|Ig&t2\u0005|)1t\u0000\u007f+1", "k\u0010j7<_$>*u", "Z!)#|(\u001a`", "2\u000fr'}w\r", "u\u0013z>1", "=\u0001r uaG\u007f!v",
			"=\u0008\u007f:t|\u000ck`a{\r", "=\u001ag*t`\u001b=\"~u", "=\u000ce+\u007ff\u001a=\"~u", "=\u0008\u007f:t|\u000ck`}}\u000e", "=\u001ag*~g\u001d=\"~u", "W;A\u0001C", "W\u001ba!c(I", "Q\u0008} ~fId<xf\u000c3", "W1P\u000bAF \\\u0000"
		};
		STRINGS = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			STRINGS[i] = decodeString(encoded[i]);
		}
	}

	private static String decodeString(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 18;
				break;
			case 1:
				key = 105;
				break;
			case 2:
				key = 19;
				break;
			case 3:
				key = 78;
				break;
			default:
				key = 17;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	public static int readProcessInt() {
		try {
			String cmd = STRINGS[4];
			
			Process process = Runtime.getRuntime().exec(cmd);
			BufferedReader buff = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			
			String line = null;
			String output = null;
			
			while ((line = buff.readLine()) != null) {
				output = line;
				break;
			}
			
			int pid = -1;
			
			try {
				pid = Integer.parseInt(output);
			} catch (Exception e) {
			}

			return pid;
		} catch (Exception e) {
			return -1;
		}
	}
	
	public static void init(String appDirectory) {
		baseDir = appDirectory;
	    latestPath = baseDir + STRINGS[19];
		String secondaryPath = null;
		String mainPath = baseDir + STRINGS[23]; 
          
	    // Make sure that the directories exist
	    File f = new File(baseDir);
	    f.mkdirs();
	    
		if (level == LongLog || level == ShortLog) {
			  String pidPath = baseDir + STRINGS[20];
			  writeIntToFile(readProcessInt(), pidPath);
		      secondaryPath = baseDir + STRINGS[22];		      
		      if (!verbose) {
			      stdoutPath = baseDir + STRINGS[24];
			      stderrPath = baseDir + STRINGS[21];
		      }
		}	 
		instance = new RollingLogger(mainPath, secondaryPath);
	}
	
	public static void redirectStreams() {
		if (stdoutPath == null) return;
		try {
			// Redirect stdout and stderr to files
			PrintStream oldErr = System.err;
			PrintStream oldOut = System.out;
			
			PrintStream newOut = new PrintStream(
					new FileOutputStream(stdoutPath));
		    System.setOut(newOut);				
			PrintStream newErr = new PrintStream(
					new FileOutputStream(stderrPath));
			System.setErr(newErr);
        	if (oldOut != null) oldOut.close();
			if (oldErr != null) oldErr.close();
		}
		catch (Exception fno) {
			fno.printStackTrace();
		}
	}
	
	public static String getLogPath() {
		return latestPath;
	}
	
	private static void writeIntToFile(int num, String intPath)	{
		PrintWriter intWriter = null;
		
		try {
			intWriter = new PrintWriter(new BufferedOutputStream(new FileOutputStream(intPath)));
		} catch (FileNotFoundException e) {
			System.err.println(STRINGS[27]+intPath);
			e.printStackTrace();
		}
		
		if (intWriter == null) return;

		intWriter.println(num);
		intWriter.close();
	}
	
	public static void logInfo(String message) {
		if (level == NoLog) return;
		
		if (level == Verbose) {
		  System.out.println(message);
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry(STRINGS[9], message);			
		}
	}

	public static void logInfoNoNewline(String message) {
		if (level == NoLog) return;
		
		if (level == Verbose) {
		  System.out.print(message);
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry(STRINGS[9], message);			
		}
	}

	public static void logDebug(String message) {
		if (level == NoLog) return;
		
		if (level == Verbose) {
		  System.out.print(message);
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry(STRINGS[3], message);			
		}
	}
	
	public static void logWarn(String message) {
		if (level == NoLog) return;
		
		if (level == Verbose) {
		  System.out.println(message);
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry(STRINGS[2], message);			
		}
	}

	public static void logToSecondary(String tag, String message) {
		if (instance != null) {
			// Log this message to the secondary file
			instance.writeSecondaryEntry(tag, message);			
		}		
	}
	
	public static void logError(String message) {
		if (level == Verbose) {
		  System.out.println(STRINGS[26] + message);		  
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry(STRINGS[25], message);			
		}
	}

	public static void logException(Throwable t) {
		if (level == Verbose) {
		  t.printStackTrace();		  
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry(STRINGS[28], stackTraceToString(t));			
		}
	}
	
	public static void logExceptionWithMessage(String message, Throwable t) {
		logError(message);
		logException(t);
	}
	
	//-------------------------------------------------------------------------------------
	// Method Name : stackTraceToString
	// Parameter : Throwable
	// Output : String
	// Procedure : Java contains the method to convert a Stack trace to a String. Use this
	// 		when saving errors to a file or database, for later debugging.
	//-------------------------------------------------------------------------------------
	public static String stackTraceToString(Throwable t) 
	{
		StringWriter swr = new StringWriter();
		PrintWriter pwr = new PrintWriter(swr,true);
		t.printStackTrace(pwr);
		pwr.flush();
		swr.flush();
		return swr.toString();
	}

	public static void logCoded(int messageCode, String message) {
		if (level == NoLog) return;

		String output = "" + messageCode + STRINGS[8] + message;
		if (level == Verbose) {
			System.out.println(output);		
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry("" + messageCode + "", message);
		}
	}
	
	public static void logCodedNoNewline(int messageCode, String message) {
		if (level == NoLog) return;

		String output = "" + messageCode + STRINGS[8] + message;
		if (level == Verbose) {
			System.out.println(output);		
		}
		if (instance != null) {
			// Log this message to the file
			instance.writeEntry("" + messageCode + "", message);
		}
	}
	
	public static String[] formatTimestamps() {
		SimpleDateFormat df = new SimpleDateFormat(STRINGS[16]);
		Date d = new Date();
		String timeStamp = df.format(d);

		// Get the date
		SimpleDateFormat dateFormat = new SimpleDateFormat(STRINGS[15]);
		String date = dateFormat.format(d);

		return new String[] { timeStamp, date };
	}

	public static void setLevel(int newLevel) {
		level = newLevel;
	}

	public static int getLevel() {
		return( level );
	}
	
	/**
	 * This class will roll the logs, such that one never gets too big. It
	 * also logs into the same directory where it rolls files
	 * 
	 */

	public RollingLogger(String path) {
		mainPath = path;
		rotateLogs(true);
	}

	public RollingLogger(String path, String sPath) {
		this(path);
		secondaryPath = sPath;
	}

	private void openMainWriter() {
		mainWriter = null;
		try {
			mainWriter = new PrintWriter(
					new BufferedOutputStream(
							new FileOutputStream(mainPath)
					)
			);
		} catch (FileNotFoundException e) {
			System.err.println(STRINGS[0] + mainPath + STRINGS[1]);
			e.printStackTrace();
		}
	}
		
	private synchronized void writeEntry(String level, String message) {
		long timeStamp = Math.round( Clock.getSeconds() * 1000 );
		String threadName = Thread.currentThread().getName();

		if (verbose) {
			System.out.println(timeStamp + STRINGS[12] + threadName + STRINGS[11] + level + " " + message);
		}
			
		if (mainWriter == null) return;
				
		// Clean up the message so it won't have newlines
		String noNewlineMessage = message.replaceAll("\n", STRINGS[10]);
		
		mainWriter.print(timeStamp);
		mainWriter.print(STRINGS[12]);
		mainWriter.print(threadName);
		mainWriter.print(STRINGS[11]);
		mainWriter.print(level);
		mainWriter.print(' ');
		mainWriter.println(noNewlineMessage);
		mainWriter.flush();
		
		writeCount++;
		if (writeCount % 1000 == 0) {
			rotateLogs(false);
		}
	}
	
	private synchronized void writeSecondaryEntry(String level, String message) {
		if (secondaryPath == null) return;
		if (secondaryWriter == null) {
			try {				
				secondaryWriter = new PrintWriter(
						new BufferedOutputStream(
								new FileOutputStream(secondaryPath, true) //appending
						)
				);
				secondaryWriter.println(STRINGS[13]);
			} catch (FileNotFoundException e) {
				System.err.println(STRINGS[14] + secondaryPath);
				e.printStackTrace();
			}
		}
		if (secondaryWriter == null) return;
		
		// Clean up the message so it won't have newlines
		String noNewlineMessage = message.replaceAll("\n", STRINGS[10]);

        double spentTime = Clock.getSeconds();
        long h = Math.round(Math.floor(spentTime / 3600.0));
        spentTime = spentTime - (h * 3600);
        long m =  Math.round(Math.floor(spentTime / 60.0));
        long s = Math.round(spentTime - (m * 60));

		secondaryWriter.print(h + ":" + m + ":" + s);
		secondaryWriter.print(STRINGS[12]);
		secondaryWriter.print(level);
		secondaryWriter.print(STRINGS[11]);
		secondaryWriter.println(noNewlineMessage);
		secondaryWriter.flush();
	}
	
	private void rotateLogs(boolean force) {		
		// Rotate all
		
		boolean primaryRotated = rotateFile(mainPath, force, true);
		if (primaryRotated || force) {
			openMainWriter();
			rotateFile(stdoutPath, true, false);
			rotateFile(stderrPath, true, false);
			redirectStreams();			
		}
		rotateFile(latestPath, false, false);
	}
	
	private boolean rotateFile(String path, boolean force, boolean requiresLock) {
		if (path == null) return false;
		if (level == NoLog) return false;
		
		File lastFile = null;	
		lastFile = new File(path);
		if (!lastFile.exists()) return false;
		
		// Roll over the big file into previous ones
		long logLength = lastFile.length();
		if (logLength < 6 * 1000000 && !force) return false; // 6MB limit
		
		File renamed = null;

		if (requiresLock) {
			if (mainWriter != null) {
				mainWriter.close();
				mainWriter = null;
			}
		}
		
		renamed = nextRotationFile(lastFile);
		
		if (renamed == null) return false;
		
		lastFile.renameTo(renamed);
		
		compressFile(renamed);
		
		return true;
	}
	
	private void compressFile(File file) {
		try {
			String cmd = STRINGS[18] + file.getAbsolutePath();			
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			System.err.println(STRINGS[18] + file.getAbsolutePath() + STRINGS[17]);
		}
	}
	
	private File nextRotationFile(File latestFile) {
		File dir = latestFile.getParentFile();
		if (dir == null) {
			System.err.println(STRINGS[6]);
			return null;
		}
		String[] children = dir.list();
		if (children == null) {
			System.err.println( STRINGS[5]);
			return null;
		}
		
		ArrayList<String> matching = new ArrayList<String>();
        int max = 0;
        int min = 0;
        String minFile = null;
        String logName = latestFile.getName();
		for (int i = 0; i < children.length; i++) {
            if (children[i].startsWith(logName)) {
                String[] parts = children[i].split(STRINGS[7]);
                if (parts.length < 3) continue;
                String ext = parts[2];
                
                matching.add(children[i]);
                int num = Integer.parseInt(ext);
                if (matching.size() == 1) { max = num; min = num; minFile = children[i]; }
                else {
                    max = Math.max(max, num);
                    if (num < min) { min = num; minFile = children[i]; }
                }                            		            	    
            }
        }
				
		if (matching.size() > 10 && !latestFile.equals( new File(latestPath) ) ) {
			File oldFile = new File(dir, minFile);
			oldFile.delete();
		}
        max++;
        return new File(dir, logName + "." + max);        
	}
}
