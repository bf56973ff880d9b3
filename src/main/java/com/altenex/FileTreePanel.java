package com.altenex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import com.altenex.settings.AmountComparator;
import com.altenex.settings.ColorTheme;
import com.altenex.settings.ImageButton;

public class FileTreePanel extends JPanel implements TreeSelectionListener {
    private Vector listeners = new Vector();
    private Document2 currentDocument = null;

    private JTree tree;
    private DefaultTreeModel treeModel;

    private OwnedTreeNode rootNode;
    private OwnedTreeNode documentsNode;
    private OwnedTreeNode foldersNode;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton newButton;
    private javax.swing.JButton openButton;
    private javax.swing.JButton saveAsButton;

    protected DocumentNode selectedNode = null;
    private ItemEditorPanel controller;

    private static final String[] STRINGS;

    static {
        String[] encoded = { "z;\u000b'0F!K-\u0015S< 0\u0017Y 1+\u0011Z7", "z;\u000b'0F!K-\u0015S< 0\u0017Y ", "\u0018&\u001d6", "z;\u000b'0F!K6\u0004T>\u00001", "z;\u000b'0F!K0\nY&", "z;\u000b'0F!K1\rY \u0011", "_?\u0004%\u0000E}\u00150\u0000E7\u0011l\u0015X5", "r;\u0004.\nQ", "z;\u000b'0F!K&\u0000Z7\u0011'1_&\u0009'", "z;\u000b'0F!K&\u0000Z7\u0011'", "E3\u0013'KF<\u0002", "Y\"\u0000,KF<\u0002", "W6\u0001l\u0015X5", "z;\u000b'0F!K1\u0004@7$11_\"", "z;\u000b'0F!K&\u0000Z7\u0011'1_\"", "z;\u000b'0F!K-\u0015S<1+\u0015", "R7\u0009'\u0011S|\u0015,\u0002", "z;\u000b'0F!K,\u0000A\u0006\u000c2", "a7\u00166", "u7\u000b6\u0000D" };
        STRINGS = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            STRINGS[index] = decode(encoded[index]);
        }
    }

    // each character is XOR-ed with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int position = 0;
        do {
            int key;
            switch (position % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 101;
                    break;
            }
            chars[position] = (char) (chars[position] ^ key);
            position++;
        } while (position < chars.length);
        return new String(chars).intern();
    }

    public FileTreePanel(Vector documents, ItemEditorPanel controller) {
        super();
        this.controller = controller;
        setLayout(new BorderLayout(6, 6));
        setOpaque(false);

        add(createButtonPanel(), STRINGS[18]);
        add(createTree(documents), STRINGS[19]);
    }

    
    public void scrollToTop(){
    	tree.scrollRowToVisible(0);
    }
    
    @Override
    public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (node == null) {
			return;
		}
		if (node instanceof DocumentNode) {
			currentDocument = ((DocumentNode)node).document;
			deleteButton.setEnabled(true);
			saveAsButton.setEnabled(true);
			selectedNode = (DocumentNode)node;
		} else {
			deleteButton.setEnabled(false);
			saveAsButton.setEnabled(false);
			currentDocument = null;
		}
		fireStateChanged();
	}
    
    public Document2 getCurrentDocument() {
        return currentDocument;
    }

	public void addDocument(final Document2 document) {
		DocumentNode newDocumentNode = new DocumentNode(this, document);
		if (selectedNode == null) {
			selectedNode = newDocumentNode;
		}
		if (document.isFolder()) {
			treeModel
					.insertNodeInto(newDocumentNode, foldersNode, foldersNode
							.getChildCount());
		} else {
			treeModel.insertNodeInto(newDocumentNode, documentsNode,
					documentsNode.getChildCount());
		}
		TreePath path = new TreePath(newDocumentNode.getPath());
		tree.scrollPathToVisible(path);
	}

	private Component createButtonPanel() {
		deleteButton = new ImageButton(STRINGS[16],
				AppUtils.getString(STRINGS[14]));
		deleteButton.setEnabled(false);
		deleteButton.addActionListener(new DeleteActionListener2(this));

		newButton = new ImageButton(STRINGS[12],
				AppUtils.getString(STRINGS[17]));
		newButton.addActionListener(new RefreshActionListener6(this));

		openButton = new ImageButton(STRINGS[11],
				AppUtils.getString(STRINGS[15]));
		openButton.addActionListener(new RefreshActionListener(this));

		saveAsButton = new ImageButton(STRINGS[10],
				AppUtils.getString(STRINGS[13]));
		saveAsButton.setEnabled(false);
		saveAsButton.addActionListener(new SaveAsActionListener(this));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setOpaque(false);
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		buttonPanel.add(Box.createVerticalStrut(5));
		buttonPanel.add(newButton);
		buttonPanel.add(Box.createVerticalStrut(5));
		buttonPanel.add(deleteButton);
		buttonPanel.add(Box.createVerticalStrut(5));
		buttonPanel.add(Box.createVerticalStrut(25));
		buttonPanel.add(Box.createVerticalStrut(5));
		buttonPanel.add(openButton);
		buttonPanel.add(Box.createVerticalStrut(5));
		buttonPanel.add(saveAsButton);
		buttonPanel.add(Box.createVerticalStrut(5));

		return buttonPanel;
	}

    public synchronized void addChangeListener(final ChangeListener l) {
        listeners.addElement(l);
    }

    private synchronized void fireStateChanged() {
        ChangeEvent e = new ChangeEvent(this);
        for (int i = 0; i < listeners.size(); i++) {
            ((ChangeListener) listeners.elementAt(i)).stateChanged(e);
        }
    }

    public static JScrollPane createTreeScrollPane(JTree tree) {
		tree.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		tree.setRootVisible(false);
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setFocusable(false);
		TreeNodeRenderer renderer = new TreeNodeRenderer();
		ImageIcon ico;
		ico = new ImageIcon(AppUtils.getResource(STRINGS[6]));
		renderer.setLeafIcon(null);

		renderer.setOpenIcon(ico);
		renderer.setClosedIcon(ico);

		renderer.setBackground(null);
		renderer.setBackgroundSelectionColor(new java.awt.Color(50 + 175, 50 + 175, 255));
		renderer.setBackgroundNonSelectionColor(null);
		renderer.setTextSelectionColor(java.awt.Color.BLACK);
		renderer.setTextNonSelectionColor(java.awt.Color.WHITE);
		renderer.setBorderSelectionColor(java.awt.Color.ORANGE);

		renderer.setTextNonSelectionColor(new java.awt.Color(175 + 50, 175 + 50, 255));
		renderer.setFont(new java.awt.Font(STRINGS[7], 1, 13));
		tree.setCellRenderer(renderer);
		tree.setRowHeight(20);
		tree.setOpaque(false);
		JScrollPane scrollPane = new JScrollPane(tree);
		scrollPane.setOpaque(false);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setMinimumSize(new java.awt.Dimension(250, 200));
		scrollPane.setPreferredSize(new java.awt.Dimension(250, 200));
		ColorTheme.applyTheme(scrollPane);
		return scrollPane;
    }

    private Component createTree(final Vector documents) {
		rootNode = new OwnedTreeNode(this, AppUtils.getString(STRINGS[4]));
		documentsNode = new OwnedTreeNode(this, AppUtils.getString(STRINGS[3]));
		foldersNode = new OwnedTreeNode(this, AppUtils.getString(STRINGS[5]));
		rootNode.add(documentsNode);
		rootNode.add(foldersNode);
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);
		JScrollPane scrollPane = createTreeScrollPane(tree);
		for (final Iterator it = documents.iterator(); it.hasNext();) {
			addDocument((Document2) it.next());
		}

		AmountComparator.configureTree(tree);

		tree.addTreeSelectionListener(this);

		installMouseListener();
		return scrollPane;
    }

    private void installMouseListener() {
        TreeMouseListener2 treeMouseListener = new TreeMouseListener2(this);
        tree.addMouseListener(treeMouseListener);
    }

    public void newDocument() {
        AppUtils.beforeAction();
        Document2 document = new Document2();
        document.setFolder(false);
        document.setNewlyCreated(true);
        document.initialize();
        for (int i = 1; i < 10; i++) {
            document.addDefaultEntry();
        }
        TreePath selectedPath = tree.getSelectionPath();
        if (selectedPath != null) {
            TreeNode node = (TreeNode) selectedPath.getLastPathComponent();
            if (node instanceof DocumentNode) {
                document.setFolder(((DocumentNode) node).document.isFolder());
            } else if (node == foldersNode) {
                document.setFolder(true);
            } else if (node == documentsNode) {
                document.setFolder(false);
            }
        }
        document.commit();
        addDocument(document);
    }

	private void deleteSelected() {
		AppUtils.beforeAction();
		if (currentDocument == null) {
			return;
		}
		final Object[] args = { currentDocument.getName() };
		if (JOptionPane.showConfirmDialog(this, AppUtils.format(STRINGS[9],
				args), AppUtils.getString(STRINGS[8]),
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return;
		}
		currentDocument.delete();
		TreePath selectedPath = tree.getSelectionPath();
		if (selectedPath != null) {
			TreeNode node = (TreeNode) selectedPath.getLastPathComponent();
			if (node instanceof DocumentNode) {
				treeModel.removeNodeFromParent((DocumentNode) node);
			}
		}
	}

    public void selectFile(final File file) {
        final Enumeration e = rootNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            final Object object = e.nextElement();
            if (object instanceof DocumentNode) {
                if (file.equals(((DocumentNode) object).getDocument().getFile())) {
                    final TreePath path = new TreePath(((DocumentNode) object).getPath());
                    selectedNode = (DocumentNode) object;
                    tree.scrollPathToVisible(path);
                    tree.setSelectionPath(path);
                    fireStateChanged();
                    return;
                }
            }
        }
    }

    public void selectNode(final DocumentNode node) {
        final Enumeration e = rootNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            final Object object = e.nextElement();
            if (object instanceof DocumentNode) {
                if (object == node) {
                    final TreePath path = new TreePath(((DocumentNode) object).getPath());
                    selectedNode = (DocumentNode) object;
                    tree.setSelectionPath(path);
                    tree.scrollPathToVisible(path);
                    fireStateChanged();
                    return;
                }
            }
        }
    }

    public void refreshNode(Document2 document) {
        final Enumeration e = rootNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            final Object object = e.nextElement();
            if (object instanceof DocumentNode) {
                if (((DocumentNode) object).document == document) {
                    treeModel.nodeChanged((DocumentNode) object);
                }
            }
        }
    }

    /** Shows the line-ups' names again, every group open. */
    public void refresh() {
        final Enumeration e = rootNode.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            final Object object = e.nextElement();
            if (object instanceof DocumentNode) {
                treeModel.nodeChanged((DocumentNode) object);
            }
        }
        AmountComparator.configureTree(tree);
    }

    public void saveDocumentAs(final Document2 document) {
		if (document != null) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setSelectedFile(new File(document.getName()
					+ STRINGS[2]));
			int returnCode = fileChooser.showSaveDialog(this);
			if (returnCode == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				if (file != null) {
					document.saveAs(file);
				}
			}
		}
    }

	public void openDocument() {
		JFileChooser fileChooser = new JFileChooser();
		int returnCode = fileChooser.showOpenDialog(this);
		if (returnCode != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = fileChooser.getSelectedFile();
		if (file == null) {
			return;
		}
		Document2 document = Document2.load(file);
		if (document == null) {
			JOptionPane.showMessageDialog(this, AppUtils
					.getString(STRINGS[1]), AppUtils
					.getString(STRINGS[0]), JOptionPane.ERROR_MESSAGE);
			return;
		}
		addDocument(document);
		currentDocument = document;
		selectFile(document.getFile());
	}

	static void invokeDelete(FileTreePanel panel) {
		panel.deleteSelected();
	}

	static Document2 currentDocumentOf(FileTreePanel panel) {
		return panel.currentDocument;
	}

	static JTree treeOf(FileTreePanel panel) {
		return panel.tree;
	}

	static Document2 setCurrentDocument(FileTreePanel panel, Document2 document) {
		panel.currentDocument = document;
		return document;
	}

	static ItemEditorPanel controllerOf(FileTreePanel panel) {
		return panel.controller;
	}
}
