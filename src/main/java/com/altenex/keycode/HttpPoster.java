package com.altenex.keycode;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class HttpPoster {

    public static String post(String url_raw_url, String post) {
        String result = null;
        try {
            URL url = new URL(url_raw_url);
            URLConnection uc = url.openConnection();
            uc.setDoInput(true);
            uc.setDoOutput(true);
            uc.setUseCaches(false);
            uc.setRequestProperty(headerPairs[1], headerPairs[0]);

            DataOutputStream printout;

            printout = new DataOutputStream(uc.getOutputStream());
            try {
                if (post != null) {
                    printout.writeBytes(post);
                    printout.flush();
                }
            } catch (MalformedURLException ex) {
                throw ex;
            }
            printout.close();

            DataInputStream input;
            input = new DataInputStream(uc.getInputStream());

            BufferedReader bfread = new BufferedReader(new InputStreamReader(input));
            String str = bfread.readLine();
            StringBuffer sb = new StringBuffer();

            while (str != null) {
                sb.append(str);
                sb.append('\n');
                str = bfread.readLine();
            }

            if (sb.length() > 0) result = sb.substring(0, sb.length() - 1);

        } catch (MalformedURLException ex) {
            result = null;
        } catch (IOException e) {
            result = null;
        }
        return result;
    }


    public String[] postForLines(String url, String get) {
        String title = null;
        String text = null;
        try {
            String result = post(url, get);
            if (result == null) return null;
            BufferedReader br = new BufferedReader(new StringReader(result));
            title = br.readLine();

            StringBuffer sb = new StringBuffer();
            String str = br.readLine();
            while (str != null) {
                sb.append(str);
                sb.append('\n');
                str = br.readLine();
            }
            if (sb.length() > 0) {
                text = sb.substring(0, sb.length() - 1);
                text = text.trim();
            }
        } catch (IOException ex) {
        }

        String[] s = new String[2];
        s[0] = title;
        s[1] = text;
        return s;
    }

    private static final String[] headerPairs;

    static {
        String g = "#\u0008X\u001a%!\u0019\\\u001f#,WP[;5\u000f\u0005\u0010#0\u0015\u0005\u0003>.\u001dF\u0015#&\u001dL" ;
        headerPairs = new String[2];
        char[] c = g.toCharArray();
        for (int i = 0; i<c.length; i++) {
            c[i] ^= ((((i % 5) == 0) ? 66 : ((((i % 5) == 1) ? 120 : (((i % 5) == 2) ? 40 : ((((i % 5) == 3) ? 118 : 76)))))));

        }
        headerPairs[0] = (new String(c)).intern();

        g = "\u0001\u0017F\u0002),\u000c\u0005\"52\u001d" ;
        c = g.toCharArray();
        for (int i = 0; i<c.length; i++) {
            c[i] ^= ((((i % 5) == 0) ? 66 : ((((i % 5) == 1) ? 120 : (((i % 5) == 2) ? 40 : ((((i % 5) == 3) ? 118 : 76)))))));

        }
        headerPairs[1] = (new String(c)).intern();

    }

}
