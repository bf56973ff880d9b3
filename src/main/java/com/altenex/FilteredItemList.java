package com.altenex;

import com.altenex.audio.Clock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilteredItemList extends ParserState
    implements StateListener
{

    public FilteredItemList(ParserState parserstate)
    {
        dirty = true;
        limit = -1;
        minValue = -1;
        maxValue = -1;
        matchMode = 0;
        field = null;
        group = null;
        title = null;
        category = null;
        kind = 0;
        allowStandard = true;
        allowMarked = true;
        allowUnflagged = true;
        allowFlagged = true;
        minDate = -1L;
        maxDate = -1L;
        instanceId = classCounter++;
        source = parserstate;
        source.addListener(this);
        dirty = true;
    }

    private boolean containsRecord(HandRecord handrecord)
    {
        boolean flag = false;
        for(int i = 0; i < size(); i++)
            if(handrecord == recordAt(i))
                flag = true;

        return flag;
    }

    @Override
    public void appendRecord(HandRecord handrecord)
    {
        if(matches(handrecord) && containsRecord(handrecord) ^ true)
            super.appendRecord(handrecord);
    }

    @Override
    public int size()
    {
        if(dirty)
            rebuild();
        if(limit != -1 && limit < super.size())
            return limit;
        else
            return super.size();
    }

    public int rawSize()
    {
        if(dirty)
            rebuild();
        return super.size();
    }

    @Override
    public HandRecord recordAt(int i)
    {
        if(dirty)
            rebuild();
        if(limit != -1 && limit < super.size())
            i += super.size() - limit;
        return (HandRecord)super.get(i);
    }

    public void setLimit(int i)
    {
        if(i != limit)
        {
            limit = i;
            dirty = true;
        }
    }

    public void setKeyPair(ItemGroup itemgroup)
    {
        if(itemgroup == null)
            return;
        if(itemgroup == null || field == null || itemgroup.getName().equals(field) ^ true || itemgroup.getCode().equals(group) ^ true)
        {
            field = itemgroup.getName();
            group = itemgroup.getCode();
            dirty = true;
        }
    }

    public void setAllowed(List list)
    {
        allowed = list;
        dirty = true;
    }

    public void setKind(int i)
    {
        if(kind != i)
        {
            kind = i;
            dirty = true;
        }
    }

    public void setModes(boolean flag, boolean flag1)
    {
        if(flag1)
            if(flag)
            {
                setKind(4);
                setAllowStandard(false);
                setAllowMarked(true);
                setAllowUnflagged(false);
                setAllowFlagged(true);
            } else
            {
                setKind(3);
                setAllowStandard(false);
                setAllowMarked(true);
                setAllowUnflagged(true);
                setAllowFlagged(false);
            }
        else
        if(flag)
        {
            setKind(2);
            setAllowStandard(true);
            setAllowMarked(false);
            setAllowUnflagged(false);
            setAllowFlagged(true);
        } else
        {
            setKind(1);
            setAllowStandard(true);
            setAllowMarked(false);
            setAllowUnflagged(true);
            setAllowFlagged(false);
        }
    }

    public void setAllowStandard(boolean flag)
    {
        if(allowStandard != flag)
            dirty = true;
        allowStandard = flag;
    }

    public void setAllowMarked(boolean flag)
    {
        if(allowMarked != flag)
            dirty = true;
        allowMarked = flag;
    }

    public void setAllowUnflagged(boolean flag)
    {
        if(allowUnflagged != flag)
            dirty = true;
        allowUnflagged = flag;
    }

    public void setAllowFlagged(boolean flag)
    {
        if(allowFlagged != flag)
            dirty = true;
        allowFlagged = flag;
    }

    public synchronized void refreshIfDirty()
    {
        if(dirty)
            rebuild();
    }

    private synchronized void rebuild()
    {
        double l = Clock.getSeconds();
        clear();
        for(int i = 0; i < source.size(); i++)
            if(matches(source.recordAt(i)))
                add(source.recordAt(i));

        dirty = false;
        AppUtils.debug((new StringBuilder()).append(messages[2]).append(source.size()).append(messages[1]).append(size()).append(messages[0]).append(Clock.getSeconds() - l).append(" s").toString());
        fireChanged();
    }

    public synchronized boolean accepts(Cache cache)
    {
        if(allowed != null && allowed.size() != 0)
        {
            boolean flag = false;
            for(Iterator iterator = allowed.iterator(); iterator.hasNext() && flag == false;)
                if(cache == iterator.next())
                    flag = true;

            if(flag == false)
                return false;
        }
        if(title != null && title.equals(cache.getTitle()) ^ true)
            return false;
        if(category != null && category.equals(cache.getCategory()) ^ true)
            return false;
        if(group != null && cache.getName().equals(group) ^ true)
            return false;
        return acceptsType(cache);
    }

    public synchronized boolean matches(HandRecord q)
    {
        if(q.isExcluded())
            return false;
        if(minValue != -1)
        {
            if((double)q.getPlayerCount() < (double)minValue)
                return false;
            if((double)q.getPlayerCount() > (double)maxValue)
                return false;
        }
        if(filter != null && filter.accepts(field, q) ^ true)
            return false;
        int i = 0;
        if(field != null)
        {
            i = q.seatOf(field);
            if(q.isPlaying(i) ^ true)
                return false;
            if(requireMarked && (q.countActions(i, 'c', -1) + q.countActions(i, 'b', -1) + q.countActions(i, 'r', -1)) == 0)
                return false;
            if(matchMode != 0)
                if(matchMode == 1)
                {
                    if(i != q.getButtonSeat())
                        return false;
                } else
                if(matchMode == 2)
                {
                    if(i != q.getSmallBlindSeat())
                        return false;
                } else
                if(matchMode == 3)
                {
                    if(i != q.getBigBlindSeat())
                        return false;
                } else
                {
                    if((double)matchMode > (double)q.getPlayerCount())
                        return false;
                    // Counts seats from the button up to the player's seat.
                    int position = 1;
                    for(int j = q.getButtonSeat(); j != i; position++)
                        j = q.nextSeat(j);

                    if(position != matchMode)
                        return false;
                }
        }
        if(minDate != -1L && q.getTime() < minDate)
            return false;
        if(maxDate != -1L && q.getTime() > maxDate)
            return false;
        return accepts(q.getCache());
    }

    public void setTitle(String s)
    {
        if(differs(s, title))
        {
            title = s;
            dirty = true;
        }
    }

    public void setMatchMode(int i)
    {
        if(matchMode != i)
        {
            matchMode = i;
            dirty = true;
        }
    }

    public void setRange(int i, int j)
    {
        if(i != minValue || j != maxValue)
        {
            minValue = i;
            maxValue = j;
            dirty = true;
        }
    }

    public void setFilter(Filter filter1)
    {
        filter = filter1;
        dirty = true;
    }

    public void setRequireMarked(boolean flag)
    {
        if(flag != requireMarked)
        {
            requireMarked = flag;
            dirty = true;
        }
    }

    private boolean acceptsType(Cache cache)
    {
        if(kind == 0)
        {
            if(allowStandard == false && cache.isStandard())
                return false;
            if(allowMarked == false && cache.isMarked())
                return false;
            if(allowUnflagged == false && cache.isFlagged() == false)
                return false;
            if(allowFlagged == false && cache.isFlagged())
                return false;
        } else
        if(kind == 1)
        {
            if(cache.isFlagged() || cache.isMarked())
                return false;
        } else
        if(kind == 3)
        {
            if(cache.isFlagged() || cache.isStandard())
                return false;
        } else
        if(kind == 2)
        {
            if(cache.isFlagged() == false || cache.isMarked())
                return false;
        } else
        if(kind == 4)
        {
            if(cache.isFlagged() == false || cache.isStandard())
                return false;
        }
        return true;
    }

    @Override
    public void recordsChanged()
    {
        dirty = true;
        boolean flag = notifying;
        notifying = false;
        refreshIfDirty();
        notifying = flag;
        fireRemoved();
    }

    @Override
    public void recordAdded(HandRecord q)
    {
        appendRecord(q);
    }

    @Override
    public void recordsRemoved()
    {
        dirty = true;
        boolean flag = notifying;
        notifying = false;
        refreshIfDirty();
        notifying = flag;
        fireRemoved();
    }

    @Override
    public void onEmpty()
    {
        AppUtils.debug((new StringBuilder()).append(messages[3]).append(instanceId).append("").toString());
        source.removeListener(this);
        listeners.clear();
        clear();
    }

    public void detach()
    {
        source.removeListener(this);
    }

    public List getAllowed()
    {
        return allowed;
    }

    private boolean differs(String s, String s1)
    {
        if(s == null || s1 == null)
            return s != s1;
        else
            return s.equals(s1) ^ true;
    }

    public void setCategory(String s)
    {
        if(differs(s, category))
        {
            category = s;
            dirty = true;
        }
    }

    public int getKind()
    {
        return kind;
    }

    public void setGroup(String s)
    {
        if(differs(s, group))
        {
            group = s;
            dirty = true;
        }
    }

    public int countUniqueUnmarked()
    {
        if(size() == 0)
            return 0;
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < size(); i++)
            if(recordAt(i).getCache().isMarked() ^ true)
            {
                boolean flag = false;
                for(int j = 0; j < arraylist.size(); j++)
                    if(arraylist.get(j).equals(recordAt(i).getCache()))
                        flag = true;

                if(flag ^ true)
                    arraylist.add(recordAt(i).getCache());
            }

        return arraylist.size();
    }

    public List getUniqueItems()
    {
        if(size() == 0)
            return null;
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < size(); i++)
        {
            boolean flag = false;
            for(int j = 0; j < arraylist.size(); j++)
                if(arraylist.get(j).equals(recordAt(i).getCache()))
                    flag = true;

            if(flag ^ true)
                arraylist.add(recordAt(i).getCache());
        }

        return arraylist;
    }

    public int countUniqueMarked()
    {
        if(size() == 0)
            return 0;
        ArrayList arraylist = new ArrayList();
        for(int i = 0; i < size(); i++)
            if(recordAt(i).getCache().isMarked())
            {
                boolean flag = false;
                for(int j = 0; j < arraylist.size(); j++)
                    if(arraylist.get(j).equals(recordAt(i).getCache()))
                        flag = true;

                if(flag ^ true)
                    arraylist.add(recordAt(i).getCache());
            }

        return arraylist.size();
    }

    public boolean allSame()
    {
        if(size() == 0)
            return false;
        Cache cache = recordAt(0).getCache();
        if(cache.equals(lastRecord().getCache()) ^ true)
            return false;
        for(int i = 1; i < size(); i++)
            if(cache.equals(recordAt(i).getCache()) ^ true)
                return false;

        return true;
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
                key = 114;
                break;
            case 1:
                key = 27;
                break;
            case 2:
                key = 121;
                break;
            case 3:
                key = 116;
                break;
            default:
                key = 91;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return (new String(ac)).intern();
    }

    private ParserState source;
    private boolean dirty;
    private List allowed;
    private int limit;
    private int minValue;
    private int maxValue;
    private int matchMode;
    private Filter filter;
    private boolean requireMarked;
    private String field;
    private String group;
    private String title;
    private String category;
    private int kind;
    private boolean allowStandard;
    private boolean allowMarked;
    private boolean allowUnflagged;
    private boolean allowFlagged;
    private long minDate;
    private long maxDate;
    int instanceId;
    static int classCounter;
    protected static final String messageTemplates[];
    private static final String messages[];

    static 
    {
        String as[] = new String[4];
        as[0] = decode("Rp\u001c\u0004/^;\u0010\u001a{");
        as[1] = decode("Rs\u0018\u001a?\u00017Y");
        as[2] = decode(":z\u0017\u0010{\u001er\n\u0000aR");
        as[3] = decode(":z\u0017\u0010{\u001er\n\u0000{\u0011w\u0016\u0007>\u0016!Y");
        messages = as;
        String as1[] = new String[5];
        as1[0] = AppUtils.getString(decode("5z\u0014\u0011(\\z\u0015\u0018"));
        as1[1] = AppUtils.getString(decode("5z\u0014\u0011(\\w\u0010\u00192\u0006I\u0010\u001a<"));
        as1[2] = AppUtils.getString(decode("5z\u0014\u0011(\\u\u0015&2\u001c|"));
        as1[3] = AppUtils.getString(decode("5z\u0014\u0011(\\w\u0010\u00192\u0006O\u0016\u0001)\u001cz\u0014\u00115\u0006"));
        as1[4] = AppUtils.getString(decode("5z\u0014\u0011(\\u\u0015 4\u0007i\u0017\u00156\u0017u\r"));
        messageTemplates = as1;
        classCounter = 0;
    }
}
