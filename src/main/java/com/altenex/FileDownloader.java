/*
 * Downloads a URL into a local file as a cancellable Task. It copies the HTTP response one byte at
 * a time and publishes a percentage and the content length for display. run wraps download, so any
 * failure deletes the partial file and keeps the exception for getError. cancel sets a flag that
 * the copy loop checks before each byte, and deletes the file.
 */
package com.altenex;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.Task;

public class FileDownloader implements Task
{
    
    private URL      url;
    private File     file;
    /**
     * Written by the downloading thread and read through getProgress, hence volatile.
     */
    private volatile int progress;
    private volatile int totalBytes;
    private boolean  cancelled = false;
    private volatile Exception error;    

    
    
    public FileDownloader( URL url, File file )
    {
        this.url = url;
        this.file = file;
    }
    
    public Exception getError() {
        return error;
    }
    
    @Override
    public int getProgress()
    {
        return progress;
    }


    @Override
    public void cancel()
    {
        cancelled = true;
        file.delete();
    }


    @Override
    public boolean isCancelable()
    {
        return true;
    }


    @Override
    public String getTitle()
    {
        if ( cancelled )
            return AppUtils.getString( strings[1] );
        
        // Size in whole kilobytes by integer division, e.g. 2047 bytes gives 1.
        Object[] args = new Object[] { 
                new Integer( totalBytes / 1024 ) };
        return AppUtils.format( strings[0], args );
    }


    @Override
    public void run()
    {
        try {
            // Cleared first so getError reports only this run's failure.
            error = null;
            download();
        }
        catch ( Exception e ) {
            // there was an error downloading, delete the
            // broken file and display the error
            file.delete();
            e.printStackTrace();
            error = e;
        }
    }


    public void download()
            throws IOException
    {
        // An earlier cancel must not stop a new run, so the flag is reset here.
        cancelled = false;
        progress = 0;
        
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.connect(); // connect to web server 
        
        DataInputStream input = 
            new DataInputStream( new BufferedInputStream( 
                    conn.getInputStream() ) );
        DataOutputStream output = 
            new DataOutputStream( new BufferedOutputStream( 
                    new FileOutputStream( file ) ) );
        
        int downloadSize = 0;
        int n = 0;
        // HttpURLConnection gives -1 when the server sends no length.
        totalBytes = conn.getContentLength();
        
        try {
        while ((n = input.read()) >= 0) {
            if ( cancelled )
                break;
            output.write( (byte) n );
            // Computed before the count is incremented, so after the last of 200 bytes it reads
            // 99. A length of 0 gives NaN, which the cast turns into 0.
            progress = (int) (100 * downloadSize / (double) totalBytes);
            downloadSize++;
        }
        } finally {
        // Streams and connection are closed whether the loop ends, breaks on cancel or throws.
        input.close();
        output.close();
        conn.disconnect();
        }
    }

    private static final String[] strings = {
           
            "L\"",
            "Q\\s|ubrx",
    };
}
