package com.altenex;

import com.altenex.audio.RollingLogger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SessionManager
  implements SessionHandler
{

    public SessionManager()
    {
        pending = new HashSet();
        stringValues = new HashMap();
        otherValues = new HashMap();
        intValues = new HashMap();
        flagged = new HashSet();
        current = null;
        presenter = null;
        prefix = -1;
        locked = false;
        counter = -1;
    }

    public static SessionManager getInstance()
    {
        return instance;
    }

    public void putEntry(String s, String s1, boolean flag, boolean flag1, int j)
    {
        s = Keys.normalize(s);
        if(flag)
        {
            synchronized(stringValues)
            {
                stringValues.put(s, s1);
            }
        } else
        {
            synchronized(otherValues)
            {
                otherValues.put(s, s1);
            }
        }
        if(flag1)
        {
            synchronized(flagged)
            {
                flagged.add(s);
            }
        } else
        {
            synchronized(flagged)
            {
                flagged.remove(s);
            }
        }
        intValues.put(s, new Integer(j));
    }

    public int getIntValue(String s)
    {
        if(s == null)
            return Defaults.NO_VALUE;
        s = Keys.normalize(s);
        Integer integer = (Integer)intValues.get(s);
        if(integer == null)
            return Defaults.NO_VALUE;
        else
            return integer.intValue();
    }

    public void commit()
    {
        presenter.apply(current, counter);
    }

    public void clearAll()
    {
        synchronized(pending)
        {
            for(Iterator iterator = pending.iterator(); iterator.hasNext(); iterator.remove())
            {
                Connection connection = (Connection)iterator.next();
                if(!connection.isClosed())
                    connection.close();
            }

            if(current != null)
                current.close();
            presenter.reset();
            stringValues.clear();
            otherValues.clear();
            flagged.clear();
            current = null;
            presenter.refresh();
        }
    }

    public int nextId()
    {
        if(counter < -1)
        {
            RollingLogger.logError(lookupStrings[0]);
            counter = 0;
        }
        counter++;
        return (prefix % 1000) * 1000000 + counter % 1000000;
    }

    public boolean hasItems()
    {
        return getCurrent().hasItems();
    }

    public boolean matchesCurrent(String s)
    {
        return Keys.normalize(current.getName()).equals(Keys.normalize(s));
    }

    public void open(String s, String s1, ChipWidget category, int j, int k, boolean flag, int l, 
            long l1)
    {
        current = TableBase.create(category);
        current.setup(s, s1, category, j, k, flag, l1);
        current.activate();
        counter = l;
    }

    public String getCurrentName()
    {
        if(current == null)
            return lookupStrings[1];
        else
            return getCurrent().getDisplayName();
    }

    public TableBase getCurrent()
    {
        return current;
    }

    public void setPresenter(GameRef gameref)
    {
        presenter = gameref;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String s)
    {
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 6;
                break;
            case 1:
                key = 114;
                break;
            case 2:
                key = 122;
                break;
            case 3:
                key = 84;
                break;
            default:
                key = 54;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return (new String(ac)).intern();
    }

    private Set pending;
    private Map stringValues;
    private Map otherValues;
    private Map intValues;
    private Set flagged;
    private TableBase current;
    private GameRef presenter;
    private int prefix;
    private boolean locked;
    private int counter;
    private static SessionManager instance = new SessionManager();
    private static final String lookupStrings[];

    static 
    {
        String as[] = new String[2];
        as[0] = decode("N\u0013\u00140\u0016e\u001d\u000f:Bc\u0000Z&Su\u0017\u000e");
        as[1] = decode("H\u001dZ3Wk\u0017");
        lookupStrings = as;
    }

}
