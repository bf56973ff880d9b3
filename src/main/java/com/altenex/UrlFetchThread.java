/*
 * Loads a result from a URL on its own thread, hands it to the Backdrop owner, then asks the owner
 * to update; a malformed URL ends the thread at once, leaving the owner unchanged.
 */
package com.altenex;

import com.altenex.settings.AmountComparator;

import java.net.MalformedURLException;
import java.net.URL;

class UrlFetchThread extends Thread
{
    final String url;
    final Backdrop owner;

    UrlFetchThread(Backdrop owner, String url)
    {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run()
    {
        URL urlObj;

        try
            {urlObj = new URL(this.url);}
        catch (MalformedURLException e)
            {return;}

        Backdrop.setResult(this.owner, AmountComparator.load(urlObj, Backdrop.getSource(this.owner).option));
        this.owner.update();
    }

}
