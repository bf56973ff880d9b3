/*
 * Thread that reads the host process's standard output line by line and hands each line to the
 * host, stopping when the stream ends.
 */
package com.altenex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ProcessOutputReader extends Thread
{
	final ProcessHost host;
	public void run() 
	{
		InputStreamReader isr;
		try
		{
		    isr = new InputStreamReader(host.getProcess().getInputStream());
			BufferedReader br = new BufferedReader(isr);
			for (;;)
			{
				try 
				{
					String line;
					line = br.readLine();
					if (line != null)
					{
						host.handleLine(line);
					}
					else
					{
						// readLine returns null only at end of stream, which ends the loop and the
						// thread.
						break;
					}
				}
				catch (IOException e)
				{
					throw e;
				}
			}
		}
		catch (IOException e)
		{
			// A read error is printed and also ends the thread.
			e.printStackTrace();
		}
	}
	
	ProcessOutputReader(ProcessHost host) {
		super();
		this.host = host;
	}

	
}
