package com.altenex;

import com.biotools.meerkat.util.Preferences;
import com.altenex.audio.NameRegistry;
import com.altenex.audio.PresetFileFilter;
import com.altenex.settings.AmountComparator;
import com.altenex.settings.ImageButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class PresetManager extends JFrame {
    private static final String[] strings;

    private JButton addButton;

    private JButton openButton;

    private JButton exportButton;

    private JButton removeButton;

    private ActionPanel2 editor = null;

    private JPanel detailsPanel;

    private JTree tree;

    private DefaultTreeModel treeModel;

    private CategoryNode rootNode;

    private CategoryNode builtInNode;

    private CategoryNode userNode;

    private static ArrayList presetList;

    private ArrayList folderNodes;

    private DefaultMutableTreeNode previousNode;

    private DefaultMutableTreeNode selectedNode;

    boolean suppressEvents = false;

    static final boolean assertionsDisabled;

    static {
        // Decodes the XOR-obfuscated string table
        String[] decoded = new String[38];
        int idx = 0;
        String buf = "IoOy";
        int prev = -1;
        decode:
        while (true) {
            char[] chars = buf.toCharArray();
            int limit = chars.length;
            int off = 0;
            do {
                char key;
                switch(off%5){
                    case 0:
                        key=(char)30;
                        break;
                    case 1:
                        key=(char)10;
                        break;
                    case 2:
                        key=(char)60;
                        break;
                    case 3:
                        key=(char)13;
                        break;
                    default:
                        key=(char)79;
                }
                chars[off] = (char)(chars[off] ^ key);
                off++;
            } while (off < limit);
            String result = (new String(chars)).intern();
            switch(prev) {
                case 0:
                    decoded[idx] = result;
                    idx=2;
                    buf = "]oRy*l";
                    prev = 1;
                    break ;
                case 1:
                    decoded[idx] = result;
                    idx=3;
                    buf = "NxY~*jy\u0012c.sohl${d";
                    prev = 2;
                    break ;
                case 2:
                    decoded[idx] = result;
                    idx=4;
                    buf = "NxY~*jy\u0012c.souc9\u007ffUi";
                    prev = 3;
                    break ;
                case 3:
                    decoded[idx] = result;
                    idx=5;
                    buf = "NxY~*jy\u0012h7neNy\u0006joQ";
                    prev = 4;
                    break ;
                case 4:
                    decoded[idx] = result;
                    idx=6;
                    buf = "[rLb=j";
                    prev = 5;
                    break ;
                case 5:
                    decoded[idx] = result;
                    idx=7;
                    buf = "Mg]a#WiSc";
                    prev = 6;
                    break ;
                case 6:
                    decoded[idx] = result;
                    idx=8;
                    buf = "PkQh";
                    prev = 7;
                    break ;
                case 7:
                    decoded[idx] = result;
                    idx=9;
                    buf = "wg]j*m%^x;jeR~`{rLb=j$Lc(";
                    prev = 8;
                    break ;
                case 8:
                    decoded[idx] = result;
                    idx=10;
                    buf = "NxY~*jy\u0012\u007f*seJh\u001bwz";
                    prev = 9;
                    break ;
                case 9:
                    decoded[idx] = result;
                    idx=11;
                    buf = "loQb9{$Lc(";
                    prev = 10;
                    break ;
                case 10:
                    decoded[idx] = result;
                    idx=12;
                    buf = "NxY~*jy\u0012d\"neNy\u001bwz";
                    prev = 11;
                    break ;
                case 11:
                    decoded[idx] = result;
                    idx=13;
                    buf = "wgLb=j$Lc(";
                    prev = 12;
                    break ;
                case 12:
                    decoded[idx] = result;
                    idx=14;
                    buf = "NxY~*jG]c.yoN";
                    prev = 13;
                    break ;
                case 13:
                    decoded[idx] = result;
                    idx=15;
                    buf = "NxY~*jy\u0012y&jfY";
                    prev = 14;
                    break ;
                case 14:
                    decoded[idx] = result;
                    idx=16;
                    buf = "NxY~*jy\u0012\u007f*seJh\u0006joQ";
                    prev = 15;
                    break ;
                case 15:
                    decoded[idx] = result;
                    idx=17;
                    buf = "LoQb9{";
                    prev = 16;
                    break ;
                case 16:
                    decoded[idx] = result;
                    idx=18;
                    buf = "wg]j*m%^x;jeR~`loQb9{$Lc(";
                    prev = 17;
                    break ;
                case 17:
                    decoded[idx] = result;
                    idx=19;
                    buf = "NF}T\nLUrL\u0002[";
                    prev = 18;
                    break ;
                case 18:
                    decoded[idx] = result;
                    idx=20;
                    buf = "0zX";
                    prev = 19;
                    break ;
                case 19:
                    decoded[idx] = result;
                    idx=21;
                    buf = "]eLt";
                    prev = 20;
                    break ;
                case 20:
                    decoded[idx] = result;
                    idx=22;
                    buf = "NxY~*jy\u0012n nsuy*s";
                    prev = 21;
                    break ;
                case 21:
                    decoded[idx] = result;
                    idx=23;
                    buf = "wg]j*m%^x;jeR~`\u007fnX#?pm";
                    prev = 22;
                    break ;
                case 22:
                    decoded[idx] = result;
                    idx=24;
                    buf = "NxY~*jy\u0012h7neNy\u001bwz";
                    prev = 23;
                    break ;
                case 23:
                    decoded[idx] = result;
                    idx=25;
                    buf = "{rLb=j$Lc(";
                    prev = 24;
                    break ;
                case 24:
                    decoded[idx] = result;
                    idx=26;
                    buf = "NxY~*jy\u0012c*iD]`*";
                    prev = 25;
                    break ;
                case 25:
                    decoded[idx] = result;
                    idx=27;
                    buf = "NxY~*jy\u0012n plU\u007f\"LoQb9{";
                    prev = 26;
                    break ;
                case 26:
                    decoded[idx] = result;
                    idx=28;
                    buf = "NxY~*jy\u0012\u007f*seJh\u001bw~Ph";
                    prev = 27;
                    break ;
                case 27:
                    decoded[idx] = result;
                    idx=29;
                    buf = "NxY~*jy\u0012o:wfHD!";
                    prev = 28;
                    break ;
                case 28:
                    decoded[idx] = result;
                    idx=30;
                    buf = "NxY~*jy\u0012`&po";
                    prev = 29;
                    break ;
                case 29:
                    decoded[idx] = result;
                    idx=31;
                    buf = "NxY~*jy\u0012\u007f q~";
                    prev = 30;
                    break ;
                case 30:
                    decoded[idx] = result;
                    idx=32;
                    buf = "NxY~*jy\u0012n nshd?";
                    prev = 31;
                    break ;
                case 31:
                    decoded[idx] = result;
                    idx=33;
                    buf = "\u007fnX#?pm";
                    prev = 32;
                    break ;
                case 32:
                    decoded[idx] = result;
                    idx=34;
                    buf = "NxY~*jy\u0012d\"neNy\u001bw~Ph";
                    prev = 33;
                    break ;
                case 33:
                    decoded[idx] = result;
                    idx=35;
                    buf = "NxY~*jy\u0012d\"neNy\u0009\u007fcPh+";
                    prev = 34;
                    break ;
                case 34:
                    decoded[idx] = result;
                    idx=36;
                    buf = "NxY~*jy\u0012d\"neNy\u0006p|]a&z";
                    prev = 35;
                    break ;
                case 35:
                    decoded[idx] = result;
                    idx=37;
                    buf = "NxY~*jy\u0012~*j~Uc(m";
                    prev = 36;
                    break ;
                case 36:
                    decoded[idx] = result;
                    break decode;
                default:
                    decoded[idx] = result;
                    idx=1;
                    buf = "NxY~*jy\u0012o jy";
                    prev = 0;
                    break ;
            }
        }
        strings = decoded;
        assertionsDisabled = !PresetManager.class.desiredAssertionStatus();
    }

    public PresetManager(JFrame parent) {
        setTitle(AppUtils.getString(strings[15]));
        getContentPane().add(buildMainPanel());
        setIconImage(AppUtils.appIcon);
        AppUtils.registerWindow(strings[14], this);
        addWindowListener(new WindowCloseAdapter2(this));
        AmountComparator.install(this);
        setVisible(true);
    }

    private JPanel buildMainPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel.add(buildTreePanel(), strings[0]);
        panel.add(getDetailsPanel(), strings[2]);
        panel.setPreferredSize(new Dimension(760, 550));
        return panel;
    }

    private static boolean isPresetLoadable(PlayerRegistry preset) {
        PresetManager manager = new PresetManager(null);
        if (preset != null)
            manager.selectPreset(preset);
        boolean loadable = manager.editor.isValid();
        manager.dispose();
        return loadable;
    }

    private JPanel getDetailsPanel() {
        if (detailsPanel == null) {
            detailsPanel = new JPanel();
            detailsPanel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[37])));
        }
        return detailsPanel;
    }

    private JPanel buildTreePanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(AppUtils.getString(strings[1])));
        panel.add(buildButtonPanel(), strings[0]);
        panel.add(getTreeScrollPane(), strings[2]);
        return panel;
    }

    private JPanel buildButtonPanel() {
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, 1));
        buttons.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 6));
        buttons.add(getAddButton());
        buttons.add(Box.createVerticalStrut(5));
        buttons.add(getOpenButton());
        buttons.add(Box.createVerticalStrut(25));
        buttons.add(getExportButton());
        buttons.add(Box.createVerticalStrut(5));
        buttons.add(getRemoveButton());
        return buttons;
    }

    private JButton getAddButton() {
        if (addButton == null) {
            addButton = new ImageButton(strings[33], AppUtils.getString(strings[32]));
            addButton.addActionListener(new ProcessAction(this));
        }
        return addButton;
    }

    private JButton getOpenButton() {
        if (openButton == null) {
            openButton = new ImageButton(strings[13], AppUtils.getString(strings[12]));
            openButton.addActionListener(new OpenListener(this));
        }
        return openButton;
    }

    private JButton getExportButton() {
        if (exportButton == null) {
            exportButton = new ImageButton(strings[25], AppUtils.getString(strings[24]));
            exportButton.addActionListener(new ExportListener(this));
        }
        return exportButton;
    }

    private JButton getRemoveButton() {
        if (removeButton == null) {
            removeButton = new ImageButton(strings[11], AppUtils.getString(strings[10]));
            removeButton.addActionListener(new DeleteActionListener(this));
        }
        return removeButton;
    }

    private JScrollPane getTreeScrollPane() {
        JScrollPane scrollPane = new JScrollPane(getTree());
        scrollPane.setMinimumSize(new Dimension(170, 200));
        scrollPane.setPreferredSize(new Dimension(170, 200));
        scrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 3, 5, 3), BorderFactory.createLineBorder(Color.GRAY)));
        return scrollPane;
    }

    private JTree getTree() {
        if (tree == null) {
            tree = new JTree(getTreeModel());
            loadAllPresets();
            tree.addTreeSelectionListener(new SelectionListener2(this));
            tree.addMouseListener(new TreeMouseListener(this));
            tree.setRootVisible(false);
            tree.getSelectionModel().setSelectionMode(1);
            selectPreset((PlayerRegistry)presetList.get(0));
        }
        return tree;
    }

    private void showPopup(MouseEvent event) {
        if (event.getButton() == 3) {
            JPopupMenu menu = buildPopupMenu();
            if (menu.getComponents().length > 0)
                menu.show(tree, event.getX(), event.getY());
        }
    }

    private DefaultTreeModel getTreeModel() {
        if (treeModel == null) {
            rootNode = new CategoryNode(this, AppUtils.getString(strings[31]));
            builtInNode = new CategoryNode(this, AppUtils.getString(strings[29]));
            userNode = new CategoryNode(this, AppUtils.getString(strings[30]));
            rootNode.add(userNode);
            rootNode.add(builtInNode);
            treeModel = new DefaultTreeModel(rootNode);
        }
        return treeModel;
    }

    protected void displayPreset(PlayerRegistry preset) {
        if (preset == null)
            return;
        editor = new ActionPanel2(preset, this);
        if (!editor.isValid() && preset != presetList.get(0)) {
            selectPreset((PlayerRegistry)presetList.get(0));
            return;
        }
        getDetailsPanel().removeAll();
        getDetailsPanel().add(editor.panel);
        synchronized (getTreeLock()) {
            validateTree();
        }
        doLayout();
        repaint();
    }

    private void openSelected() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)getTree().getLastSelectedPathComponent();
        if (node == null)
            return;
        if (node instanceof FolderNode) {
            FolderNode folderNode = (FolderNode)node;
            PlayerRegistry preset = findPresetByName(folderNode.getName());
            savePreset(preset, AppUtils.getString(strings[26]));
        }
        if (node instanceof ObjectTreeNode2) {
            ObjectTreeNode2 objNode = (ObjectTreeNode2)node;
            PlayerRegistry preset = new PlayerRegistry(objNode.getData());
            String name = preset.getName();
            savePreset(preset, name);
        }
    }

    private void savePreset(PlayerRegistry preset, String base) {
        if (base.length() >= 10)
            base = base.substring(0, 9);
        String nameCandidate = new String(base);
        for (int attempt = 0; !isValidName(nameCandidate, 1, 12) || !AppUtils.isNameAvailable(nameCandidate);
             attempt++)
            nameCandidate = new String(base + "" + attempt);
        NameRegistry.instance.register(nameCandidate);
        Preferences prefs = new Preferences(preset.getFileName());
        prefs.setPreference(strings[19], nameCandidate);
        prefs.savePreferences(new File(AppUtils.getUserDirectory(),
                nameCandidate + strings[20]));
        PlayerRegistry updated = new PlayerRegistry(prefs.getFileName(), nameCandidate);
        addPreset(updated);
    }

    private void exportSelected() {
        if (getEditor() != null)
            getEditor().commitChanges();
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null)
            return;
        if (node instanceof ObjectTreeNode2) {
            PlayerRegistry preset = ((ObjectTreeNode2)node).getData();
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new PresetFileFilter());
            chooser.setSelectedFile(new File(preset.getFileName()));
            if (chooser.showSaveDialog(this) == 0) {
                File file = chooser.getSelectedFile();
                if (file != null) {
                    PlayerRegistry copy = new PlayerRegistry(preset);
                    copy.getPreferences().savePreferences(file.getPath());
                }
            }
        }
    }

    private void importPreset() {
        if (getEditor() != null)
            getEditor().commitChanges();
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new PresetFileFilter());
        if (chooser.showOpenDialog(this) == 0) {
            File file = chooser.getSelectedFile();
            if (file != null) {
                PlayerRegistry preset = new PlayerRegistry(file.getPath());
                if (preset != null && preset.getGroup() != null) {
                    preset.setName(ensureName(preset.getName()));
                    preset.setDirectory(AppUtils.getUserDirectory());
                    if (!addPreset(preset))
                        JOptionPane.showMessageDialog(this,
                                AppUtils.getString(strings[35]),
                                AppUtils.getString(strings[34]), 0);
                } else {
                    JOptionPane.showMessageDialog(this,
                            AppUtils.getString(strings[36]),
                            AppUtils.getString(strings[34]), 0);
                }
            } else {
                JOptionPane.showMessageDialog(this,
                        AppUtils.getString(strings[36]),
                        AppUtils.getString(strings[34]), 0);
            }
        }
    }

    public boolean removeIfSelected(String name) {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null)
            return false;
        if (node instanceof ObjectTreeNode2) {
            String other = ((ObjectTreeNode2)node).getData().getName();
            if (name.equals(other)) {
                removeSelected();
                return true;
            }
        }
        if (previousNode instanceof ObjectTreeNode2 && name.equals(((ObjectTreeNode2)previousNode).getData().getName()))
            removeFromTree();
        return false;
    }

    private void removeFromTree() {
        if (previousNode instanceof ObjectTreeNode2) {
            suppressEvents = true;
            PlayerRegistry preset = ((ObjectTreeNode2)previousNode).getData();
            getTreeModel().removeNodeFromParent(previousNode);
            preset.delete();
            if (LauncherFrame.getInstance().getMainWindow() != null)
                LauncherFrame.getInstance().getMainWindow().getPresetMenu().refresh();
            suppressEvents = false;
        }
    }

    private void removeSelected() {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null)
            return;
        if (node instanceof ObjectTreeNode2) {
            suppressEvents = true;
            PlayerRegistry preset = ((ObjectTreeNode2)node).getData();
            getTreeModel().removeNodeFromParent((ObjectTreeNode2)node);
            preset.delete();
            if (LauncherFrame.getInstance().getMainWindow() != null)
                LauncherFrame.getInstance().getMainWindow().getPresetMenu().refresh();
            suppressEvents = false;
        }
    }

    private void restorePrevious() {
        if (previousNode != null) {
            selectNode(previousNode);
            selectedNode = previousNode;
        }
    }

    private void goBack() {
        if (selectedNode instanceof ObjectTreeNode2)
            setCurrentNode(getSelectedNode());
        selectedNode = getSelectedNode();
        if (selectedNode == null)
            return;
        selectNode(selectedNode);
        if (selectedNode instanceof ObjectTreeNode2) {
            if (getEditor() != null)
                getEditor().commitChanges();
            displayPreset(((ObjectTreeNode2)selectedNode).getData());
        }
    }

    private void confirmDelete() {
        DefaultMutableTreeNode node = getSelectedNode();
        if (node == null)
            return;
        boolean paused = LauncherFrame.getInstance().isPaused();
        if (paused || LauncherFrame.getInstance().pause()) {
            PlayerRegistry preset = ((ObjectTreeNode2)node).getData();
            Object[] names = {preset.getName()};
            String prompt = AppUtils.format(strings[27], names);
            String title = AppUtils.getString(strings[28]);
            int resp = JOptionPane.showConfirmDialog(this, prompt, title, 0);
            if (resp == 0) {
                removeSelected();
                restorePrevious();
            }
            if (!paused)
                LauncherFrame.getInstance().resume();
        }
    }

    public ActionPanel2 getEditor() {
        return editor;
    }

    private JPopupMenu buildPopupMenu() {
        JPopupMenu menu = new JPopupMenu();
        menu.add(createOpenAction());
        menu.add(createDeleteAction());
        menu.add(createExportAction());
        return menu;
    }

    private Action createOpenAction() {
        String actionKey = strings[21], rawName = actionKey;
        Action action = new HostAction(this, rawName);

        actionKey = strings[7];
        java.net.URL iconPath = AppUtils.getResource(strings[23]);
        ImageIcon icon = new ImageIcon(iconPath);
        action.putValue(actionKey, icon);

        actionKey = strings[8];
        rawName = strings[22];
        String name = AppUtils.getString(rawName);
        action.putValue(actionKey, name);

        boolean isEnabled = getSelectedNode() instanceof ObjectTreeNode2 || getSelectedNode() instanceof FolderNode;
        action.setEnabled(isEnabled);
        return action;
    }

    private Action createDeleteAction() {
        String actionKey = strings[17], rawName = actionKey;
        Action action = new ButtonAction(this, rawName);
        actionKey = strings[7];

        ImageIcon icon = new ImageIcon(AppUtils.getResource(strings[18]));
        action.putValue(actionKey, icon);

        actionKey = strings[8];
        rawName = strings[16];
        String name = AppUtils.getString(rawName);
        action.putValue(actionKey, name);

        boolean isEnabled = getSelectedNode() instanceof ObjectTreeNode2 && !((ObjectTreeNode2)getSelectedNode()).getData().isBuiltIn();
        action.setEnabled(isEnabled);
        return action;
    }

    private Action createExportAction() {
        String actionKey = strings[6], rawName = actionKey;
        Action action = new CommandAction(this, rawName);
        actionKey = strings[7];

        String iconPath = strings[9];
        rawName = iconPath;
        java.net.URL iconUrl = AppUtils.getResource(rawName);
        ImageIcon icon = new ImageIcon(iconUrl);
        action.putValue(actionKey, icon);

        actionKey = strings[8];
        rawName = strings[5];
        String name = AppUtils.getString(rawName);
        action.putValue(actionKey, name);

        boolean isEnabled = getSelectedNode() instanceof ObjectTreeNode2;
        action.setEnabled(isEnabled);
        return action;
    }

    private void selectPreset(PlayerRegistry preset) {
        CategoryNode category = preset.isBuiltIn() ? builtInNode : userNode;
        int folderCount = getTreeModel().getChildCount(category);
        for (int folderIdx = 0; folderIdx < folderCount; folderIdx++) {
            DefaultMutableTreeNode folderNode = (DefaultMutableTreeNode)getTreeModel().getChild(category,
                    folderIdx);
            if (folderNode instanceof FolderNode) {
                FolderNode node = (FolderNode)folderNode;
                String folderName = node.getName();
                if (folderName != null && folderName
                        .equals(preset.getGroup())) {
                    int childCount = getTreeModel().getChildCount(folderNode);
                    for (int i = 0; i < childCount; i++) {
                        DefaultMutableTreeNode child = (DefaultMutableTreeNode)getTreeModel().getChild(folderNode,
                                i);
                        if (child instanceof ObjectTreeNode2) {
                            ObjectTreeNode2 objNode = (ObjectTreeNode2)child;
                            PlayerRegistry other = objNode.getData();
                            if (other.getName().equals(preset.getName())) {
                                selectNode(child);
                                displayPreset(other);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    public static boolean validateDefault() {
        PlayerRegistry preset = null;
        return isPresetLoadable(preset);
    }

    public static boolean isPresetNamed(String tag) {
        boolean result = false;
        PlayerRegistry preset = PlayerRegistry.findByName(tag);
        if (preset != null)
            result = isPresetLoadable(preset);
        return result;
    }

    public static boolean isPresetValid(PlayerRegistry preset) {
        return isPresetLoadable(preset);
    }

    private String ensureName(String name) {
        while (!isValidName(name, 1, 12) || !AppUtils.isNameAvailable(name)) {
            if (!isValidName(name, 1, 12)) {
                String titleKey = strings[4], title = AppUtils.getString(titleKey);
                name = askInput(title, name);
            }
            if (!AppUtils.isNameAvailable(name)) {
                String titleKey = strings[3], invalidTitle = AppUtils.getString(titleKey);
                name = askInput(invalidTitle, name);
            }
        }
        return name;
    }

    public String askInput(String msg, String label) {
        String inputName = null;
        while (inputName == null)
            inputName = JOptionPane.showInputDialog(this, msg, label);
        return inputName;
    }

    private void loadUserPresets() {
        ArrayList list = PlayerRegistry.loadGroupPresets();
        for (int i = 0; i < list.size(); i++) {
            PlayerRegistry preset = (PlayerRegistry)list.get(i);
            String folder = preset.getGroup();
            if (folder == null || findFolderNode(folder, preset.isBuiltIn()) != null)
                continue;
            createFolderNode(folder, preset.isBuiltIn());
        }
    }

    private void loadAllPresets() {
        loadUserPresets();
        presetList = PlayerRegistry.loadPresets();
        for (int i = 0; i < presetList.size(); i++) {
            PlayerRegistry preset = (PlayerRegistry)presetList.get(i);
            if (preset.getGroup() == null)
                continue;
            addPresetNode(preset);
        }
    }

    public boolean addPreset(PlayerRegistry preset) {
        ObjectTreeNode2 objNode = new ObjectTreeNode2(this, preset);
        FolderNode folder = findParentNode(preset);
        if (folder != null) {
            getTreeModel().insertNodeInto(objNode, folder, folder.getChildCount());
            selectNode(objNode);
            setCurrentNode(objNode);
            return true;
        }
        return false;
    }

    private void setCurrentNode(DefaultMutableTreeNode node) {
        if (selectedNode != node)
            previousNode = selectedNode;
        selectedNode = node;
    }

    private void selectNode(DefaultMutableTreeNode node) {
        TreePath path = new TreePath(node.getPath());
        getTree().scrollPathToVisible(path);
        getTree().setSelectionPath(path);
        getOpenButton().setEnabled(node instanceof ObjectTreeNode2);
        getRemoveButton().setEnabled(node instanceof ObjectTreeNode2 && !((ObjectTreeNode2)node).getData().isBuiltIn());
        getAddButton().setEnabled(!(node instanceof CategoryNode));
    }

    public void addPresetNode(PlayerRegistry preset) {
        ObjectTreeNode2 objNode = new ObjectTreeNode2(this, preset);
        FolderNode folder = findParentNode(preset);
        if (folder != null)
            getTreeModel().insertNodeInto(objNode, folder,
                    folder.getChildCount());
    }

    private FolderNode findParentNode(PlayerRegistry preset) {
        if (preset.getGroup() == null)
            return null;
        String folder = preset.getGroup();
        if (!assertionsDisabled && folder == null)
            throw new AssertionError();
        FolderNode existing = findFolderNode(folder, preset.isBuiltIn());
        if (existing != null)
            return existing;
        return createFolderNode(folder, preset.isBuiltIn());
    }

    private FolderNode findFolderNode(String name, boolean builtIn) {
        for (int i = 0; i < getNodeList().size(); i++) {
            FolderNode folderNode = (FolderNode)getNodeList().get(i);
            if (name.equals(folderNode.getName()) && folderNode.getParent() == (builtIn ? builtInNode : userNode))
                return folderNode;
        }
        return null;
    }

    private FolderNode createFolderNode(String name, boolean builtIn) {
        FolderNode newNode = new FolderNode(this, name);
        getNodeList().add(newNode);
        if (builtIn)
            getTreeModel().insertNodeInto(newNode, builtInNode,
                    builtInNode.getChildCount());
        else
            getTreeModel().insertNodeInto(newNode, userNode,
                    userNode.getChildCount());
        TreePath path = new TreePath(newNode.getPath());
        getTree().setSelectionPath(path);
        return newNode;
    }

    private ArrayList getNodeList() {
        if (folderNodes == null)
            folderNodes = new ArrayList();
        return folderNodes;
    }

    private PlayerRegistry findPresetByName(String name) {
        ArrayList list = PlayerRegistry.loadGroupPresets();
        for (int i = 0; i < list.size(); i++) {
            PlayerRegistry preset = (PlayerRegistry)list.get(i);
            if (name.equals(preset.getGroup()))
                return preset;
        }
        return null;
    }

    public DefaultMutableTreeNode getSelectedNode() {
        return (DefaultMutableTreeNode)getTree().getLastSelectedPathComponent();
    }

    // Accepts letters, digits, '_', '-' and spaces within the given length bounds
    public static boolean isValidName(String name, int minLen, int maxLen) {
        boolean lengthOk = (name.length() >= minLen && name.length() <= maxLen);
        boolean characterOk = true;
        if (lengthOk){
            for (int i = 0; i < name.length(); i++){
                char ch = name.charAt(i);
                if (!Character.isLetterOrDigit(ch) && ch != '_' && ch != '-' && !Character.isSpaceChar(ch)) {
                    characterOk = false;
                    break;
                }
            }
        }
        return lengthOk && characterOk;
    }

    static void runOpen(PresetManager mgr) {
        mgr.openSelected();
    }

    static void runDelete(PresetManager mgr) {
        mgr.confirmDelete();
    }

    static void runImport(PresetManager mgr) {
        mgr.importPreset();
    }

    static void runExport(PresetManager mgr) {
        mgr.exportSelected();
    }

    static void runRestore(PresetManager mgr) {
        mgr.goBack();
    }

    static void forwardPopup(PresetManager mgr, MouseEvent event) {
        mgr.showPopup(event);
    }

    static JTree getTreeOf(PresetManager mgr) {
        return mgr.tree;
    }

    static void forwardSelect(PresetManager mgr, DefaultMutableTreeNode node) {
        mgr.selectNode(node);
    }

    static void forwardSetCurrent(PresetManager mgr, DefaultMutableTreeNode node) {
        mgr.setCurrentNode(node);
    }

    static DefaultMutableTreeNode getCurrentNode(PresetManager mgr) {
        return mgr.selectedNode;
    }
}
