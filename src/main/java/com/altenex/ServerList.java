package com.altenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

public class ServerList extends JPanel implements ItemListener2
{
  private JTabbedPane tabbedPane;
  private HandTable mainTable = new HandTable();
  private HandTable pendingTable = new HandTable();
  private HandTable activeTable = new HandTable();
  private HandTable expiredTable = new HandTable();
  private HandTable trialTable = new HandTable();
  private HandTable blockedTable = new HandTable();
  private HandTable archivedTable = new HandTable();
  private Item currentItem = null;
  private DetailPanel detailPanel;
  private MainFrame appContext;
  private Timer refreshTimer;
  private HashMap itemsById = new HashMap();


  public ServerList(MainFrame appContext)
  {
    this.appContext = appContext;
    setLayout(new BorderLayout(3, 3));
    add(createTabs(), strings[0]);
    add(getDetailPanel(), strings[1]);
    setCurrentItem(null, true);
  }

  private DetailPanel getDetailPanel()
  {
    if (detailPanel == null)
      detailPanel = new DetailPanel();
    return detailPanel;
  }

  private JComponent createTabs()
  {
    if (tabbedPane == null)
    {
      tabbedPane = new JTabbedPane();
      tabbedPane.setFont(tabbedPane.getFont().deriveFont(10f));
      tabbedPane.add(AppUtils.getString(strings[7]), wrapInScrollPane(mainTable));
      tabbedPane.add(AppUtils.getString(strings[6]), wrapInScrollPane(activeTable));
      tabbedPane.add(AppUtils.getString(strings[2]), wrapInScrollPane(pendingTable));
      tabbedPane.add(AppUtils.getString(strings[4]), wrapInScrollPane(expiredTable));
      tabbedPane.add(AppUtils.getString(strings[3]), wrapInScrollPane(archivedTable));
      tabbedPane.add(AppUtils.getString(strings[8]), wrapInScrollPane(trialTable));
      tabbedPane.add(AppUtils.getString(strings[5]), wrapInScrollPane(blockedTable));
      tabbedPane.addChangeListener(new TabChangeListener(this));
    }
    return tabbedPane;
  }

  private JScrollPane wrapInScrollPane(HandTable table)
  {
    table.addMouseListener(new ServerTableMouseListener(this));
    table.addListener(this);

    JScrollPane scrollPane = new JScrollPane(table);
    int tableHeaderHeight = (int) table.getTableHeader().getPreferredSize().getHeight();
    int contentRows = 10;
    int preferredHeight = 2 + tableHeaderHeight + table.getRowHeight() * contentRows;
    scrollPane.setPreferredSize(new Dimension(380, preferredHeight));
    scrollPane.getViewport().setBackground(Color.white);
    return scrollPane;
  }

  public void setCurrentItem(Item item, boolean keepSelection)
  {
    if (keepSelection)
    {
      currentItem = item;
      detailPanel.setItem(item);
    }
  }

  protected Item findItem(String id)
  {
    Item item = this.mainTable.findHand(id);
    if (item != null)
      return item;
    item = this.activeTable.findHand(id);
    if (item != null)
      return item;
    item = this.pendingTable.findHand(id);
    if (item != null)
      return item;
    item = this.expiredTable.findHand(id);
    if (item != null)
      return item;
    item = this.archivedTable.findHand(id);
    if (item != null)
      return item;
    item = this.trialTable.findHand(id);
    if (item != null)
      return item;
    item = this.blockedTable.findHand(id);
    if (item != null)
      return item;
    return null;
  }

  protected HandTable tableFor(Item item)
  {
    if (item.isBlocked())
      return blockedTable;
    if (item.isActive())
      return activeTable;
    if (item.isPending())
      return pendingTable;
    if (item.isArchived())
      return archivedTable;
    if (item.isExpired())
      if (item.isTrial())
        return trialTable;
      else
        return expiredTable;
    return mainTable;
  }

  protected void clearTables()
  {
    itemsById.clear();
    mainTable.getItemModel().clear();
    activeTable.getItemModel().clear();
    pendingTable.getItemModel().clear();
    expiredTable.getItemModel().clear();
    archivedTable.getItemModel().clear();
    trialTable.getItemModel().clear();
    blockedTable.getItemModel().clear();
    detailPanel.setItem((Item) null);
  }

  public void updateItemList(String id, int jobStatus, List entries)
  {
    Item detailPanelItem = detailPanel.getItem();

    if ((getCurrentItem() != null) && getCurrentItem().getId().equals(id))
    {
      detailPanelItem.setEntries(entries);
      detailPanelItem.setStatus(jobStatus);
      setCurrentItem(detailPanelItem, true);
    }
  }

  public synchronized void selectItem(Item item)
  {
    detailPanel.setItem(item);
    storeItem(item);
  }

  public synchronized void storeItem(Item item)
  {
    Item old = (Item) itemsById.put(item.getId(), item);
    if ((old != null) && (tableFor(old) != tableFor(item)))
      tableFor(old).removeHand(old);
    tableFor(item).addHand(item);
    mainTable.addHand(item);
    if ((currentItem != null) && item.getId().equals(currentItem.getId()))
    {
      tableFor(item).selectHand(item);
      item.setEntries(currentItem.getEntries());
      detailPanel.setItem(item);
      mainTable.selectHand(item);
    }
  }

  public synchronized void removeItem(String handId)
  {
    Item item = detailPanel.getItem();
    if ((item != null) && item.getId().equals(handId))
    {
      currentItem = null;
      detailPanel.setItem((Item) null);
    }
    item = (Item) itemsById.remove(handId);
    if (item != null)
    {
      tableFor(item).removeHand(item);
      mainTable.removeHand(item);
    }
  }

  public Item getCurrentItem()
  {
    return currentItem;
  }

  private Timer getRefreshTimer()
  {
    if (refreshTimer == null)
    {
      refreshTimer = new Timer(10000, new VisibilityToggleListener(this));
      refreshTimer.setCoalesce(true);
      refreshTimer.setRepeats(true);
      refreshTimer.setInitialDelay(0);
    }
    return refreshTimer;
  }

  public void setRefreshing(boolean refreshing)
  {
    setCurrentItem(null, true);
    if (refreshing)
      getRefreshTimer().start();
    else
    {
      clearTables();
      getRefreshTimer().stop();
    }
  }

  public void applyFilter(CommandHandler filter)
  {
    mainTable.setMenuFactory(filter);
    pendingTable.setMenuFactory(filter);
    activeTable.setMenuFactory(filter);
    expiredTable.setMenuFactory(filter);
    archivedTable.setMenuFactory(filter);
    trialTable.setMenuFactory(filter);
    blockedTable.setMenuFactory(filter);
  }

  private static final String strings[];
  static
  {
    String encoded[] = { "\nvtB8;", "\u001a|oB5", "\u0005|xT$gc\u007fX9 }}", "\u0005|xT$grhU5 e\u007fR", "\u0005|xT$gvbF4;v~", "\u0005|xT$gqvY>\"v~", "\u0005|xT$gryB4?v", "\u0005|xT$grvZ", "\u0005|xT$ggh_<%" };
    strings = new String[encoded.length];
    for (int index = 0; index < encoded.length; index++)
      strings[index] = decode(encoded[index]);
  }

  // Stored strings are XOR-ed with a repeating five-value key.
  private static String decode(String s)
  {
    char chars[] = s.toCharArray();
    for (int pos = 0; pos < chars.length; pos++)
    {
      int key;
      switch (pos % 5)
      {
      case 0:
        key = 73;
        break;

      case 1:
        key = 19;
        break;

      case 2:
        key = 26;
        break;

      case 3:
        key = 54;
        break;

      default:
        key = 93;
        break;
      }
      chars[pos] = (char) (chars[pos] ^ key);
    }
    return new String(chars).intern();
  }

  public void onItemSelected(Item item, boolean selected)
  {
    setCurrentItem(item, selected);
    appContext.onItemSelected(item, selected);
  }

  static MainFrame getAppContext(ServerList s)
  {
    return s.appContext;
  }
}
