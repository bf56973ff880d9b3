package com.altenex;

import java.awt.BorderLayout;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import com.altenex.audio.ErrorLog;
import com.altenex.settings.MessageDialogs;
import com.altenex.settings.ProgressDialog;

public class MainFrame2 extends JFrame implements StateListener {
   private static final String title;
   private SummaryPanel summaryPanel;
   private FilterPanel filterPanelA;
   private FilterPanel filterPanelB;
   private FilterPanel filterPanelC;
   private FilterPanel filterPanelD;
   private EditDialog historyPanel;
   private ParserState store = new ParserState();
   private Cache selected = null;
   private JTabbedPane tabs = new JTabbedPane();
   private Timer uiTimer;
   private Timer refreshTimer;
   private volatile double scale = 0.0D;
   private boolean dirty = false;
   private ResultsPanel2 loggedInPanel;
   private static final String[] decodedStrings;

   static {
      String[] strings = new String[17];
      String[] encoded = {
         "71Sei\u0013?Z!*\u00171Sf,\u001bj\u001du!\u001apNu(\u000b9Nu \u001c#\u001d`;\u001ap_t \u0013$\u001d`.\u001e9S", "-5Nt%\u000b#\u0013r<\u0012=\\s0+1_", "-5Nt%\u000b#\u0013o%-9Sf\u001d\u001e2", "-5Nt%\u000b#\u0013o%+?Hs'\u001e=Xo=+1_", "-5Nt%\u000b#\u0013m \u00129IS \u00117i`+", "<5Su,\r", "-5Nt%\u000b#\u0013i(\u00114NU(\u001d", "-5Nt%\u000b#\u0013m \u00129IU&\n\"S`$\u001a>IU(\u001d", "-5Nt%\u000b#\u0013l071Se:+1_",
         "-5Nt%\u000b#\u0013l0-5Nt%\u000b#i`+", "\r5Nt%\u000b#", "-5Nt%\u000b#\u0013i,\u0013 ih=\u00135", "\r5Nt%\u000b#", "-5Nt%\u000b#\u001dr=\u001e$Tr=\u00163N", "-5Nt%\u000b#\u0013d1\u000f?Ou \u00117", "\u00171Se:R5Eq&\r$\u0013u1\u000b", "<1So&\u000bpOd(\u001bpIi,_8\\o-_<Rf"
      };

      for(int index = 0; index < strings.length; ++index) {
         strings[index] = decode(encoded[index]);
      }

      decodedStrings = strings;
      title = AppUtils.getString(decode("-5Nt%\u000b#\u0013u \u000b<X"));
   }

   // Each character is XORed with a key that repeats every five positions.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch (index % 5) {
            case 0:
               key = 127;
               break;
            case 1:
               key = 80;
               break;
            case 2:
               key = 61;
               break;
            case 3:
               key = 1;
               break;
            default:
               key = 73;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      return (new String(chars)).intern();
   }

   public MainFrame2(boolean exitOnClose) {
      UserSession.current().setRecords(this.store);
      this.loadFile(this.getLogPath());
      StartupChecker checker = new StartupChecker();
      if (checker.check(this.store)) {
         this.dirty = true;
      }

      if (AppUtils.isLoggedIn()) {
         this.buildLoggedInUi();
      } else {
         this.buildGuestUi();
      }

      this.setTitle(title);
      this.setIconImage(AppUtils.appIcon);
      this.setJMenuBar(new ActionSource(this));
      AppUtils.registerWindow(decodedStrings[12], this);
      if (exitOnClose) {
         this.setDefaultCloseOperation(3);
      } else {
         this.setDefaultCloseOperation(1);
      }

      this.createUiTimer();
      this.createRefreshTimer();
      this.store.addListener(this);
      this.store.fireRemoved();
   }

   /** The user's players' statistics: of kind 2, else of kind 1; null before they are built. */
   private static ItemGroup userGroup() {
      ItemGroup group = ItemGroup.findGroup(ItemGroup.buildKey(Cache.PRIMARY_KIND, UserSession.current().getAccountKey()));
      if (group == null) {
         group = ItemGroup.findGroup(ItemGroup.buildKey(Cache.FALLBACK_KIND, UserSession.current().getAccountKey()));
      }

      return group;
   }

   private void buildLoggedInUi() {
      this.loggedInPanel = new ResultsPanel2(this, userGroup());
      this.historyPanel = new EditDialog(this.store, null);
      this.tabs.add(this.loggedInPanel, AppUtils.getString(decodedStrings[9]));
      this.tabs.add(this.historyPanel, AppUtils.getString(decodedStrings[8]));
      JPanel panel = new JPanel(new BorderLayout(2, 2));
      panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      panel.add(this.tabs, decodedStrings[5]);
      this.getContentPane().add(panel);
   }

   private void buildGuestUi() {
      this.filterPanelA = new FilterPanel(this, false, false);
      this.filterPanelB = new FilterPanel(this, true, false);
      this.filterPanelC = new FilterPanel(this, false, true);
      this.filterPanelD = new FilterPanel(this, true, true);
      this.summaryPanel = new SummaryPanel(this);
      this.historyPanel = new EditDialog(this.store, null);
      this.tabs.add(this.summaryPanel, AppUtils.getString(decodedStrings[1]));
      this.tabs.add(this.historyPanel, AppUtils.getString(decodedStrings[6]));
      this.tabs.add(this.filterPanelA, AppUtils.getString(decodedStrings[4]));
      this.tabs.add(this.filterPanelB, AppUtils.getString(decodedStrings[2]));
      this.tabs.add(this.filterPanelC, AppUtils.getString(decodedStrings[7]));
      this.tabs.add(this.filterPanelD, AppUtils.getString(decodedStrings[3]));
      JPanel panel = new JPanel(new BorderLayout(2, 2));
      panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      panel.add(this.tabs, decodedStrings[5]);
      this.getContentPane().add(panel);
   }

   private String getLogPath() {
      return AppUtils.getLogFilePath();
   }

   protected void showModeText() {
      new ModeText(this);
   }

   public void openMessageDialog() {
      MessageDialogs dialog = MessageDialogs.create(AppUtils.getString(decodedStrings[11]));
      dialog.showTopic(decodedStrings[10]);
   }

   public void hideWindow() {
      this.setVisible(false);
   }

   public void saveStore() {
      synchronized(this.store) {
         this.exportItems(this.store);
      }
   }

   public void showAppFrame() {
      if (this.loggedInPanel == null) {
         new AppFrame(this);
      }

   }

   private void loadFile(String path) {
      Object lock = this.store;
      synchronized(lock) {
         try {
            File file = new File(path);

            try {
               if (this.store.loadFile(file) > 0) {
                  this.dirty = true;
               }
            } catch (Exception e) {
               throw e;
            }
         } catch (Exception e) {
            ErrorLog.log(decodedStrings[16], e);
         }

      }

      this.store.sortRecords();
      this.saveStoreToDisk();
   }

   public void addRecord(HandRecord record) {
      Object lock = this.store;
      synchronized(lock) {
         this.store.appendRecord(record);
      }
   }

   private void startWorkerThread() {
      Thread thread = new Thread(this.createWorker(), decodedStrings[13]);
      thread.setPriority(1);
      thread.start();
   }

   private void createUiTimer() {
      this.uiTimer = new Timer(150, new UiTickListener(this));
      this.uiTimer.setRepeats(true);
   }

   private void createRefreshTimer() {
      this.refreshTimer = new Timer(60000, new ResetActionListener3(this));
      this.refreshTimer.setRepeats(true);
      this.refreshTimer.start();
   }

   private void scheduleUiUpdate() {
      SwingUtilities.invokeLater(new UiUpdateTask(this));
   }

   private void scheduleLaterUpdate() {
      SwingUtilities.invokeLater(new LaterUpdateTask(this));
   }

   private Runnable createWorker() {
      return new WorkerTask(this);
   }

   public void saveStoreToDisk() {
      Cache.saveAll(this.store);
   }

   public ParserState getStore() {
      return this.store;
   }

   public Cache getSelected() {
      return this.selected;
   }

   public void setSelected(Cache cache) {
      this.selected = cache;
   }

   private void updateSelected() {
      if (this.store.lastRecord() != null) {
         this.selected = this.store.lastRecord().getCache();
      } else {
         this.selected = null;
      }

   }

   /** Asks for hand-history files and imports their hands into the log. */
   public void importFiles() {
      JFileChooser chooser = new JFileChooser();
      chooser.setMultiSelectionEnabled(true);
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && chooser.getSelectedFiles().length > 0) {
         ProgressDialog.execute(this, AppUtils.getString("Results.importing"), new ImportAction(this, chooser.getSelectedFiles()));
      }
   }

   protected void exportItems(ParserState records) {
      JFileChooser chooser = new JFileChooser();
      File file = new File(decodedStrings[15]);
      chooser.setSelectedFile(file);
      int result = chooser.showSaveDialog(null);
      if (result == 0) {
         file = chooser.getSelectedFile();
         if (file != null) {
            Object[] args = new Object[]{new Integer(records.size())};
            ProgressDialog.execute(this, AppUtils.format(decodedStrings[14], args), new ExportAction(this, file, records));
         }

      }
   }

   @Override
   public void recordsChanged() {
      AppUtils.debug(decodedStrings[0]);
      this.saveStoreToDisk();
      this.dirty = true;
   }

   @Override
   public void recordsRemoved() {
      this.saveStoreToDisk();
   }

   @Override
   public void recordAdded(HandRecord record) {
      Object lock = this.store;
      synchronized(lock) {
         this.dirty = true;
         try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(this.getLogPath(), true)));
            writer.write(record.toString());
            writer.close();
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.updateSelected();
      }
   }

   public void onSelectionChanged(DataChange change) {
      if (this.loggedInPanel == null) {
         this.summaryPanel.refreshWith(change);
      }

   }

   private void refreshIfDirty() {
      if (this.dirty) {
         this.startWorkerThread();
      }

   }

   public void stopTimers() {
      this.refreshTimer.stop();
      Object lock = this.store;
      synchronized(lock) {
         if (this.dirty) {
            this.createWorker().run();
         }

      }
   }

   public void removeItemsFromSet(ParserState records) {
      Object lock = this.store;
      synchronized(lock) {
         HashSet caches = new HashSet();

         int index;
         for(index = 0; index < records.size(); ++index) {
            caches.add(records.recordAt(index).getCache());
         }

         Iterator iterator = caches.iterator();

         while(iterator.hasNext()) {
            Cache cache = (Cache)iterator.next();
            this.refreshProfile(cache);
         }

         this.store.fireChanged();
      }
   }

   private void refreshProfile(Cache cache) {
      ParserState records = new ParserState();

      int index;
      HandRecord record;
      for(index = 0; index < this.store.size(); ++index) {
         record = this.store.recordAt(index);
         if (cache.equals(record.getCache())) {
            records.add(record);
         }
      }

      String primaryValue = cache.getPrimaryValue();
      String secondaryValue = cache.getSecondaryValue();
      if (records.size() > 0) {
         cache.update(records.recordAt(0), primaryValue, secondaryValue);
         if (cache.isDerived()) {
            DerivedStatsSource derived = (DerivedStatsSource)cache;
            int level = derived.getStatsLevel();

            for(index = 1; index < records.size(); ++index) {
               record = records.recordAt(index);
               DerivedStatsSource.updateDerivedRecord(record, level, primaryValue, secondaryValue);
            }
         } else {
            for(index = 1; index < records.size(); ++index) {
               record = records.recordAt(index);
               Cache.updateRecord(record, primaryValue, secondaryValue);
            }
         }
      } else {
         cache.reset();
      }

   }

   public void removeItems(ParserState records) {
      Object lock = this.store;
      synchronized(lock) {
         HashSet caches = new HashSet();

         int index;
         for(index = 0; index < records.size(); ++index) {
            HandRecord record = records.recordAt(index);
            caches.add(record.getCache());
            this.store.remove(record);
         }

         Iterator iterator = caches.iterator();

         while(iterator.hasNext()) {
            Cache cache = (Cache)iterator.next();
            this.refreshProfile(cache);
         }

         this.store.fireChanged();
      }
   }

   public void removeProfile(Cache cache) {
      ArrayList caches = new ArrayList();
      caches.add(cache);
      this.removeAllItems(caches);
   }

   public void removeAllItems(List caches) {
      if (caches != null) {
         if (caches.size() != 0) {
            for(int index = 0; index < caches.size(); ++index) {
               Cache cache = (Cache)caches.get(index);
               cache.reset();
            }

            Object lock = this.store;
            synchronized(lock) {
               FilteredItemList filtered = new FilteredItemList(this.store);
               filtered.detach();
               filtered.setAllowed(caches);
               filtered.refreshIfDirty();
               this.store.removeAll(filtered);
            }

         }
      }
   }

   private FilteredItemList buildSelection() {
      FilteredItemList filtered = new FilteredItemList(UserSession.current().getRecords());
      ArrayList caches = new ArrayList();
      caches.add(this.getSelected());
      filtered.setAllowed(caches);
      return filtered;
   }

   public void showFilter(ItemGroup group, boolean useSelection) {
      this.loggedInPanel.setQuery(group);
      if (useSelection) {
         this.getSelected();
      }

      this.tabs.setSelectedComponent(this.loggedInPanel);
      this.loggedInPanel.setVisible(true);
   }

   public void openFilterDialog(ItemGroup group, boolean useSelection) {
      if (group != null) {
         if (useSelection && this.getSelected() != null) {
            SelectionDialog dialog = new SelectionDialog(group, this.buildSelection());
            dialog.prepare();
            if (this.getSelected().isDerived()) {
               dialog.setMode(2);
            } else {
               dialog.setMode(0);
            }

            dialog.showDialog();
         } else {
            FilteredItemList filtered = new FilteredItemList(this.store);
            filtered.setAllowed(Cache.defaultSelection());
            filtered.setKeyPair(group);
            SelectionDialog dialog = new SelectionDialog(group, filtered);
            dialog.showDialog();
         }

      }
   }

   // Accessors used by the listener and task classes of this frame.
   static double getScale(MainFrame2 frame) {
      return frame.scale;
   }

   static String getAppTitle() {
      return title;
   }

   static void refreshFrame(MainFrame2 frame) {
      frame.refreshIfDirty();
   }

   static Timer getUiTimer(MainFrame2 frame) {
      return frame.uiTimer;
   }

   static void scheduleUiUpdateOf(MainFrame2 frame) {
      frame.scheduleUiUpdate();
   }

   static String getLogPathOf(MainFrame2 frame) {
      return frame.getLogPath();
   }

   static ParserState getStoreOf(MainFrame2 frame) {
      return frame.store;
   }

   static void scheduleLaterUpdateOf(MainFrame2 frame) {
      frame.scheduleLaterUpdate();
   }

   static double setScale(MainFrame2 frame, double scale) {
      frame.scale = scale;
      return scale;
   }

   static boolean setDirty(MainFrame2 frame, boolean dirty) {
      frame.dirty = dirty;
      return dirty;
   }

   static void refreshPanels(MainFrame2 frame) {
      if (frame.loggedInPanel == null) {
         frame.filterPanelA.refresh();
         frame.filterPanelB.refresh();
         frame.filterPanelC.refresh();
         frame.filterPanelD.refresh();
         frame.summaryPanel.refreshTournaments();
      } else {
         frame.loggedInPanel.setQuery(userGroup());
      }
   }

   /** The window was made while the user was signed in to the lobby: My Results and My Hands. */
   static boolean isLoggedIn(MainFrame2 frame) {
      return frame.loggedInPanel != null;
   }
}
